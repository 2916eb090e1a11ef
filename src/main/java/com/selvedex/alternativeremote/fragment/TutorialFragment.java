/*
 * Shows a five-page tutorial in a ViewPager with a dot indicator. Its OK button is visible only on
 * the last page and posts TutorialTransitionEvent.EXIT. Views are bound in onCreateView, the pager
 * is wired in onViewCreated, and in onDestroyView it is unwired before the bindings are cleared.
 * While started, the fragment listens on the bus for appearance changes and recolours the button
 * text.
 */
package com.selvedex.alternativeremote.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.TutorialTransitionEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialFragment extends AbstractBaseFragment {

    public static final String TAG = "TutorialFragment";

    /**
     * Created in onViewCreated and nulled in onDestroyView, so it exists only while the view does.
     */
    private FragmentPagerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * These three views are set by the view binding in onCreateView and cleared by
     * ButterKnife.reset in onDestroyView.
     */
    ViewPager mViewPager;

    CirclePageIndicator mCirclePageIndicator;

    Button mOkButton;

    public static TutorialFragment newInstance() {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The page fragments are built once each time the view is created and returned by index.
        // getCount limits the pager to indices 0 to 4.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            private Fragment[] mFragments = new Fragment[]{
                    TutorialPageFragment.newInstance(R.drawable.guide_1, R.string.a257_tutorial_1),
                    TutorialPageFragment.newInstance(R.drawable.guide_2, R.string.a258_tutorial_2),
                    TutorialPageFragment.newInstance(R.drawable.guide_3, R.string.a259_tutorial_3),
                    TutorialPageFragment.newInstance(R.drawable.guide_4, R.string.a260_tutorial_4),
                    TutorialPageFragment.newInstance(R.drawable.guide_5, R.string.a261_tutorial_5)
            };

            @Override
            public Fragment getItem(int index) {
                return mFragments[index];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        };

        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {}

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageSelected(int index) {
                // Rechecked on every page change, so the button follows the current page.
                updateButtonVisibility();
            }
        };

        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mCirclePageIndicator.setViewPager(mViewPager);

        // Sets the button for the starting page, since no page change has happened yet.
        updateButtonVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);
        // Applying the appearance on every start catches changes made while the fragment was
        // stopped and off the bus.
        applyAppearance();
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * With five pages, the button is visible only at index 4; INVISIBLE keeps its layout space on
     * the other pages. Does nothing once the views are cleared.
     */
    private void updateButtonVisibility() {
        boolean isLastPage = false;
        if (mOkButton != null && mViewPager != null) {
            isLastPage = mViewPager.getCurrentItem() == mAdapter.getCount() - 1;
            mOkButton.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners and the adapter are detached before ButterKnife.reset nulls mViewPager; doing
        // these steps after the reset would dereference null.
        mViewPager.setOnPageChangeListener(null);
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setAdapter(null);
        ButterKnife.reset(this);
        mAdapter = null;
        super.onDestroyView();
    }

    void onOkClick() {
        BusHolder.getInstance().post(TutorialTransitionEvent.EXIT);
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    /**
     * Looks up the current appearance's button text colour list and applies it only when the
     * button is bound.
     */
    private void applyAppearance() {
        Context context = getContext();
        AppearanceSpec appearance = AppearanceSpec.getCurrentAppearance(context);
        ColorStateList textColor = ContextCompat.getColorStateList(context, appearance.buttonTextColorList);
        if (mOkButton != null) {
            mOkButton.setTextColor(textColor);
        }
    }
}
