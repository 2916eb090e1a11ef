/*
 * Builds the illumination settings screen from a preference XML resource and connects it to the
 * app-wide Otto bus in both directions. User actions go out as events: clicks on the color, dimmer
 * and incoming-phone items post MenuMoveEvent navigation events, slider changes post
 * BrightnessSetEvent values, and the switch posts IlluminationEffectSetEvent. Device state comes
 * back in through applyStatus, which reads the supported features (spec) and current flags
 * (status) from the shared StatusHolder to show or hide, enable and fill each item.
 * applyAppearance pushes the current theme onto the sliders and switch. Both run once when the
 * preferences are created, and again on each StatusUpdateEvent or AppearanceChangedEvent received
 * between onStart and onStop.
 */
package com.selvedex.alternativeremote.fragment.menu.illumination;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.BrightnessSetEvent;
import com.selvedex.alternativeremote.event.IlluminationEffectSetEvent;
import com.selvedex.alternativeremote.event.MenuMoveEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.PreferenceFragment;
import com.selvedex.alternativeremote.preference.AudioSettingSeekBarPreference;
import com.selvedex.alternativeremote.preference.ColoredSwitchPreference;
import com.selvedex.alternativeremote.protocol.entity.BrightnessSetting;
import com.selvedex.alternativeremote.protocol.entity.IlluminationSettingSpec;
import com.selvedex.alternativeremote.protocol.entity.IlluminationSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.AppearanceUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

public class IlluminationSettingFragment extends PreferenceFragment implements MenuContainerFragment.IlluminationMenu {

    /**
     * Assigned in onCreatePreferences and reused by applyStatus and applyAppearance on every
     * refresh; the casts require the XML to declare each keyed item with the matching type.
     */
    private Preference mIlluminationColorPreference, mDimmerPreference;
    private AudioSettingSeekBarPreference mCommonBrightnessPreference, mKeyBrightnessPreference, mDisplayBrightnessPreference;
    private PreferenceCategory mKeyDisplayBrightnessPreference;
    private Preference mIncomingPhoneIlluminationPreference;
    private ColoredSwitchPreference mIlluminationEffectPreference;

    /**
     * Each key must match a key in preference_illumination, otherwise findPreference returns null
     * and the listener setup below throws a NullPointerException.
     */
    private static final String KEY_ILLUMINATION_COLOR = "illuminationColor";
    private static final String KEY_DIMMER = "dimmer";
    private static final String KEY_COMMON_BRIGHTNESS = "commonBrightness";
    private static final String KEY_KEY_DISPLAY_BRIGHTNESS = "keyDisplayBrightness";
    private static final String KEY_KEY_BRIGHTNESS = "keyBrightness";
    private static final String KEY_DISPLAY_BRIGHTNESS = "displayBrightness";
    private static final String KEY_INCOMING_PHONE_ILLUMINATION = "incomingPhoneIllumination";
    private static final String KEY_ILLUMINATION_EFFECT = "illuminationEffect";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML has to be loaded first, because every findPreference lookup below searches the
        // hierarchy it creates.
        addPreferencesFromResource(R.xml.preference_illumination);

        mIlluminationColorPreference = findPreference(KEY_ILLUMINATION_COLOR);
        mDimmerPreference = findPreference(KEY_DIMMER);
        mCommonBrightnessPreference = (AudioSettingSeekBarPreference) findPreference(KEY_COMMON_BRIGHTNESS);
        mKeyDisplayBrightnessPreference = (PreferenceCategory) findPreference(KEY_KEY_DISPLAY_BRIGHTNESS);
        mKeyBrightnessPreference = (AudioSettingSeekBarPreference) findPreference(KEY_KEY_BRIGHTNESS);
        mDisplayBrightnessPreference = (AudioSettingSeekBarPreference) findPreference(KEY_DISPLAY_BRIGHTNESS);
        mIncomingPhoneIlluminationPreference = findPreference(KEY_INCOMING_PHONE_ILLUMINATION);
        mIlluminationEffectPreference = (ColoredSwitchPreference) findPreference(KEY_ILLUMINATION_EFFECT);

