package co.implus.implus_base.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's dialogs: a confirmation with a positive and a negative button, and a dialog around a
 * view the caller built.
 */
public class DialogHelper {

    /** A confirmation with OK and Cancel; cancelling does nothing. A null title shows none. */
    public static void showConfirmDialog(Context context, String message, String title,
                                         DialogInterface.OnClickListener positiveListener) {
        showConfirmDialog(context, title, message, context.getString(android.R.string.ok), positiveListener,
                context.getString(android.R.string.cancel), null);
    }

    /** An empty button text hides that button; a null listener just closes the dialog. */
    public static void showConfirmDialog(Context context, String title, String message,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /** Closed by back or a tap outside. */
    public static void showCustomDialog(Context context, View content) {
        new AlertDialog.Builder(context)
                .setView(content)
                .show();
    }
}
