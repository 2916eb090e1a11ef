/*
 * Builds the radio tuner function settings screen from a fixed list of specs. Each spec ties a
 * preference key to a TunerFunctionType, reads support from the tuner part of the device spec, and
 * reads the enabled flag and current value from the tuner status in a StatusHolder. Most entries
 * only report state; BSM and seek also handle clicks by posting set requests on the shared Otto
 * bus. The TA setting appears under two keys whose support conditions exclude each other,
 * depending on whether the device lists DAB as a source. Status and appearance are applied after
 * inflation and again on each matching bus event while the fragment is started.
 */
package com.selvedex.alternativeremote.fragment.menu.function;

import android.content.Context;
import android.os.Bundle;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.FunctionSetEvent;
import com.selvedex.alternativeremote.event.UpClickEvent;
import com.selvedex.alternativeremote.protocol.entity.FMTunerSetting;
import com.selvedex.alternativeremote.protocol.entity.LocalSetting;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.PCHManualSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TASetting;
import com.selvedex.alternativeremote.protocol.entity.TunerFunctionSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.TunerFunctionType;
import com.selvedex.alternativeremote.protocol.entity.TunerSettingSpec;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class RadioFunctionPreferenceFragment extends AbstractFunctionPreferenceFragment {

    /**
     * Base for every tuner entry. getSpec and getStatus point each override at the tuner slices of
     * the device spec and of the device status.
     */
    public static abstract class RadioFunctionPreferenceSpec extends PreferenceSpec<TunerFunctionType> {

        public RadioFunctionPreferenceSpec(String key, TunerFunctionType settingType) {
            super(key, settingType);
        }

        public TunerSettingSpec getSpec(StatusHolder holder) {
            return holder.getCarDeviceSpec().tunerSettingSpec;
        }

        public TunerFunctionSettingStatus getStatus(StatusHolder holder) {
            return holder.getCarDeviceStatus().tunerFunctionSettingStatus;
        }
    }

    /**
     * One spec per preference key, kept in declaration order and filled by the initializer below
     * before any constructor body runs. The keys are all different, but two of them share the TA
     * setting type.
     */
    private List<RadioFunctionPreferenceSpec> mSpecs = new ArrayList<>();

    {
        mSpecs.add(new RadioFunctionPreferenceSpec("fmSetting", TunerFunctionType.FM_TUNER_SETTING) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).fmSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).fmSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                // Gives the FM tuner setting's code, or null when the device has not reported one
                // yet.
                FMTunerSetting setting = getStatus(holder).fmTunerSetting;
                return (setting != null) ? setting.code : null;
            }
        });

        mSpecs.add(new RadioFunctionPreferenceSpec("bsm", TunerFunctionType.BSM) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).bsmSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).bsmSettingEnabled;
            }

            @Override
            public void onClick(StatusHolder holder) {
                // BSM has no displayed value. A click posts a set request carrying the value 1 for
                // this type, then posts an UpClickEvent, in that order.
                FunctionSetEvent event = FunctionSetEvent.createEvent(settingType, 1);
                BusHolder.getInstance().post(event);
                BusHolder.getInstance().post(UpClickEvent.INSTANCE);
            }
        });

        mSpecs.add(new RadioFunctionPreferenceSpec("region", TunerFunctionType.REG) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).regSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).regSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                // The region setting is returned as stored, unlike the entries that turn an enum
                // into its code.
                return getStatus(holder).regSetting;
            }
        });

        mSpecs.add(new RadioFunctionPreferenceSpec("local", TunerFunctionType.LOCAL) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).localSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).localSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                LocalSetting setting = getStatus(holder).localSetting;
                return (setting != null) ? setting.code : null;
            }
        });

        mSpecs.add(new RadioFunctionPreferenceSpec("ta", TunerFunctionType.TA) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                // TA is shown under this key only when TA is supported and the device lists DAB
                // among its sources. ta_switch below takes the non-DAB case, so at most one of the
                // two is ever supported, and neither is supported when TA itself is not.
                return getSpec(holder).taSettingSupported
                        && holder.getCarDeviceSpec().supportedSources.contains(MediaSourceType.DAB);
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).taSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                // Gives the TA setting's code, or null when no TA setting has been reported.
                TASetting setting = getStatus(holder).taSetting;
                return (setting != null) ? setting.code : null;
            }
        });

        mSpecs.add(new RadioFunctionPreferenceSpec("ta_switch", TunerFunctionType.TA) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                // This is the exact complement of the DAB check on the "ta" key, under the same
                // taSettingSupported condition.
                return getSpec(holder).taSettingSupported
                        && !holder.getCarDeviceSpec().supportedSources.contains(MediaSourceType.DAB);
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).taSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                // The switch form yields a Boolean rather than a code: true only for RDS_TA_ON,
                // and false for every other setting, including a missing one.
                return getStatus(holder).taSetting == TASetting.RDS_TA_ON;
            }
        });

        mSpecs.add(new RadioFunctionPreferenceSpec("af", TunerFunctionType.AF) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).afSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).afSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                // The AF, news and alarm entries below return their stored settings unchanged,
                // with no null handling of their own.
                return getStatus(holder).afSetting;
            }
        });

        mSpecs.add(new RadioFunctionPreferenceSpec("news", TunerFunctionType.NEWS) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).newsSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).newsSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                return getStatus(holder).newsSetting;
            }
        });

        mSpecs.add(new RadioFunctionPreferenceSpec("alarm", TunerFunctionType.ALARM) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).alarmSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).alarmSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                return getStatus(holder).alarmSetting;
            }
        });

        mSpecs.add(new RadioFunctionPreferenceSpec("seek", TunerFunctionType.PCH_MANUAL) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).pchManualSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).pchManualEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                // Falls back to MANUAL when the device has not reported a setting, so this entry
                // always returns a code and never null.
                return ((getStatus(holder).pchManualSetting != null) ? getStatus(holder).pchManualSetting : PCHManualSetting.MANUAL).code;
            }

            @Override
            public CharSequence getEntry(Context context, StatusHolder holder) {
                // The int cast can unbox because getValue above always returns a code, never null.
                int value = (int) getValue(holder);
                // Maps the code to a label: 0 gives the manual string and 1 the seek string. Any
                // other code yields an empty entry rather than an error.
                switch (value) {
                    case 0:
                        return context.getString(R.string.a281_manual);
                    case 1:
                        return context.getString(R.string.a280_radiofunc_seek_pch);
                    default:
                        return "";
                }
            }

            @Override
            public void onClick(StatusHolder holder) {
                // Unlike getValue, there is no MANUAL fallback here. With no reported setting, the
                // click does nothing and nothing is posted.
                PCHManualSetting setting = holder.getCarDeviceStatus().tunerFunctionSettingStatus.pchManualSetting;
                if (setting != null) {
                    // toggle gives the next mode, and its code is sent as the requested value.
                    // Unlike BSM, no UpClickEvent follows the request.
                    PCHManualSetting next = setting.toggle();
                    FunctionSetEvent event = FunctionSetEvent.createEvent(settingType, next.code);
                    BusHolder.getInstance().post(event);
                }
            }
        });
    }

    @Override
    protected List<? extends PreferenceSpec> getPreferenceSpecs() {
        // Returns the live list, typed with a wildcard instead of the concrete spec type used by
        // the HD Radio fragment.
        return mSpecs;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML is inflated first so that the listener setup and the status and appearance
        // passes work on the preferences it declares.
        addPreferencesFromResource(R.xml.preference_radio_function);
        setupPreferenceListeners();
        applyStatus();
        applyAppearance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only while started, so the two subscriber methods below
        // receive nothing while it is stopped.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before the base onStop, mirroring onStart, so each register has a matching
        // unregister.
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        // Every status update reapplies all specs from the current holder, ignoring the event's
        // payload.
        applyStatus();
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        // Appearance changes are reapplied in full on each event.
        applyAppearance();
    }
}
