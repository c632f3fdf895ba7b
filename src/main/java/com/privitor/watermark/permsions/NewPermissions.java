package com.privitor.watermark.permsions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Storage permission check run after the explanation flow. */
public class NewPermissions {

    private static final String[] SD_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;

    public NewPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reports true when every storage permission is granted or may still be asked for, false when
     * one was refused for good (denied and the system no longer shows its request).
     */
    public void isAllSdPermissions(TFInterface tfInterface) {
        boolean all = true;
        for (String p : SD_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                all = false;
            }
        }
        tfInterface.tfChoose(all);
    }
}
