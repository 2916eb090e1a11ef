/*
 * Base for the app's fragments. On attach it keeps the host activity as a CarRemoteSessionHolder,
 * and subclasses read shared status through it. Browser status comes from the application object
 * instead, and onServiceBound is an empty hook for subclasses to override.
 */
package com.selvedex.alternativeremote.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.selvedex.alternativeremote.application.CarRemoteApplication;
import com.selvedex.alternativeremote.entity.BrowserStatus;
import com.selvedex.alternativeremote.event.ServiceBoundEvent;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

/**
 * 其他Fragment的基础
 */
public abstract class AbstractBaseFragment extends Fragment {

    protected CarRemoteSessionHolder mCarRemoteSessionHolder;
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // Activities that do not implement the interface leave the holder null, and
        // getStatusHolder then fails with a NullPointerException.
        if(context instanceof CarRemoteSessionHolder){
            mCarRemoteSessionHolder = (CarRemoteSessionHolder) context;
        }
    }

    protected StatusHolder getStatusHolder() {
        return mCarRemoteSessionHolder.getStatusHolder();
    }

    protected BrowserStatus getBrowserStatus() {
        // The fragment must be attached, and the application must be a CarRemoteApplication, or
        // the cast fails.
        return ((CarRemoteApplication) getActivity().getApplication()).getBrowserStatus();
    }

    // 子类按需覆盖
    public void onServiceBound(final ServiceBoundEvent serviceBoundEvent) {
    }

    /**
     * Implemented by host activities so that fragments can reach the current StatusHolder.
     */
    public interface CarRemoteSessionHolder {
        StatusHolder getStatusHolder();
    }
}