        // Returning true marks the click as handled; the screen change itself is left to whoever
        // receives the MenuMoveEvent on the bus.
        mIlluminationColorPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                BusHolder.getInstance().post(MenuMoveEvent.IlluminationColor);
                return true;
            }
        });

        mDimmerPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                BusHolder.getInstance().post(MenuMoveEvent.IlluminationDimmer);
                return true;
            }
        });

        // The value goes through toString before parseInt, so both an Integer and a numeric String
        // work; returning true lets the slider keep the new value.
        mCommonBrightnessPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                int value = Integer.parseInt(newValue.toString());
                BusHolder.getInstance().post(new BrightnessSetEvent(BrightnessSetEvent.Type.Common, value));
                return true;
            }
        });

        mKeyBrightnessPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                int value = Integer.parseInt(newValue.toString());
                BusHolder.getInstance().post(new BrightnessSetEvent(BrightnessSetEvent.Type.Key, value));
                return true;
            }
        });

        mDisplayBrightnessPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                int value = Integer.parseInt(newValue.toString());
                BusHolder.getInstance().post(new BrightnessSetEvent(BrightnessSetEvent.Type.Display, value));
                return true;
            }
        });

        mIncomingPhoneIlluminationPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                BusHolder.getInstance().post(MenuMoveEvent.IlluminationPhoneColor);
                return true;
            }
        });

        // A newValue that is Boolean.TRUE maps to On, and anything else, including null, maps to
        // Off.
        mIlluminationEffectPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                IlluminationEffectSetEvent event = Boolean.TRUE.equals(newValue) ? IlluminationEffectSetEvent.On : IlluminationEffectSetEvent.Off;
                BusHolder.getInstance().post(event);
                return true;
            }
        });

        // The first fill runs here because the bus is only registered in onStart, so updates
        // posted before then would be missed.
        applyStatus();
        applyAppearance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscriptions are active only between onStart and onStop, so handlers never touch the
        // preferences while the fragment is stopped.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    /**
     * Each item follows the same pattern. Its spec flag decides visibility, and setVisible is
     * called only when that flag differs from the current state. Only while the item is visible is
     * it enabled from its status flag, and its range or checked state updated. A hidden item keeps
     * whatever enabled state and values it last had.
     */
    private void applyStatus() {
        StatusHolder statusHolder = getStatusHolder();
        IlluminationSettingSpec spec = statusHolder.getCarDeviceSpec().illuminationSettingSpec;
        IlluminationSettingStatus status = statusHolder.getCarDeviceStatus().illuminationSettingStatus;

        boolean config;

        // The color item takes both of its flags from StatusHolder helper methods, not from the
        // spec and status fields used by the other items.
        config = statusHolder.isColorMenuSupported();
        if (config != mIlluminationColorPreference.isVisible()) {
            mIlluminationColorPreference.setVisible(config);
        }
        if (config) {
            config = statusHolder.isColorMenuEnabled();
            mIlluminationColorPreference.setEnabled(config);
        }

        config = spec.dimmerSettingSupported;
        if (config != mDimmerPreference.isVisible()) {
            mDimmerPreference.setVisible(config);
        }
        if (config) {
            config = status.dimmerSettingEnabled;
            mDimmerPreference.setEnabled(config);
        }

        config = spec.brightnessSettingSupported;
        if (config != mCommonBrightnessPreference.isVisible()) {
            mCommonBrightnessPreference.setVisible(config);
        }
        if (config) {
            config = status.brightnessSettingEnabled;
            mCommonBrightnessPreference.setEnabled(config);
            // The slider takes its range and position from the device values; for example, min 0,
            // max 40 and current 20 show the thumb halfway along.
            BrightnessSetting setting = statusHolder.getCarDeviceStatus().brightnessSetting;
            mCommonBrightnessPreference.setMin(setting.getMin());
            mCommonBrightnessPreference.setMax(setting.getMax());
            mCommonBrightnessPreference.setProgress(setting.getCurrent());
        }

        // The category stays visible if either child is supported. For example, display
        // unsupported and key supported shows the category with only the key slider inside.
        config = spec.dispBrightnessSettingSupported || spec.keyBrightnessSettingSupported;
        if (config != mKeyDisplayBrightnessPreference.isVisible()) {
            mKeyDisplayBrightnessPreference.setVisible(config);
        }

        config = spec.dispBrightnessSettingSupported;
        if (config != mDisplayBrightnessPreference.isVisible()) {
            mDisplayBrightnessPreference.setVisible(config);
        }
        if (config) {
            config = status.dispBrightnessSettingEnabled;
            mDisplayBrightnessPreference.setEnabled(config);
            BrightnessSetting setting = statusHolder.getCarDeviceStatus().dispBrightnessSetting;
            mDisplayBrightnessPreference.setMin(setting.getMin());
            mDisplayBrightnessPreference.setMax(setting.getMax());
            mDisplayBrightnessPreference.setProgress(setting.getCurrent());
        }

        config = spec.keyBrightnessSettingSupported;
        if (config != mKeyBrightnessPreference.isVisible()) {
            mKeyBrightnessPreference.setVisible(config);
        }
        if (config) {
            config = status.keyBrightnessSettingEnabled;
            mKeyBrightnessPreference.setEnabled(config);
            BrightnessSetting setting = statusHolder.getCarDeviceStatus().keyBrightnessSetting;
            mKeyBrightnessPreference.setMin(setting.getMin());
            mKeyBrightnessPreference.setMax(setting.getMax());
            mKeyBrightnessPreference.setProgress(setting.getCurrent());
        }

        config = spec.btPhoneColorSettingSupported;
        if (config != mIncomingPhoneIlluminationPreference.isVisible()) {
            mIncomingPhoneIlluminationPreference.setVisible(config);
        }
        if (config) {
            config = status.btPhoneColorSettingEnabled;
            mIncomingPhoneIlluminationPreference.setEnabled(config);
        }

        config = spec.hotaruNoHikariLikeSettingSupported;
        if (config != mIlluminationEffectPreference.isVisible()) {
            mIlluminationEffectPreference.setVisible(config);
        }
        if (config) {
            // The enabled state comes from the status flag, while the checked state comes from a
            // separate device-status value.
            config = status.hotaruNoHikariLikeSettingEnabled;
            mIlluminationEffectPreference.setEnabled(config);
            config = statusHolder.getCarDeviceStatus().isIlluminationEffect();
            mIlluminationEffectPreference.setChecked(config);
        }
    }

    /**
     * Only the three sliders and the effect switch are themed here; the click-only items are left
     * unchanged.
     */
    private void applyAppearance() {
        Context context = getContext();
        AppearanceSpec appearance = AppearanceSpec.getCurrentAppearance(context);

        mCommonBrightnessPreference.setAppearance(appearance);
        mKeyBrightnessPreference.setAppearance(appearance);
        mDisplayBrightnessPreference.setAppearance(appearance);

        AppearanceUtil.setTrackTint(context, appearance, mIlluminationEffectPreference, true);
    }

}
