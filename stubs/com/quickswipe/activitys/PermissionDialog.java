// A small working replacement of the quick-swipe library (no registry serves it), written from
// this app's calls: a permission request dialog with fluent setters. It wraps a Dialog rather
// than extending one, since Dialog.setOnCancelListener returns void.
package com.quickswipe.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class PermissionDialog {
    private final Activity activity;
    private String title;
    private String content;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private DialogInterface.OnCancelListener cancelListener;
    private AlertDialog dialog;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public PermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public PermissionDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public PermissionDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public PermissionDialog setOnPositiveClickListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public PermissionDialog setOnNegativeClickListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public PermissionDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, null)
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
        // Set after show so a click runs only the caller's listener, which dismisses if it wants.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
