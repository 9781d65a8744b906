package com.selvoza.teamspaceLT.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.selvoza.teamspaceLT.WorkFinish;

public class Utils {

    /**
     * Request code of the permission request; the activities handle it in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_WRITE = 9921;

    /**
     * Calls back at once when camera and storage access are granted; otherwise asks for them and
     * the activity continues in onRequestPermissionsResult (request code 9921).
     */
    public static void checkForCamaraWritePermissions(FragmentActivity activity, WorkFinish callback) {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onCameraWritePermissionFinished(true);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMERA_WRITE);
        }
    }
}
