package app.bridge;

import app.report.AnalyticsFacade;

/** What runs once the game has started and the splash is gone: the launch event. */
public class StartupTask {

    private static final StartupTask INSTANCE = new StartupTask();

    public static StartupTask getInstance() {
        return INSTANCE;
    }

    /**
     * Each call sends another launch event; nothing here stops a repeat.
     */
    public void execute() {
        AnalyticsFacade.sendLaunchEvent();
    }
}
