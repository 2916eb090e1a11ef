/*
 * Connects the container view's touch events to PlayerContainerFragment.onContainerTouch and
 * returns its result, so the view knows whether the fragment consumed each touch.
 */
package com.selvedex.alternativeremote.fragment;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class PlayerContainerFragment$$ViewInjector<T extends PlayerContainerFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.container, "method 'onContainerTouch'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onContainerTouch(p0, p1);
            }
        });
    }

    @Override
    public void reset(T target) {
    }
}
