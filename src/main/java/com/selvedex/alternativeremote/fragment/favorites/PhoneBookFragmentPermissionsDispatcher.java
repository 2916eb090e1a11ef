/*
 * Gates PhoneBookFragment.loadData behind the contact write and read permissions.
 * loadDataWithCheck either loads at once or stores a pending request and asks the system.
 * onRequestPermissionsResult then runs that pending load only when the grant results verify, and
 * clears it either way. The single static pending field is shared, so a newer request replaces one
 * still waiting.
 */
package com.selvedex.alternativeremote.fragment.favorites;

import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PhoneBookFragmentPermissionsDispatcher {

    /**
     * Request code matched on the result; it differs from the music dispatcher's 7 so the two
     * results are not confused.
     */
    private static final int REQUEST_LOADDATA = 8;

    /**
     * hasSelfPermissions needs both of these to be held before loading goes ahead.
     */
    private static final String[] PERMISSION_LOADDATA = new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};

    private static GrantableRequest PENDING_LOADDATA;

    private PhoneBookFragmentPermissionsDispatcher() {
    }

    static void loadDataWithCheck(@NonNull PhoneBookFragment target, boolean restart) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOADDATA)) {
            target.loadData(restart);
        } else {
            PENDING_LOADDATA = new LoadDataPermissionRequest(target, restart);
            target.requestPermissions(PERMISSION_LOADDATA, REQUEST_LOADDATA);
        }
    }

    static void onRequestPermissionsResult(@NonNull PhoneBookFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOADDATA:
                // For apps targeting below API 23 the real permission state is checked, and a
                // missing permission returns early without clearing the pending request.
                if ((target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOADDATA))) {
                    return;
                }

                // verifyPermissions needs every grant result to be granted, so granting only one
                // of the two permissions does not load.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_LOADDATA != null) {
                        PENDING_LOADDATA.grant();
                    }
                }
                // Cleared after a denial too, so the next load attempt must ask again.
                PENDING_LOADDATA = null;
                break;
            default:
                break;
        }
    }

    private static final class LoadDataPermissionRequest implements GrantableRequest {
        /**
         * Weak reference so a waiting request does not keep the fragment alive; grant and proceed
         * stop if it has been collected.
         */
        private final WeakReference<PhoneBookFragment> weakTarget;
        private final boolean restart;

        private LoadDataPermissionRequest(@NonNull PhoneBookFragment target, boolean restart) {
            this.weakTarget = new WeakReference<PhoneBookFragment>(target);
            this.restart = restart;
        }

        @Override
        public void proceed() {
            PhoneBookFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_LOADDATA, REQUEST_LOADDATA);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            PhoneBookFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.loadData(restart);
        }
    }
}
