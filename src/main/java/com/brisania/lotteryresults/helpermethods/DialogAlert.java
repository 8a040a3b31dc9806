/*
 * Shows the message in a dialog whose only button, labelled with the platform's OK string,
 * dismisses it. The caller gets no result back, and the call returns once the dialog is shown.
 */
package com.brisania.lotteryresults.helpermethods;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message with an OK button.
 */
public class DialogAlert {

    public static void show_dailog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
