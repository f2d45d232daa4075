package app.bridge;

import android.app.Activity;

import com.appsflyer.j_2;

/**
 * The bridge's view of the app's host state: the Activity in front (held by {@link j_2}), whether the
 * game has started, and the parameters the game started with.
 */
public class AppState {

    private static final AppState INSTANCE = new AppState();

    public boolean started;
    private int startCode;
    private String startMessage;
    private String startExtra;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return j_2.h();
    }

    public void setStartParams(int code, String message, String extra) {
        startCode = code;
        startMessage = message;
        startExtra = extra;
    }
}
