/*
 * Requests a fixed group of location, phone, storage and vibration permissions for one activity
 * and records a granted state in Preferences. solicitarPermisos either saves the flag directly or
 * asks the system with request code 3, and validatePermissions reads the grant results that come
 * back for that request.
 */
package com.renrarel.yaigocomercio.utilis;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class Permisos {
    private Activity activity;
    Preferences preferences;
    public static final int MULTIPLE_PERMISSIONS_REQUEST_CODE = 3;
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.VIBRATE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public Permisos(Activity activity) {
        this.activity = activity;
        preferences = new Preferences(activity);
    }

    public void solicitarPermisos() {
        // When all these checks pass, no dialog is shown and only the stored flag is set.
        if (ActivityCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, permissions[1]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, permissions[2]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, permissions[3]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, permissions[4]) == PackageManager.PERMISSION_GRANTED) {
            preferences.setSolicitarPermisos(true);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, MULTIPLE_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Expects grantResults in the same order as the permissions array, with at least as many
     * entries. The loop stops at the first denial and returns false, so one refusal fails the
     * whole set.
     */
    public boolean validatePermissions(int[] grantResults) {
        boolean allPermissionsGranted = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = true;
                preferences.setSolicitarPermisos(true);
            } else {
                allPermissionsGranted = false;
                break;
            }
        }
        return allPermissionsGranted;
    }

    public static int getMultiplePermissionsRequestCode() {
        return MULTIPLE_PERMISSIONS_REQUEST_CODE;
    }
}
