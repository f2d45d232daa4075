package org.cocos2dx.javascript;

import android.app.Activity;

/** The app's Activity. */
public class AppActivity extends Activity {
}
