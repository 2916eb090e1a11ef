/*
 * Builds an optional second Slot in the inherited slot container when type2 names a real setting,
 * and leaves mSlot2 null otherwise. Each setter ending in 2 forwards to that slot and does nothing
 * when it is null. The colour and tint overrides style the first slot through the superclass and
 * then the second, so both match. On detach the second slot's press is finished before the
 * superclass detaches.
 */
package com.selvedex.alternativeremote.view.generic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;

import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuItemView;

/**
 * A grid cell of the speaker setting menu. When type2 is not EMPTY the cell holds a second
 * setting beside the first (landscape pairs such as cutoff and slope), with its own value, enabled
 * flags and listener; the *2 setters address it and are ignored by a single-setting cell.
 */
public class GridSpeakerSettingMenuItemView extends SpeakerSettingMenuItemView {
    private final Slot mSlot2;

    public GridSpeakerSettingMenuItemView(Context context, SpeakerSettingMenuAdapter.SpeakerSettingMenuType type,
                                          SpeakerSettingMenuAdapter.SpeakerSettingMenuType type2) {
        super(context, type);
        // Null and EMPTY are both taken as a single-setting cell.
        if (type2 != null && type2 != SpeakerSettingMenuAdapter.SpeakerSettingMenuType.EMPTY) {
            mSlot2 = new Slot(context, type2);
            // Zero width with weight 1 makes the slot's width come from its share of the row's
            // spare space, not from its content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.leftMargin = dp(8);
            mSlotContainer.addView(mSlot2.layout, params);
        } else {
            mSlot2 = null;
        }
    }

    public void setEnabled2(boolean enabled) {
        if (mSlot2 != null) {
            mSlot2.setEnabled(enabled);
        }
    }

    public void setDecreaseEnabled2(boolean enabled) {
        if (mSlot2 != null) {
            mSlot2.setDecreaseEnabled(enabled);
        }
    }

    public void setIncreaseEnabled2(boolean enabled) {
        if (mSlot2 != null) {
            mSlot2.setIncreaseEnabled(enabled);
        }
    }

    public void setCurrentValueText2(String text) {
        if (mSlot2 != null) {
            mSlot2.valueText.setText(text);
        }
    }

    public void setOnSpeakerSettingChangingListener2(OnSpeakerSettingCommitListener listener) {
        if (mSlot2 != null) {
            mSlot2.setListener(listener);
        }
    }

    @Override
    public void setCurrentValueTextColor(ColorStateList color) {
        super.setCurrentValueTextColor(color);
        if (mSlot2 != null) {
            mSlot2.setTextColor(color);
        }
    }

    @Override
    public void setButtonBackgroundTint(ColorStateList tint) {
        super.setButtonBackgroundTint(tint);
        if (mSlot2 != null) {
            mSlot2.setButtonTint(tint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This runs before super.onDetachedFromWindow(), so the second slot's press is finished
        // while the view is still attached.
        if (mSlot2 != null) {
            mSlot2.finishPress(false);
        }
        super.onDetachedFromWindow();
    }
}
