/*
 * Singleton that shows at most one alert over the activity held by AppState, offering a way to
 * open a store listing or a download URL. The positive button opens the store page for appId if
 * present, otherwise the URL, otherwise the store page for the app's own identifier. When isForce
 * is set, the neutral button and cancelling both end the process. A non-forced cancel sets a flag
 * that makes every later showDialog call return early for the rest of the process. The two dialog
 * fields are kept only so that a dialog already on screen blocks a second one.
 */
package app.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

import app.bridge.AppState;
import app.codec.XorCodec;
import app.util.AdEventLogger;
import app.util.AppUtils;

import com.appsflyer.HostState;

public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    /**
     * Last dialog built by the platform AlertDialog path; it is read only to check whether it is
     * still showing.
     */
    private Dialog dialog = null;
    private AppCompatDialog appCompatDialog = null;
    /**
     * Set only by a non-forced cancel and never cleared here, so once set, showDialog shows
     * nothing more.
     */
    private boolean cancelled = false;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Picks the target in priority order: appId, then downloadUrl, then the host app's identifier.
     * Exceptions such as a missing handler for the view intent are caught and printed, so a button
     * tap never crashes the app.
     */
    private void openStoreOrUrl(final Activity activity, final String appId, final String downloadUrl) {
        try {
            if (!TextUtils.isEmpty(appId)) {
                AdEventLogger.openStore(activity, appId, ConnectionStats.getInstance().getUserId());
            } else if (!TextUtils.isEmpty(downloadUrl)) {
                // The URL is the intent's data and the action string comes from XorCodec;
                // startActivity throws if no app can handle it.
                Intent urlIntent = new Intent(XorCodec.xorToString(new byte[]{}, ""), Uri.parse(downloadUrl));
                activity.startActivity(urlIntent);
            } else {
                String appIdByPkg = AppUtils.getAppIdentifier(HostState.getApplication());
                AdEventLogger.openStore(activity, appIdByPkg, ConnectionStats.getInstance().getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without showing anything when the app has not started, a prior non-forced cancel
     * happened, there is no live activity, or a dialog from either builder is visible.
     */
    public void showDialog(String message, final boolean isForce, final String appId, final String downloadUrl) {
        if (!AppState.getInstance().started) return;
        if (cancelled) return;
        // An empty or null message is replaced by a fixed default text instead of showing a blank
        // dialog.
        if (TextUtils.isEmpty(message)) {
            message = XorCodec.xorToString(new byte[]{}, "");
        }

        final Activity activity = AppState.getInstance().getActivity();
        // A destroyed activity cannot host a new dialog window, so the call is dropped instead.
        if (activity == null || activity.isDestroyed()) return;

        if (activity instanceof Activity) {
            // A dialog from either builder counts, so two requests in a row show only the first.
            if (dialog != null && dialog.isShowing()) return;
            if (appCompatDialog != null && appCompatDialog.isShowing()) return;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(XorCodec.xorToString(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openStoreOrUrl(activity, appId, downloadUrl);
                }
            });
            alertDialogBuilder.setNeutralButton(XorCodec.xorToString(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                // Without isForce the neutral button only dismisses the dialog, as alert buttons
                // do by default.
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (isForce) {
                        System.exit(0);
                    }
                }
            });
            // Cancel covers back-press and outside-touch dismissal; it is treated like the neutral
            // button when forced, and otherwise suppresses all future dialogs.
            alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (isForce) {
                        System.exit(0);
                    } else {
                        cancelled = true;
                    }
                }
            });
            // The reference is stored before show so the next call can detect the visible dialog.
            dialog = alertDialogBuilder.create();
            dialog.show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(XorCodec.xorToString(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openStoreOrUrl(activity, appId, downloadUrl);
                }
            });
            alertDialogBuilder.setNeutralButton(XorCodec.xorToString(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (isForce) {
                        System.exit(0);
                    }
                }
            });
            alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (isForce) {
                        System.exit(0);
                    } else {
                        cancelled = true;
                    }
                }
            });
            appCompatDialog = alertDialogBuilder.create();
            appCompatDialog.show();
        }
    }
}
