package com.wotafun.dailypro;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appsflyer.j_2;

/** The app's Application. */
public class MYApplication extends Application {

    public static MYApplication getAppContext() {
        return (MYApplication) j_2.c();
    }

    /** The app's SharedPreferences. */
    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}
