// A small working replacement of the quick-swipe library (no registry serves it), written from
// this app's calls: a dialog explaining the swipe that reports whether the user goes on or not.
package com.quickswipe.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class SwipeGuideDialog extends DialogFragment {

    public interface OnGuideListener {
        void onClick();

        void onCancel();
    }

    private OnGuideListener listener;

    public void setOnGuideListener(OnGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Quick Swipe")
                .setMessage("Swipe from the strip at the edge of the screen to reach this app's tools"
                        + " from anywhere. It needs permission to draw over other apps.")
                .setPositiveButton("Turn on", (dialog, which) -> {
                    if (listener != null) listener.onClick();
                })
                .setNegativeButton("Not now", (dialog, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onCancel();
    }
}
