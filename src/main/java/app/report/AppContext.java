package app.report;

import android.app.Application;
import android.os.Handler;

import com.appsflyer.j_2;

/** The report layer's view of the app's host state (held by {@link j_2}). */
public class AppContext {

    public static Application getAppContext() {
        return j_2.c();
    }

    public static void setAppContext(Application app) {
        j_2.setApplication(app);
    }

    public static Handler getMainHandler() {
        return j_2.d();
    }
}
