package startup;

import android.app.Application;

/** Stand-in for the new analytics framework's initialiser: keeps the Application it was started with. */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    public Application application;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
    }
}
