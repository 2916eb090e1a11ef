/*
 * Builds the HD Radio function settings screen from a fixed list of per-setting specs. Each spec
 * pairs a preference key with an HdRadioFunctionType, reads its supported flag from the device
 * spec, and reads its enabled flag and value from the device status held in a StatusHolder. The
 * list is filled by an instance initializer when the fragment is constructed and is handed out
 * through getPreferenceSpecs. After the preference XML is inflated, the inherited helpers apply
 * the current status and appearance. While the fragment is started, it listens on the shared Otto
 * bus and reapplies them whenever a status or appearance event arrives.
 */
package com.selvedex.alternativeremote.fragment.menu.function;

import android.os.Bundle;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.FunctionSetEvent;
import com.selvedex.alternativeremote.event.UpClickEvent;
import com.selvedex.alternativeremote.protocol.entity.HdRadioFunctionSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.HdRadioFunctionType;
import com.selvedex.alternativeremote.protocol.entity.HdRadioSettingSpec;
import com.selvedex.alternativeremote.protocol.entity.LocalSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HdRadioFunctionPreferenceFragment extends AbstractFunctionPreferenceFragment {

    /**
     * Base for every HD Radio entry. getSpec and getStatus give each override the HD Radio slice
     * of the device spec and of the device status, so all entries read their flags through the
     * same two paths.
     */
    public static abstract class HdRadioFunctionPreferenceSpec extends PreferenceSpec<HdRadioFunctionType> {

        public HdRadioFunctionPreferenceSpec(String key, HdRadioFunctionType type) {
            super(key, type);
        }

        public HdRadioSettingSpec getSpec(StatusHolder holder) {
            return holder.getCarDeviceSpec().hdRadioSettingSpec;
        }

        public HdRadioFunctionSettingStatus getStatus(StatusHolder holder) {
            return holder.getCarDeviceStatus().hdRadioFunctionSettingStatus;
        }
    }

    /**
     * Holds one spec per preference key, in declaration order. The initializer below runs before
     * any constructor body, so the list is complete before onCreatePreferences or any bus event
     * can use it.
     */
    private List<HdRadioFunctionPreferenceSpec> mSpecs = new ArrayList<>();

    {
        mSpecs.add(new HdRadioFunctionPreferenceSpec("bsm", HdRadioFunctionType.BSM) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).bsmSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).bsmSettingEnabled;
            }

            // BSM overrides no getValue and acts only on click. It posts a set request carrying
            // the value 1 for this setting type, then posts an UpClickEvent, in that order.
            @Override
            public void onClick(StatusHolder holder) {
                FunctionSetEvent event = FunctionSetEvent.createEvent(settingType, 1);
                BusHolder.getInstance().post(event);
                BusHolder.getInstance().post(UpClickEvent.INSTANCE);
            }
        });

        mSpecs.add(new HdRadioFunctionPreferenceSpec("local", HdRadioFunctionType.LOCAL) {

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
                // Reports the local setting's code, or null when the device has not yet reported a
                // local setting, instead of failing on the missing object.
                LocalSetting setting = getStatus(holder).localSetting;
                return (setting != null) ? setting.code : null;
            }
        });

        mSpecs.add(new HdRadioFunctionPreferenceSpec("hdSeek", HdRadioFunctionType.HD_SEEK) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).hdSeekSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).hdSeekSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                // Unlike the local entry, the stored HD seek setting is returned as it is, with no
                // conversion to a code.
                return getStatus(holder).hdSeekSetting;
            }
        });

        mSpecs.add(new HdRadioFunctionPreferenceSpec("blending", HdRadioFunctionType.BLENDING) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).blendingSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).blendingSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                return getStatus(holder).blendingSetting;
            }
        });

        mSpecs.add(new HdRadioFunctionPreferenceSpec("activeRadio", HdRadioFunctionType.ACTIVE_RADIO) {

            @Override
            public boolean isSupported(StatusHolder holder) {
                return getSpec(holder).activeRadioSettingSupported;
            }

            @Override
            public boolean isEnabled(StatusHolder holder) {
                return getStatus(holder).activeRadioSettingEnabled;
            }

            @Override
            public Object getValue(StatusHolder holder) {
                return getStatus(holder).activeRadioSetting;
            }
        });
    }

    @Override
    protected List<HdRadioFunctionPreferenceSpec> getPreferenceSpecs() {
        // Returns the live list itself, so any change to mSpecs is seen by whoever calls this.
        return mSpecs;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML is inflated first so that the listener setup and the status and appearance
        // passes that follow work on the preferences it declares.
        addPreferencesFromResource(R.xml.preference_hd_radio_function);
        setupPreferenceListeners();
        applyStatus();
        applyAppearance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration only while started means status and appearance events are not delivered to
        // a stopped fragment; onStop undoes it so each register has a matching unregister.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before the base onStop runs, the mirror of the order used in onStart.
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        // Any status update rereads every spec from the current holder; the event's own contents
        // are not used.
        applyStatus();
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        // Reapplies appearance on every change event, ignoring the event's contents.
        applyAppearance();
    }
}
