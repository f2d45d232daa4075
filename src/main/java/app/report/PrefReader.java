package app.report;

import app.codec.XorCodec;

/** Reads back what AnalyticsFacade.uploadWithId / scheduleUpload store, on the same prefs and keys. */
public class PrefReader {

    /** The upload id (uploadWithId's value), 0 when none is set. */
    public static long getPrefLong() {
        // Keys must match the writer's exactly; a value stored as another type reads as the
        // default.
        return AppUtils.getLong(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), 0L);
    }

    /** The user id that uploadWithId stores. */
    public static String getPrefAltString() {
        return AppUtils.getString(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }

    /** The id that scheduleUpload stores. */
    public static String getPrefString() {
        // "" when nothing is stored under the key.
        return AppUtils.getString(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }
}
