/*
 * Gates MusicListFragment.loadData behind the storage read permission. loadDataWithCheck either
 * loads at once or stores a pending request and asks the system. onRequestPermissionsResult then
 * runs that pending load when the grant results verify and clears it. The pending request sits in
 * one static field, so a second request made before a result arrives replaces the first.
 */
package com.selvedex.alternativeremote.fragment.favorites;

import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MusicListFragmentPermissionsDispatcher {

    /**
     * Request code that onRequestPermissionsResult matches on; it differs from the phone book
     * dispatcher's 8.
     */
    private static final int REQUEST_LOADDATA = 7;

    private static final String[] PERMISSION_LOADDATA = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static GrantableRequest PENDING_LOADDATA;

    private MusicListFragmentPermissionsDispatcher() {
    }

    static void loadDataWithCheck(@NonNull MusicListFragment target, boolean restart) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOADDATA)) {
            target.loadData(restart);
        } else {
            PENDING_LOADDATA = new LoadDataPermissionRequest(target, restart);
            target.requestPermissions(PERMISSION_LOADDATA, REQUEST_LOADDATA);
        }
    }

    static void onRequestPermissionsResult(@NonNull MusicListFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOADDATA:
                // For apps targeting below API 23 the actual permission state is checked instead,
                // and a missing permission returns early without clearing the pending request.
                if ((target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOADDATA))) {
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_LOADDATA != null) {
                        PENDING_LOADDATA.grant();
                    }
                }
                // Cleared whether the result was granted or denied, so a denial drops the queued
                // load.
                PENDING_LOADDATA = null;
                break;
            default:
                break;
        }
    }

    private static final class LoadDataPermissionRequest implements GrantableRequest {
        /**
         * Held weakly so a pending request does not keep the fragment alive; grant and proceed do
         * nothing once it is gone.
         */
        private final WeakReference<MusicListFragment> weakTarget;
        private final boolean restart;

        private LoadDataPermissionRequest(@NonNull MusicListFragment target, boolean restart) {
            this.weakTarget = new WeakReference<MusicListFragment>(target);
            this.restart = restart;
        }

        @Override
        public void proceed() {
            MusicListFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Asks again with the same permissions and request code, so the result comes back
            // through the same path.
            target.requestPermissions(PERMISSION_LOADDATA, REQUEST_LOADDATA);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            MusicListFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.loadData(restart);
        }
    }
}
