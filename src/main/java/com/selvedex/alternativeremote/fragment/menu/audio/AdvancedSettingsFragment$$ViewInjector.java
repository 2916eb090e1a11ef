/*
 * Binds the advanced settings screen's views into the target fragment's fields and attaches its
 * click handlers. inject looks up each view by id through the supplied finder, casts it to the
 * field's type and stores it. Views that have handlers get a debouncing listener that calls the
 * matching target method. Most lookups are required, so a layout missing one makes inject fail,
 * while the two frequency views are optional. reset clears every field that inject sets, so the
 * fragment drops its references to that view hierarchy.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvedex.alternativeremote.R;

public class AdvancedSettingsFragment$$ViewInjector<T extends AdvancedSettingsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each field receives the cast of the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.titleText, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.titleText, "field 'mTitleText'");
    // The description strings only feed the finder's error message: findRequiredView throws rather
    // than returning null when the id is absent.
    view = finder.findRequiredView(source, R.id.flSpeakerInfo, "field 'mFlSpeakerInfo' and method 'onSpeakerInfoClicked'");
    target.mFlSpeakerInfo = finder.castView(view, R.id.flSpeakerInfo, "field 'mFlSpeakerInfo'");
    // All five speaker-info views route to onSpeakerInfoClicked, and castParam turns the clicked
    // View into a SpeakerInfoView so the handler receives the exact view that was tapped.
    // DebouncingOnClickListener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onSpeakerInfoClicked(finder.<com.selvedex.alternativeremote.view.SpeakerInfoView>castParam(p0, "doClick", 0, "onSpeakerInfoClicked", 0));
      }
    });
    // Same pattern for the other speaker views; if an id is missing, the exception stops inject
    // here, and the fields bound earlier keep their values while the later ones stay unset.
    view = finder.findRequiredView(source, R.id.frSpeakerInfo, "field 'mFrSpeakerInfo' and method 'onSpeakerInfoClicked'");
    target.mFrSpeakerInfo = finder.castView(view, R.id.frSpeakerInfo, "field 'mFrSpeakerInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onSpeakerInfoClicked(finder.<com.selvedex.alternativeremote.view.SpeakerInfoView>castParam(p0, "doClick", 0, "onSpeakerInfoClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rlSpeakerInfo, "field 'mRlSpeakerInfo' and method 'onSpeakerInfoClicked'");
    target.mRlSpeakerInfo = finder.castView(view, R.id.rlSpeakerInfo, "field 'mRlSpeakerInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onSpeakerInfoClicked(finder.<com.selvedex.alternativeremote.view.SpeakerInfoView>castParam(p0, "doClick", 0, "onSpeakerInfoClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rrSpeakerInfo, "field 'mRrSpeakerInfo' and method 'onSpeakerInfoClicked'");
    target.mRrSpeakerInfo = finder.castView(view, R.id.rrSpeakerInfo, "field 'mRrSpeakerInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onSpeakerInfoClicked(finder.<com.selvedex.alternativeremote.view.SpeakerInfoView>castParam(p0, "doClick", 0, "onSpeakerInfoClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.swSpeakerInfo, "field 'mSwSpeakerInfo' and method 'onSpeakerInfoClicked'");
    target.mSwSpeakerInfo = finder.castView(view, R.id.swSpeakerInfo, "field 'mSwSpeakerInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onSpeakerInfoClicked(finder.<com.selvedex.alternativeremote.view.SpeakerInfoView>castParam(p0, "doClick", 0, "onSpeakerInfoClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.listeningPositionText, "field 'mListeningPositionText'");
    target.mListeningPositionText = finder.castView(view, R.id.listeningPositionText, "field 'mListeningPositionText'");
    // Both seat containers call the same no-argument onSeatClicked, so the call itself does not
    // say which seat was tapped.
    view = finder.findRequiredView(source, R.id.stdSeatIconContainer, "field 'mStdSeatView' and method 'onSeatClicked'");
    target.mStdSeatView = finder.castView(view, R.id.stdSeatIconContainer, "field 'mStdSeatView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onSeatClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.nwSeatIconContainer, "field 'mNwSeatView' and method 'onSeatClicked'");
    target.mNwSeatView = finder.castView(view, R.id.nwSeatIconContainer, "field 'mNwSeatView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onSeatClicked();
      }
    });
    // Likewise, both setting menus share the no-argument onMenuClicked.
    view = finder.findRequiredView(source, R.id.speakerSettingMenu, "field 'mSpeakerSettingMenu' and method 'onMenuClicked'");
    target.mSpeakerSettingMenu = finder.castView(view, R.id.speakerSettingMenu, "field 'mSpeakerSettingMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onMenuClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.listeningPositionSettingMenu, "field 'mListeningPositionSettingMenu' and method 'onMenuClicked'");
    target.mListeningPositionSettingMenu = finder.castView(view, R.id.listeningPositionSettingMenu, "field 'mListeningPositionSettingMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onMenuClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.taButton, "field 'mTaButton' and method 'onTaButtonClicked'");
    target.mTaButton = finder.castView(view, R.id.taButton, "field 'mTaButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onTaButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.filterGraphViewL, "field 'mFilterGraphViewL'");
    target.mFilterGraphViewL = finder.castView(view, R.id.filterGraphViewL, "field 'mFilterGraphViewL'");
    view = finder.findRequiredView(source, R.id.filterGraphViewR, "field 'mFilterGraphViewR'");
    target.mFilterGraphViewR = finder.castView(view, R.id.filterGraphViewR, "field 'mFilterGraphViewR'");
    // findOptionalView returns null when the layout lacks the id, so mFrequenciesL and
    // mFrequenciesR may be null, and code that uses them has to check.
    view = finder.findOptionalView(source, R.id.frequenciesL, null);
    target.mFrequenciesL = finder.castView(view, R.id.frequenciesL, "field 'mFrequenciesL'");
    view = finder.findOptionalView(source, R.id.frequenciesR, null);
    target.mFrequenciesR = finder.castView(view, R.id.frequenciesR, "field 'mFrequenciesR'");
    // The graph container gets a listener but no field, so the fragment keeps no reference to it
    // and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.graphViewContainer, "method 'onGraphClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onGraphClicked();
      }
    });
  }

  /**
   * Sets each field bound in inject back to null; the listeners attached in inject are left on the
   * views.
   */
  @Override public void reset(T target) {
    target.mTitleText = null;
    target.mFlSpeakerInfo = null;
    target.mFrSpeakerInfo = null;
    target.mRlSpeakerInfo = null;
    target.mRrSpeakerInfo = null;
    target.mSwSpeakerInfo = null;
    target.mListeningPositionText = null;
    target.mStdSeatView = null;
    target.mNwSeatView = null;
    target.mSpeakerSettingMenu = null;
    target.mListeningPositionSettingMenu = null;
    target.mTaButton = null;
    target.mFilterGraphViewL = null;
    target.mFilterGraphViewR = null;
    target.mFrequenciesL = null;
    target.mFrequenciesR = null;
  }
}
