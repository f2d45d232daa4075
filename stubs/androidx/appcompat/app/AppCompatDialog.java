package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for appcompat's dialog base (the AAR is not reachable): a framework Dialog. */
public class AppCompatDialog extends Dialog {

    public AppCompatDialog(Context context) {
        super(context);
    }
}
