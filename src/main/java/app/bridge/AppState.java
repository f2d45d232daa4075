package app.bridge;

import android.app.Activity;

import com.appsflyer.HostState;

/**
 * The bridge's view of the app's host state: the Activity in front (held by {@link HostState}) and whether the
 * game has started.
 */
public class AppState {

    /**
     * One instance for the process; started is a plain public field with no locking.
     */
    private static final AppState INSTANCE = new AppState();

    public boolean started;

    public static AppState getInstance() {
        return INSTANCE;
    }

    /**
     * Read from HostState on each call; nothing is kept here.
     */
    public Activity getActivity() {
        return HostState.getTopActivity();
    }

    /** The parameters the game started with: nothing in the app reads them, so none is kept. */
    public void setStartParams(int code, String message, String extra) {
    }
}
