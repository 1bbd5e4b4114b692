/*
 * Shows one-off message dialogs and a single reusable progress loader on behalf of the Activity
 * given at construction. ShowLoader and CloseLoader share the loader field, so the same
 * ProgressDialog is shown and dismissed again across calls.
 */
package com.bellevan.matkagamesapp.SpecialClesses;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.bellevan.matkagamesapp.R;
import com.google.android.material.button.MaterialButton;

public class DialogBox {

    Activity activity;
    ProgressDialog loader;

    public DialogBox(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new Dialog on every call, so calling it twice stacks two dialogs.
     */
    public void ShowDialogBox(String message, String type) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.error_layout);
        TextView message_tv = (TextView) dialog.findViewById(R.id.message);
        MaterialButton btn_ok = (MaterialButton) dialog.findViewById(R.id.btn_ok);
        message_tv.setText(message);
        // Green only for the exact string "success"; any other value gives red. type must not be
        // null, because equals is called on it.
        message_tv.setTextColor(activity.getResources().getColor(type.equals("success") ? R.color.colorGreen : R.color.colorFontRed));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void ShowLoader(boolean cancelable, boolean canceledOnTouchOutside) {
        // The loader is created once and then reused. The cancel flags are applied on every call,
        // so the latest arguments win.
        if (loader == null) {
            loader = new ProgressDialog(activity);
            loader.setMessage("Please Wait...");
        }
        loader.setCancelable(cancelable);
        loader.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loader.show();
    }

    public void CloseLoader() {
        // Does nothing when the loader was never created or is already hidden, so it can be called
        // after any outcome.
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }
}
