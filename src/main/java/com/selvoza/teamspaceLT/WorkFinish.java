package com.selvoza.teamspaceLT;

/**
 * Called by Utils.checkForCamaraWritePermissions once camera and storage access are granted.
 */
public interface WorkFinish {
    void onCameraWritePermissionFinished(boolean isFinished);
}
