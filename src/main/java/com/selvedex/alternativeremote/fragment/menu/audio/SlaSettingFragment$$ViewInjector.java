/*
 * Binds the SLA setting layout's seven views to the fragment's package-private fields and clears
 * them again. ButterKnife.inject runs inject with the inflated root view, and ButterKnife.reset
 * runs reset when the fragment's view is destroyed. The seek bar lookup also wires its touch
 * listener to the fragment.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class SlaSettingFragment$$ViewInjector<T extends SlaSettingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent from the layout; the quoted
    // description names the field in that error, so a missing view fails at inflation rather than
    // later as a null field.
    view = finder.findRequiredView(source, R.id.titleText, "field 'mTitleText'");
    target.mTitleText = (TextView) finder.castView(view, R.id.titleText, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.sourceGroupNameText, "field 'mSourceGroupNameText'");
    target.mSourceGroupNameText = (TextView) finder.castView(view, R.id.sourceGroupNameText, "field 'mSourceGroupNameText'");
    view = finder.findRequiredView(source, R.id.currentValueText, "field 'mCurrentValueText'");
    target.mCurrentValueText = (TextView) finder.castView(view, R.id.currentValueText, "field 'mCurrentValueText'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekBar' and method 'onSeekBarTouch'");
    target.mSeekBar = (SeekBar) finder.castView(view, R.id.seekbar, "field 'mSeekBar'");
    // The listener hands each touch to onSeekBarTouch and returns its result. Because that method
    // returns false, the SeekBar still receives the event and moves its thumb as usual.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View touchedView,
        MotionEvent event
      ) {
        return target.onSeekBarTouch();
      }
    });
    view = finder.findRequiredView(source, R.id.helpMessageText, "field 'mHelpMessageText'");
    target.mHelpMessageText = (TextView) finder.castView(view, R.id.helpMessageText, "field 'mHelpMessageText'");
    view = finder.findRequiredView(source, R.id.sourceListText, "field 'mSourceListText'");
    target.mSourceListText = (TextView) finder.castView(view, R.id.sourceListText, "field 'mSourceListText'");
    view = finder.findRequiredView(source, R.id.sourceListDot, "field 'mSourceListDot'");
    target.mSourceListDot = (TextView) finder.castView(view, R.id.sourceListDot, "field 'mSourceListDot'");
  }

  /**
   * Every injected field is set back to null, so the fragment keeps no views after its view is
   * destroyed; the fragment's null checks before touching each view rely on this.
   */
  @Override public void reset(T target) {
    target.mTitleText = null;
    target.mSourceGroupNameText = null;
    target.mCurrentValueText = null;
    target.mSeekBar = null;
    target.mHelpMessageText = null;
    target.mSourceListText = null;
    target.mSourceListDot = null;
  }
}
