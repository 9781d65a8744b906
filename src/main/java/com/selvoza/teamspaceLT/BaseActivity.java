/*
 * Shows a modal loader whose nine views animate in an endless cycle, one-button "Alert" dialogs,
 * and a connectivity check. showProgress builds the dialog on first use, shows it and starts
 * topTObottom. topTObottom starts the views one by one and, after the last, hands off to
 * centerTobottom, which hands back to topTObottom. All these posted runnables share the views
 * array and the objectAnimator1 field. createLoader must fill views before either animation method
 * runs, and showProgress makes sure of that.
 */
package com.selvoza.teamspaceLT;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;

/**
 * Base class of the screens after login. Holds the loader dialog, the alert helpers and the
 * network check, for ActivityLogin too.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until the first createLoader call, which is how showProgress knows whether to build it.
     */
    private Dialog loaderdailog;
    private View[] views;
    /**
     * Shared by every posted runnable; each run replaces it, so it holds whichever animator was
     * created last.
     */
    private ObjectAnimator objectAnimator1;

    /**
     * Builds the loader dialog: ActivityLogin in onCreate, the other screens on first use.
     */
    void createLoader() {
        loaderdailog = new Dialog(this);
        loaderdailog.setContentView(R.layout.activity_loader);
        loaderdailog.setCancelable(false);
        View v1 = loaderdailog.findViewById(R.id.view1);
        View v2 = loaderdailog.findViewById(R.id.view2);
        View v3 = loaderdailog.findViewById(R.id.view3);
        View v4 = loaderdailog.findViewById(R.id.view4);
        View v5 = loaderdailog.findViewById(R.id.view5);
        View v6 = loaderdailog.findViewById(R.id.view6);
        View v7 = loaderdailog.findViewById(R.id.view7);
        View v8 = loaderdailog.findViewById(R.id.view8);
        View v9 = loaderdailog.findViewById(R.id.view9);

        // Array index sets both start order and travel. Index i starts 500*i ms after a cycle
        // begins, so view7 starts at 0 ms and view3 at 4000 ms. Indexes 0-2 move to y 150, 3-5 to
        // y 80 and 6-8 to y 10.
        views = new View[9];
        views[0] = v7;
        views[1] = v8;
        views[2] = v9;
        views[3] = v4;
        views[4] = v5;
        views[5] = v6;
        views[6] = v1;
        views[7] = v2;
        views[8] = v3;
    }

    public void showProgress() {
        if (loaderdailog == null) {
            createLoader();
        }
        loaderdailog.show();
        // The dialog is shown first so the animated views are on screen when the first move
        // starts.
        topTObottom();
    }

    /**
     * Callers also use this when no loader is showing; then it does nothing.
     */
    public void hideProgress() {
        if (loaderdailog != null && loaderdailog.isShowing()) {
            loaderdailog.dismiss();
        }
    }

    private void topTObottom() {

        for (int i=0; i < 9; i++) {

            final View view= views[i];
            final int pos = i;
            // For example, index 4 (view5) runs 2000 ms after this loop, and index 8 runs at 4000
            // ms.
            views[i].postDelayed(new Runnable() {
                @Override
                public void run() {

                    objectAnimator1 = ObjectAnimator.ofFloat(view, "y", 0f);

                    if (pos ==0 || pos ==1 || pos ==2)
                        objectAnimator1.setFloatValues(0f, 150f);
                    else if(pos ==3|| pos ==4|| pos ==5)
                        objectAnimator1.setFloatValues(0f, 80f);
                    else if(pos ==6 || pos ==7|| pos ==8)
                        objectAnimator1.setFloatValues(0f, 10f);

                    objectAnimator1.setDuration(500);
                    objectAnimator1.start();

                    // Fades from the view's current alpha up to 1, alongside the 500 ms move.
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "alpha", 1f);
                    objectAnimator2.setDuration(500);
                    objectAnimator2.start();


                    // Index 8 is the last to start. centerTobottom follows 1000 ms after it, which
                    // is 5000 ms into the cycle.
                    if (pos == 8) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                objectAnimator1 = ObjectAnimator.ofFloat(view, "y", 0f);
                                centerTobottom();
                            }
                        }, 1000);

                    }
                }
            }, 500*i);
        }


    }

    /**
     * Moves each view from y 170 to 210 (230 for indexes 6-8), fades it out, and after index 8
     * restarts topTObottom. The two methods alternate for as long as their posted runnables run.
     */
    final void centerTobottom(){
        for (int i=0; i < 9; i++) {
            final View view = views[i];
            final int pos = i;

            views[i].postDelayed(new Runnable() {
                @Override
                public void run() {
                    objectAnimator1 = ObjectAnimator.ofFloat(view, "y", 0f);
                    if (pos ==0 || pos ==1 || pos ==2)
                        objectAnimator1.setFloatValues(170f, 210f);
                    else if(pos ==3|| pos ==4|| pos ==5)
                        objectAnimator1.setFloatValues(170f, 210f);
                    else if(pos ==6|| pos ==7|| pos ==8)
                        objectAnimator1.setFloatValues(170f, 230f);
                    objectAnimator1.setDuration(500);
                    objectAnimator1.start();
                    // The fade to alpha 0 starts as the 500 ms move ends, not alongside it as in
                    // topTObottom.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "alpha", 0f);
                            objectAnimator2.setDuration(500);
                            objectAnimator2.start();
                        }
                    }, 500);

                    if (pos == 8) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clears listeners on the last animator before the field is
                                // replaced and the next cycle starts.
                                objectAnimator1.removeAllListeners();
                                objectAnimator1 = ObjectAnimator.ofFloat(view, "y", 0f);
                                topTObottom();

                            }
                        }, 1000);

                    }
                }
            }, 500*i);
        }
    }

    public void showToast(String message, Context context) {
        // The dialog is built on this activity and cannot be cancelled, so only the OK button
        // closes it.
        new iOSDialogBuilder(this)
                .setTitle("Alert")
                .setSubtitle(message)
                .setCancelable(false)
                .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    public void showToast(int resourcesId, Context context) {

        new iOSDialogBuilder(this)
                .setTitle("Alert")
                .setSubtitle(context.getString(resourcesId))
                .setCancelable(false)
                .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build().show();

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network, and the method then gives false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
