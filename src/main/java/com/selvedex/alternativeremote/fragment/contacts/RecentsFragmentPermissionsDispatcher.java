/*
 * Runs RecentsFragment actions only when their runtime permission is held. Each WithCheck method
 * either calls the fragment at once or asks it to request the permission under a request code.
 * onRequestPermissionsResult then maps that code back to the action. A dial needs a number, so it
 * is parked in static PENDING_CALLPHONE between the request and its result.
 */
package com.selvedex.alternativeremote.fragment.contacts;

import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RecentsFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_LOADDATA = new String[]{"android.permission.READ_CALL_LOG"};

    /**
     * The request codes tell results apart in onRequestPermissionsResult, so the two must differ.
     */
    private static final int REQUEST_LOADDATA = 2;

    private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.CALL_PHONE"};

    private static final int REQUEST_CALLPHONE = 3;

    /**
     * Holds at most one pending dial; a second tap before the result arrives replaces the first
     * number.
     */
    private static GrantableRequest PENDING_CALLPHONE;

    private RecentsFragmentPermissionsDispatcher() {
    }

    static void loadDataWithCheck(RecentsFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOADDATA)) {
            target.loadData();
        } else {
            // No pending object is stored because loadData takes no argument and can simply be
            // called again.
            target.requestPermissions(PERMISSION_LOADDATA, REQUEST_LOADDATA);
        }
    }

    static void callPhoneWithCheck(RecentsFragment target, String number) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone(number);
        } else {

            // Stored before the request is made, so the result handler can find the number.
            PENDING_CALLPHONE = new CallPhonePermissionRequest(target, number);
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }
    }

    static void onRequestPermissionsResult(RecentsFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOADDATA:
                // Apps targeting below M get unreliable grant results, so the permission itself is checked
                if (target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOADDATA)) {
                    // Skips loadData while the permission is still missing.
                    return;
                }
                // verifyPermissions passes only if every grant result is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadData();
                }
                break;
            case REQUEST_CALLPHONE:
                if (target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
                    // Returning here leaves PENDING_CALLPHONE set until a later request overwrites
                    // it.
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults) && PENDING_CALLPHONE != null) {
                    PENDING_CALLPHONE.grant();
                }
                // Cleared on both grant and denial, so a later result does not dial this number.
                PENDING_CALLPHONE = null;
                break;
        }
    }

    private static final class CallPhonePermissionRequest
            implements GrantableRequest {

        /**
         * A weak reference keeps the pending request from holding the fragment alive; if the
         * fragment is gone, grant and proceed do nothing.
         */
        private final WeakReference<RecentsFragment> weakTarget;

        private final String number;

        private CallPhonePermissionRequest(RecentsFragment target, String number) {
            this.weakTarget = new WeakReference<RecentsFragment>(target);
            this.number = number;
        }

        @Override
        public void proceed() {
            RecentsFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Issues the same permission request again.
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            RecentsFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Dials the number captured when the permission was requested.
            target.callPhone(number);
        }
    }
}
