/*
 * Global on/off switch, false until some code sets it.
 */
package app.report;

public class StateFlag {
    public static boolean enabled = false;
}
