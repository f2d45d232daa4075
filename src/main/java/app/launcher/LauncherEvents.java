/*
 * Holds the launcher's event name constants. Each is set from XorCodec in its own static block,
 * which runs once, in order, when the class is first initialised; any field read triggers that
 * initialisation, so no constant is seen unset.
 */
package app.launcher;

import app.codec.XorCodec;

public class LauncherEvents {

    public static final String appStart;
    static {
        appStart = XorCodec.xorToString(new byte[]{}, "");
    }

    public static final String frameStart;
    static {
        frameStart = XorCodec.xorToString(new byte[]{}, "");
    }

    public static final String frameSocketStart;
    static {
        frameSocketStart = XorCodec.xorToString(new byte[]{}, "");
    }

    public static final String frameSocketConnected;
    static {
        frameSocketConnected = XorCodec.xorToString(new byte[]{}, "");
    }

    public static final String frameLoginStart;
    static {
        frameLoginStart = XorCodec.xorToString(new byte[]{}, "");
    }

    public static final String frameLoginSucceed;
    static {
        frameLoginSucceed = XorCodec.xorToString(new byte[]{}, "");
    }

    public static final String appGameStart;
    static {
        appGameStart = XorCodec.xorToString(new byte[]{}, "");
    }

    public static final String emptyEvent;
    static {
        emptyEvent = XorCodec.xorToString(new byte[]{}, "");
    }

    public static final String step;
    static {
        step = XorCodec.xorToString(new byte[]{}, "");
    }
}
