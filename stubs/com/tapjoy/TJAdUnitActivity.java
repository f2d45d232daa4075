package com.tapjoy;

import android.app.Activity;

/** Stand-in for Tapjoy's ad unit Activity (started with the placement data). */
public class TJAdUnitActivity extends Activity {
}
