/*
 * Guards loadData behind the read external storage permission. When the permission is already
 * held, data loads at once; otherwise a pending request is stored and the fragment is asked to
 * request the permission. When a result with the matching request code passes verifyPermissions,
 * the pending request calls loadData with the flag it captured, and the slot is then cleared. The
 * slot is static, so only the latest waiting request is kept.
 */
package com.selvedex.alternativeremote.fragment.browser;

import android.os.Build;

import com.selvedex.alternativeremote.view.SelectableCursorAdapter;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AbstractBrowserFragmentPermissionsDispatcher {
    private static final int REQUEST_LOADDATA = 3;

    private static final String[] PERMISSION_LOADDATA = new String[] { "android.permission.READ_EXTERNAL_STORAGE" };


    /**
     * Holds the fragment only through a weak reference, so a waiting request does not keep a
     * destroyed fragment alive.
     */
    private static GrantableRequest PENDING_LOADDATA;

    private AbstractBrowserFragmentPermissionsDispatcher() {
    }

    static <T extends SelectableCursorAdapter> void loadDataWithCheck(AbstractBrowserFragment<T> target, boolean sortOrderChanged) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOADDATA)) {
            target.loadData(sortOrderChanged);
        } else {
            PENDING_LOADDATA = new LoadDataPermissionRequest<T>(target, sortOrderChanged);
            target.requestPermissions(PERMISSION_LOADDATA, REQUEST_LOADDATA);
        }
    }

    static <T extends SelectableCursorAdapter> void onRequestPermissionsResult(AbstractBrowserFragment<T> target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOADDATA:
                // For apps targeting below Android M, if the permission is still not held, the
                // method returns early, leaving the pending request in place and loading nothing.
                if ((target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOADDATA))) {
                                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                                        if (PENDING_LOADDATA != null) {
                    PENDING_LOADDATA.grant();
                }
                }
                PENDING_LOADDATA = null;
                break;
            default:
                                break;
        }
    }

    //region LoadData Permission Request
    private static final class LoadDataPermissionRequest<T extends SelectableCursorAdapter> implements GrantableRequest {

        private final WeakReference<AbstractBrowserFragment<T>> weakTarget;

        private final boolean sortOrderChanged;

        private LoadDataPermissionRequest(AbstractBrowserFragment<T> target, boolean sortOrderChanged) {
            this.weakTarget = new WeakReference<AbstractBrowserFragment<T>>(target);
            this.sortOrderChanged = sortOrderChanged;
        }

        @Override
        public void proceed() {
            AbstractBrowserFragment<T> target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same request code so that the result comes back to this
            // dispatcher; cancel does nothing.
            target.requestPermissions(PERMISSION_LOADDATA, REQUEST_LOADDATA);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            AbstractBrowserFragment<T> target = weakTarget.get();
            if (target == null) return;
            target.loadData(sortOrderChanged);
        }
    }
}
