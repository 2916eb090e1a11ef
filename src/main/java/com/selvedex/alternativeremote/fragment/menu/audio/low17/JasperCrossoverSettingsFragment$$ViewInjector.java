/*
 * Binds the fragment's views from its inflated layout, wires two click handlers, and clears the
 * bindings again on reset. inject looks up each view by id and casts it to the field's type. Every
 * lookup is required except the frequencies view, which may be absent from the layout. Clicks on
 * the speaker-info view go to onSpeakerInfoClicked and clicks on the graph container go to
 * onGraphClicked, both through debouncing listeners. reset nulls the same seven fields that inject
 * filled, so the fragment keeps no views once its view is gone.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.low17;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.FilterFrequencyView;
import com.selvedex.alternativeremote.view.FilterGraphView;
import com.selvedex.alternativeremote.view.SpeakerInfoView;
import com.selvedex.alternativeremote.view.low17.JasperSpeakerSettingMenuView;

public class JasperCrossoverSettingsFragment$$ViewInjector<T extends JasperCrossoverSettingsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mTitleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'mTitleText'"), R.id.titleText, "field 'mTitleText'");
        // The looked-up view is both a field and a click source, so it is held in the local
        // variable for the listener wiring below.
        view = (View) finder.findRequiredView(source, R.id.swSpeakerInfo, "field 'mSwSpeakerInfo' and method 'onSpeakerInfoClicked'");
        target.mSwSpeakerInfo = (SpeakerInfoView) finder.castView(view, R.id.swSpeakerInfo, "field 'mSwSpeakerInfo'");
        view.setOnClickListener(
                        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // castParam casts the clicked view to the handler's parameter type; the strings only
            // name the listener and target method for a failure message.
            target.onSpeakerInfoClicked(
              (SpeakerInfoView) finder.castParam(p0, "doClick", 0, "onSpeakerInfoClicked", 0)
            );
          }
        });
        target.mSpeakerSettingMenu = (JasperSpeakerSettingMenuView) finder.castView((View) finder.findRequiredView(source, R.id.speakerSettingMenu, "field 'mSpeakerSettingMenu'"), R.id.speakerSettingMenu, "field 'mSpeakerSettingMenu'");
        target.mImageViewSW = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewSW, "field 'mImageViewSW'"), R.id.imageViewSW, "field 'mImageViewSW'");
        target.mImageViewFR = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewFR, "field 'mImageViewFR'"), R.id.imageViewFR, "field 'mImageViewFR'");
        target.mFilterGraphView = (FilterGraphView) finder.castView((View) finder.findRequiredView(source, R.id.filterGraphView, "field 'mFilterGraphView'"), R.id.filterGraphView, "field 'mFilterGraphView'");
        // findOptionalView allows the id to be missing, so mFrequencies can end up null and code
        // that uses it must check first.
        target.mFrequencies = (FilterFrequencyView) finder.castView((View) finder.findOptionalView(source, R.id.frequencies, null), R.id.frequencies, "field 'mFrequencies'");
        // The graph container gets no field; only its click listener is wired.
        view = (View) finder.findRequiredView(source, R.id.graphViewContainer, "method 'onGraphClicked'");
        view.setOnClickListener(
                        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onGraphClicked();
          }
        });
    }

    @Override public void reset(T target) {
        target.mTitleText = null;
        target.mSwSpeakerInfo = null;
        target.mSpeakerSettingMenu = null;
        target.mImageViewSW = null;
        target.mImageViewFR = null;
        target.mFilterGraphView = null;
        target.mFrequencies = null;
    }
}
