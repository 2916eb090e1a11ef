/*
 * Maps each menu destination to the fragment class that renders it, plus any arguments that
 * fragment needs. Several constants share one class and differ only in the Bundle that
 * getArguments builds, so a navigator should use fragmentClass, getFragmentTag and getArguments
 * together. MenuMoveEventWrapper combines these into a single create call.
 */
package com.selvedex.alternativeremote.event;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.selvedex.alternativeremote.fragment.menu.LicencesFragment;
import com.selvedex.alternativeremote.fragment.menu.SystemPreferenceFragment;
import com.selvedex.alternativeremote.fragment.menu.TermsAndConditionsFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AdvancedSettingsFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.BasicSettingsFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.FaderBalanceSettingFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.IdexiManualPostFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.LoadSettingsFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.SaveLoadSettingsFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.SlaSettingFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.low17.JasperBasicSettingsFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.low17.JasperCrossoverSettingsFragment;
import com.selvedex.alternativeremote.fragment.menu.device.BluetoothDeviceListFragment;
import com.selvedex.alternativeremote.fragment.menu.device.SearchListFragment;
import com.selvedex.alternativeremote.fragment.menu.function.DabFunctionPreferenceFragment;
import com.selvedex.alternativeremote.fragment.menu.function.HdRadioFunctionPreferenceFragment;
import com.selvedex.alternativeremote.fragment.menu.function.RadioFunctionPreferenceFragment;
import com.selvedex.alternativeremote.fragment.menu.illumination.ColorSettingFragment;
import com.selvedex.alternativeremote.fragment.menu.illumination.CustomColorSettingFragment;
import com.selvedex.alternativeremote.fragment.menu.illumination.DimmerSettingFragment;
import com.selvedex.alternativeremote.fragment.menu.illumination.DimmerTimeSettingFragment;
import com.selvedex.alternativeremote.fragment.menu.illumination.IlluminationSettingFragment;
import com.selvedex.alternativeremote.fragment.menu.illumination.IncomingPhoneColorSettingFragment;

public enum MenuMoveEvent {
    AudioBasicSetting(BasicSettingsFragment.class),
    SlaSetting(SlaSettingFragment.class),
    FaderBalanceSetting(FaderBalanceSettingFragment.class),
    AdvancedSetting(AdvancedSettingsFragment.class),
    System(SystemPreferenceFragment.class),
    Illumination(IlluminationSettingFragment.class),
    IlluminationColor(ColorSettingFragment.class),
    IlluminationCustomColor(CustomColorSettingFragment.class),
    /**
     * IlluminationCustomColor, IlluminationKeyCustomColor and IlluminationDisplayCustomColor share
     * one class; only the ARG_TYPE value set in getArguments separates the key and display
     * variants, and the plain one gets no argument at all.
     */
    IlluminationKeyCustomColor(CustomColorSettingFragment.class),
    IlluminationDisplayCustomColor(CustomColorSettingFragment.class),
    IlluminationDimmer(DimmerSettingFragment.class),
    IlluminationDimmerTime(DimmerTimeSettingFragment.class),
    /**
     * The three dimmer time constants share DimmerTimeSettingFragment; getArguments sets
     * ARG_SELECTED_TIME only for the start and end variants.
     */
    IlluminationDimmerStartTime(DimmerTimeSettingFragment.class),
    IlluminationDimmerEndTime(DimmerTimeSettingFragment.class),
    IlluminationPhoneColor(IncomingPhoneColorSettingFragment.class),
    SaveLoadSettings(SaveLoadSettingsFragment.class),
    LoadSettings(LoadSettingsFragment.class),
    DabFunction(DabFunctionPreferenceFragment.class),
    HdRadioFunction(HdRadioFunctionPreferenceFragment.class),
    RadioFunction(RadioFunctionPreferenceFragment.class),
    JasperAudioBasicSetting(JasperBasicSettingsFragment.class),
    JasperCrossoverSetting(JasperCrossoverSettingsFragment.class),
    IdexiManualPost(IdexiManualPostFragment.class),

    Licences(LicencesFragment.class),
    TermsAndConditions(TermsAndConditionsFragment.class),

    BluetoothDevice(BluetoothDeviceListFragment.class),
    BluetoothDeviceSearch(SearchListFragment.class);

    /**
     * The field is typed Class<?>, not bounded to Fragment, so the compiler does not check that
     * each constant names a Fragment subclass.
     */
    @NonNull
    final public Class<?> fragmentClass;

    MenuMoveEvent(@NonNull Class<?> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    /**
     * Returns the simple class name, so constants that share a class also share a tag; for
     * example, all three custom color constants yield CustomColorSettingFragment.
     */
    public String getFragmentTag() {
        return fragmentClass.getSimpleName();
    }
    /**
     * Builds a new Bundle on each call, and constants not listed in the switch get an empty one.
     */
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        switch (this) {
            case IlluminationKeyCustomColor:
                bundle.putInt(CustomColorSettingFragment.ARG_TYPE, CustomColorSettingFragment.TYPE_KEY);
                break;
            case IlluminationDisplayCustomColor:
                bundle.putInt(CustomColorSettingFragment.ARG_TYPE, CustomColorSettingFragment.TYPE_DISPLAY);
                break;
            // Start and end share this branch, and the ternary stores 0 for
            // IlluminationDimmerStartTime and 1 for IlluminationDimmerEndTime.
            case IlluminationDimmerStartTime:
            case IlluminationDimmerEndTime:
                bundle.putInt(DimmerTimeSettingFragment.ARG_SELECTED_TIME, this == IlluminationDimmerStartTime ? 0 : 1);
                break;
        }
        return bundle;
    }
}
