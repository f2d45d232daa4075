/*
 * Every call to setMessage adds one more text at the top, unlike appcompat, where a later message
 * replaces the earlier one.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for appcompat's AlertDialog (the AAR is not reachable): its message and buttons in a
 * plain layout; a button tells its listener and closes the dialog.
 */
public class AlertDialog extends AppCompatDialog {

    private final LinearLayout layout;

    AlertDialog(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder setMessage(CharSequence message) {
            TextView text = new TextView(dialog.getContext());
            text.setText(message);
            dialog.layout.addView(text, 0);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(text, DialogInterface.BUTTON_POSITIVE, listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(text, DialogInterface.BUTTON_NEUTRAL, listener);
        }

        private Builder button(CharSequence text, final int which, final DialogInterface.OnClickListener listener) {
            Button button = new Button(dialog.getContext());
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            });
            dialog.layout.addView(button);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public AlertDialog create() {
            // Every call returns the one dialog this builder edits, unlike appcompat, which builds
            // a new dialog on each call.
            return dialog;
        }
    }
}
