// Stand-in for com.gdacciaro.iOSDialog.iOSDialog (iOSDialog library), written from this app's calls;
// not the library's code. Shows a plain android.app.AlertDialog: title, subtitle as message and one
// positive button whose click calls the listener.
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class iOSDialog {

    private final AlertDialog dialog;

    iOSDialog(Context context, String title, String subtitle, boolean cancelable,
              String positiveLabel, final iOSDialogClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(subtitle)
                .setCancelable(cancelable);
        if (positiveLabel != null) {
            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (positiveListener != null) {
                        positiveListener.onClick(iOSDialog.this);
                    }
                }
            });
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
