package com.ironsource.gold;

import com.ironsource.conf.DebugSettings;

/** Stand-in for ironSource's GoldSource SDK entry: keeps its debug settings and what it was initialised with. */
public class GoldSourceVersionF {

    private static final GoldSourceVersionF instance = new GoldSourceVersionF();
    public DebugSettings debugSettings;
    public String appKey;
    public boolean flag;
    public boolean initialized;

    public static GoldSourceVersionF getInstance() {
        return instance;
    }

    public GoldSourceVersionF setDebugSettings(DebugSettings settings) {
        this.debugSettings = settings;
        return this;
    }

    public void initialize(String appKey, boolean flag) {
        this.appKey = appKey;
        this.flag = flag;
        this.initialized = true;
    }
}
