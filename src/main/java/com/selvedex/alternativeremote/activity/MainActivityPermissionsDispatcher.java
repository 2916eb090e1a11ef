/*
 * Gates MainActivity's two phone-state actions behind the READ_PHONE_STATE runtime permission.
 * Each WithCheck method runs its action at once if the permission is held, else requests it under
 * its own request code. MainActivity forwards the result to onRequestPermissionsResult, which maps
 * the code back to its action and runs it only if verifyPermissions accepts the grant results.
 * Unknown request codes are ignored.
 */
package com.selvedex.alternativeremote.activity;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * Codes 0 and 1 tell which action to resume, though both request the same single permission.
   */
  private static final int REQUEST_GETREADPHONESTATE = 0;

  private static final int REQUEST_GETREADPHONESTATEFORTELEPHONY = 1;

  private static final String[] PERMISSION_GETREADPHONESTATE = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final String[] PERMISSION_GETREADPHONESTATEFORTELEPHONY = new String[] {"android.permission.READ_PHONE_STATE"};

  private MainActivityPermissionsDispatcher() {
  }

  static void getReadPhoneStateWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETREADPHONESTATE)) {
      target.getReadPhoneState();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETREADPHONESTATE, REQUEST_GETREADPHONESTATE);
    }
  }

  static void getReadPhoneStateForTelephonyWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETREADPHONESTATEFORTELEPHONY)) {
      target.getReadPhoneStateForTelephony();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETREADPHONESTATEFORTELEPHONY, REQUEST_GETREADPHONESTATEFORTELEPHONY);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETREADPHONESTATE:
        // For apps targeting below M, permissions come from install time; if it is still not held,
        // nothing runs.
        if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETREADPHONESTATE)) {
          return;
        }
        // The target method runs only on a grant; a denial leaves it uncalled, with no separate
        // callback here.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getReadPhoneState();
        }
        break;
      case REQUEST_GETREADPHONESTATEFORTELEPHONY:
        if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETREADPHONESTATEFORTELEPHONY)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getReadPhoneStateForTelephony();
        }
        break;
      default:
        break;
    }
  }
}
