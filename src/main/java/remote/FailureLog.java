package remote;

import android.content.Context;
import android.util.Log;

/** Records a failed call to the report server in the app's log. */
public class FailureLog {

    private static final String TAG = "FailureLog";

    /**
     * The context is not used; the message goes to the log as a warning only.
     */
    public static void record(Context context, String message) {
        Log.w(TAG, message);
    }
}
