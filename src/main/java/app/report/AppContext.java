package app.report;

import android.app.Application;
import android.os.Handler;

import com.appsflyer.HostState;

/** The report layer's view of the app's host state (held by {@link HostState}). */
public class AppContext {

    public static Application getAppContext() {
        return HostState.getApplication();
    }

    /**
     * Stored in HostState, so every HostState reader sees the same Application.
     */
    public static void setAppContext(Application app) {
        HostState.setApplication(app);
    }

    public static Handler getMainHandler() {
        return HostState.getMainHandler();
    }
}
