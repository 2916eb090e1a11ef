/*
 * A frame layout showing a tuner band's name and label, whose text views are bound by the view
 * injector once inflation finishes. setBandName fills the name text, and setAppearance colors the
 * label and picks a background that depends on the landscape resource flag.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;

public class TunerBandButton extends FrameLayout {
  public TextView bandLabelText;
  public TextView bandNameText;

  private String mBandName;
  private AppearanceSpec mAppearance;

  public TunerBandButton(Context context) {
    super(context);
  }

  public TunerBandButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The text views stay null until this runs, so the setters need the view fully inflated first.
    ButterKnife.inject(this, this);
  }

  public String getBandName() {
    return mBandName;
  }

  public void setBandName(String bandName) {
    // This is an identity check, so an equal but distinct string still rewrites the text.
    if (mBandName == bandName) {
      return;
    }

    mBandName = bandName;
    bandNameText.setText(bandName);
  }

  public AppearanceSpec getAppearance() {
    return mAppearance;
  }

  public void setAppearance(AppearanceSpec appearance) {
    if (mAppearance == appearance) {
      return;
    }

    mAppearance = appearance;
    int color = getResources().getColor(appearance.colorId);
    bandLabelText.setTextColor(color);
    // The landscape choice is read from a boolean resource each call, so it follows the current
    // configuration.
    int backgroundId = isLandscape() ?
        appearance.bandCursorLandscapeBackgroundId : appearance.bandCursorBackgroundId;
    setBackgroundResource(backgroundId);
  }

  private boolean isLandscape() {
    return getResources().getBoolean(R.bool.isLandscape);
  }
}
