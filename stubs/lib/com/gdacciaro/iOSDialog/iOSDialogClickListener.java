// Stand-in for com.gdacciaro.iOSDialog.iOSDialogClickListener (iOSDialog library), written from this
// app's calls; not the library's code.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
