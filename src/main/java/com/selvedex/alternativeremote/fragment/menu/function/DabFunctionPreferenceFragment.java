/*
 * Shows the DAB function settings: traffic announcement, service follow and softlink. For each
 * one, support is read from the car device spec and the enabled state and value from the car
 * device status. On creation the preference XML is added, listeners are wired, and status and
 * appearance are applied once. Between onStart and onStop, status and appearance events reapply
 * them.
 */
package com.selvedex.alternativeremote.fragment.menu.function;

import android.os.Bundle;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.protocol.entity.DabFunctionSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.DabFunctionType;
import com.selvedex.alternativeremote.protocol.entity.DabSettingSpec;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TASetting;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DabFunctionPreferenceFragment extends AbstractFunctionPreferenceFragment {

    /**
     * Filled by the instance initializer below, so each fragment has its own three specs before
     * any lifecycle call. Their keys must match the preferences in preference_dab_function.
     */
    private List<DabFunctionPreferenceSpec> mSpecs = new ArrayList<>();

    {
        mSpecs.add(new DabFunctionPreferenceSpec("ta", DabFunctionType.TA) {
            @Override
            public boolean isSupported(StatusHolder holder) {
                return this.getSpec(holder).taSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return this.getStatus(holder).taSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                // Gives the setting's code, or null when no setting is known, which leaves the
                // preference as it is.
                TASetting setting = this.getStatus(holder).taSetting;
                return setting != null ? setting.code : null;
            }
        });
        mSpecs.add(new DabFunctionPreferenceSpec("serviceFollow", DabFunctionType.SERVICE_FOLLOW) {
            @Override
            public boolean isSupported(StatusHolder holder) {
                return this.getSpec(holder).serviceFollowSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return this.getStatus(holder).serviceFollowSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                // The raw status value is passed on; the preference's type decides in
                // onStatusUpdate whether it becomes a list value or a switch state.
                return this.getStatus(holder).serviceFollowSetting;
            }
        });
        mSpecs.add(new DabFunctionPreferenceSpec("softLink", DabFunctionType.SOFTLINK) {
            @Override
            public boolean isSupported(StatusHolder holder) {
                return this.getSpec(holder).softlinkSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return this.getStatus(holder).softlinkSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                return this.getStatus(holder).softlinkSetting;
            }
        });
    }

    public DabFunctionPreferenceFragment() {
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come first, because listener setup, status and appearance all look preferences up
        // by key.
        addPreferencesFromResource(R.xml.preference_dab_function);
        setupPreferenceListeners();
        applyStatus();
        applyAppearance();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    /*
     * ==========
     * Event handlers
     * ==========
     */

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        applyStatus();
    }

    @Override
    protected List<DabFunctionPreferenceSpec> getPreferenceSpecs() {
        return mSpecs;
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    public static abstract class DabFunctionPreferenceSpec
            extends PreferenceSpec<DabFunctionType> {

        public DabFunctionPreferenceSpec(String key, DabFunctionType settingType) {
            super(key, settingType);
        }

        /**
         * Supported flags come from the car device spec, while enabled flags and values come from
         * the live device status in getStatus.
         */
        public DabSettingSpec getSpec(StatusHolder holder) {
            return holder.getCarDeviceSpec().dabSettingSpec;
        }

        public DabFunctionSettingStatus getStatus(StatusHolder holder) {
            return holder.getCarDeviceStatus().dabFunctionSettingStatus;
        }
    }
}
