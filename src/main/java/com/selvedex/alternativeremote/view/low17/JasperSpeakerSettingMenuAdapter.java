package com.selvedex.alternativeremote.view.low17;

import android.content.Context;
import android.content.res.ColorStateList;

import com.selvedex.alternativeremote.view.generic.GridSpeakerSettingMenuAdapter;

/**
 * The crossover items of the Jasper settings (HPF, subwoofer and LPF rows). They are rendered as
 * the grid cells of {@link GridSpeakerSettingMenuAdapter}, including the landscape pairs found
 * through findItem2.
 */
public class JasperSpeakerSettingMenuAdapter extends GridSpeakerSettingMenuAdapter {
    public JasperSpeakerSettingMenuAdapter(Context context, String groupName, ColorStateList buttonBackgroundTint, ColorStateList currentValueTextColor) {
        super(context, groupName, buttonBackgroundTint, currentValueTextColor);
    }
}
