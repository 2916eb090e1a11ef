package com.selvedex.alternativeremote.fragment.menu.function;

import static org.junit.Assert.assertFalse;

import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.LocalSetting;
import com.selvedex.alternativeremote.protocol.entity.RequestStatus;
import com.selvedex.alternativeremote.protocol.entity.TASetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

import cardevice.DeviceState;
import cardevice.DeviceState.Source;

@RunWith(RobolectricTestRunner.class)
public class FunctionSettingTest {
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** Connects to a car playing {@code source}, waits for its function settings and opens the menu entry {@code key}. */
    private AbstractFunctionPreferenceFragment open(DeviceState car, Source source, String key,
                                                    Function<CarDeviceStatus, RequestStatus> fetched) throws Exception {
        car.currentSource = source;
        mHost = new CarDeviceHost(car).connect();
        MenuContainerFragment menu = mHost.openMenu();
        mHost.passTime(() -> fetched.apply(mHost.statusHolder().getCarDeviceStatus()) == RequestStatus.SENT);
        return (AbstractFunctionPreferenceFragment) mHost.clickMenuItem(menu, key);
    }

    /**
     * On a car without DAB the coded TA item (which offers DAB TA) is hidden and TA is a
     * switch; switching TA off reaches the car and comes back.
     */
    @Test
    public void radioFunctionOnCarWithoutDab() throws Exception {
        DeviceState car = new DeviceState();
        car.supportedSources.remove(Source.DAB);
        AbstractFunctionPreferenceFragment radio = open(car, Source.RADIO, "radioFunction",
                s -> s.tunerFunctionSettingStatus.requestStatus);
        assertFalse(radio.findPreference("ta").isVisible());
        SwitchPreferenceCompat ta = radio.findPreference("ta_switch");
        mHost.waitFor(() -> ta.isVisible() && ta.isEnabled() && ta.isChecked());

        ta.performClick();
        mHost.waitFor(() -> car.radioFunction[4] == 0
                && mHost.statusHolder().getCarDeviceStatus().tunerFunctionSettingStatus.taSetting == TASetting.OFF
                && !ta.isChecked());
    }

    /** Switching DAB soft link off reaches the car and comes back to the switch. */
    @Test
    public void dabFunction() throws Exception {
        DeviceState car = new DeviceState();
        AbstractFunctionPreferenceFragment dab = open(car, Source.DAB, "dabFunction",
                s -> s.dabFunctionSettingStatus.requestStatus);
        SwitchPreferenceCompat softLink = dab.findPreference("softLink");
        mHost.waitFor(() -> softLink.isEnabled() && softLink.isChecked());

        softLink.performClick();
        mHost.waitFor(() -> car.dabFunction[2] == 0
                && !mHost.statusHolder().getCarDeviceStatus().dabFunctionSettingStatus.softlinkSetting
                && !softLink.isChecked());
    }

    /** An HD Radio local level chosen from its list reaches the car and is shown as the car reports it. */
    @Test
    public void hdRadioFunction() throws Exception {
        DeviceState car = new DeviceState();
        AbstractFunctionPreferenceFragment hd = open(car, Source.HD_RADIO, "hdRadioFunction",
                s -> s.hdRadioFunctionSettingStatus.requestStatus);
        ListPreference local = hd.findPreference("local");
        mHost.waitFor(() -> local.isEnabled() && "0".equals(local.getValue()));

        local.callChangeListener("2");
        mHost.waitFor(() -> car.hdFunction[1] == 2
                && mHost.statusHolder().getCarDeviceStatus().hdRadioFunctionSettingStatus.localSetting == LocalSetting.LEVEL2
                && "2".equals(local.getValue()));
    }
}
