/*
 * Extends the radio view binding with the four time-shift gauge views, which it looks up by id and
 * casts into the fragment's fields after the parent injector has bound everything else. Each
 * lookup is required, so a layout without one of these ids cannot be injected. reset calls the
 * parent reset first and then nulls the same four fields, mirroring inject so no views remain held
 * once the layout is released.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.BufferScaleView;
import com.selvedex.alternativeremote.view.TimeScaleView;

public class AbstractTimeShiftRadioFragment$$ViewInjector<T extends AbstractTimeShiftRadioFragment> extends AbstractRadioFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.bufferTotalTimeGauge, "field 'bufferTotalTimeGauge'");
    target.bufferTotalTimeGauge = (ImageView) finder.castView(view, R.id.bufferTotalTimeGauge, "field 'bufferTotalTimeGauge'");
    view = (View) finder.findRequiredView(source, R.id.bufferedScale, "field 'bufferedScale'");
    target.bufferedScale = (BufferScaleView) finder.castView(view, R.id.bufferedScale, "field 'bufferedScale'");
    view = (View) finder.findRequiredView(source, R.id.playedTimeScale, "field 'playedTimeScale'");
    target.playedTimeScale = (TimeScaleView) finder.castView(view, R.id.playedTimeScale, "field 'playedTimeScale'");
    view = (View) finder.findRequiredView(source, R.id.currentTimePoint, "field 'currentTimePoint'");
    target.currentTimePoint = (ImageView) finder.castView(view, R.id.currentTimePoint, "field 'currentTimePoint'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.bufferTotalTimeGauge = null;
    target.bufferedScale = null;
    target.playedTimeScale = null;
    target.currentTimePoint = null;
  }
}
