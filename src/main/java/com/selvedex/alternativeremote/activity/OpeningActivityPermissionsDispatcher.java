/*
 * Requests READ_PHONE_STATE and BLUETOOTH_CONNECT for OpeningActivity. getPermissionWithCheck
 * calls target.getPermission at once if both are already held, otherwise starts a system request
 * with code 2; onRequestPermissionsResult expects that callback's code and grant array and calls
 * getPermission only when every result is granted, ignoring other codes.
 */
package com.selvedex.alternativeremote.activity;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class OpeningActivityPermissionsDispatcher {
    private static final int REQUEST_GETPERMISSION = 2;

    private static final String[] PERMISSION_GETPERMISSION = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.BLUETOOTH_CONNECT"};

    private OpeningActivityPermissionsDispatcher() {
    }
    static void getPermissionWithCheck(OpeningActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSION)) {
            target.getPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSION, REQUEST_GETPERMISSION);
        }
    }
    static void onRequestPermissionsResult(OpeningActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_GETPERMISSION:
            // For an app targeting below M with the permissions still missing, nothing is called
            // and grantResults is not checked.
            if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSION)) {
                // Pre-M target without the permissions: nothing to do.
            } else {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getPermission();
                }
            }
            break;
        default:
            break;
        }
    }
}
