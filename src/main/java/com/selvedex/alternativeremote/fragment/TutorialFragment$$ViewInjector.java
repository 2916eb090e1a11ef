/*
 * Binds TutorialFragment's pager, page indicator and OK button from the inflated view and routes
 * clicks on OK to onOkClick. reset clears all three fields, so the fragment holds no views after
 * they are destroyed.
 */
package com.selvedex.alternativeremote.fragment;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialFragment$$ViewInjector<T extends TutorialFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the view, and the description string
        // names the field for that error.
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager,
                "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
        target.mCirclePageIndicator = (CirclePageIndicator) finder.castView((View) finder.findRequiredView(source,
                R.id.circlePageIndicator, "field 'mCirclePageIndicator'"), R.id.circlePageIndicator,
                "field 'mCirclePageIndicator'");
        // One lookup serves both the field binding and the click binding, which is why the
        // description names both.
        view = (View) finder.findRequiredView(source, R.id.okButton, "field 'mOkButton' and method 'onOkClick'");
        target.mOkButton = (Button) finder.castView(view, R.id.okButton, "field 'mOkButton'");
        // DebouncingOnClickListener drops rapid repeat clicks, so fast repeated taps do not each
        // reach onOkClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mViewPager = null;
        target.mCirclePageIndicator = null;
        target.mOkButton = null;
    }
}
