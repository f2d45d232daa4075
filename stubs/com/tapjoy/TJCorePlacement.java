package com.tapjoy;

import android.content.Context;

/** Stand-in for Tapjoy's placement: the context it was made in and its ad unit's data. */
public class TJCorePlacement {
    final Context parentContext;
    final TJAdUnitData adUnit;

    public TJCorePlacement(Context parentContext, TJAdUnitData adUnit) {
        this.parentContext = parentContext;
        this.adUnit = adUnit;
    }
}
