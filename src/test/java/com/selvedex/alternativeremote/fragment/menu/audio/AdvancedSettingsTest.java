package com.selvedex.alternativeremote.fragment.menu.audio;

import static com.selvedex.alternativeremote.fragment.menu.audio.AudioMenuHost.press;
import static com.selvedex.alternativeremote.fragment.menu.audio.AudioMenuHost.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.entity.TimeAlignmentSettingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cardevice.DeviceState;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {
    private CarDeviceHost mHost;
    private View mScreen;

    @Before
    public void setUp() throws Exception {
        mHost = new CarDeviceHost().connect();
        mScreen = mHost.clickMenuItem(AudioMenuHost.openAudio(mHost), "advancedSetting").getView();
    }

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** On a tapped speaker, a level step and a crossover change (HPF on, cut-off up) reach the car and come back shown. */
    @Test
    public void speakerLevelAndCrossoverComeBack() {
        View fl = mScreen.findViewById(R.id.flSpeakerInfo);
        fl.performClick();
        mHost.waitFor(() -> mScreen.findViewById(R.id.speakerSettingMenu).getVisibility() == View.VISIBLE);

        press(mHost, mScreen, "Speaker Level", 0, 1);
        // The screen shows a step at once (local echo): the car's copy is awaited too.
        mHost.waitFor(() -> texts(fl).contains("+1dB") && mHost.car(c -> c.speakerLevels[0]) == 1);

        press(mHost, mScreen, "High Pass Filter", 0, 1);
        mHost.waitFor(() -> mHost.car(c -> c.crossover[0][0]) == 1
                && texts(mScreen.findViewById(R.id.speakerSettingMenu)).contains("High Pass Filter|◀|ON|"));
        press(mHost, mScreen, "Cut-off", 0, 1);
        mHost.waitFor(() -> texts(fl).contains("HPF 100Hz") && mHost.car(c -> c.crossover[0][1]) == 3);
    }

    /** The TA button steps the car's mode Custom, Initial, AutoTA, OFF and back to Custom. */
    @Test
    public void timeAlignmentModeCycles() {
        View ta = mScreen.findViewById(R.id.taButton);
        TimeAlignmentSettingMode[] expected = {TimeAlignmentSettingMode.Initial, TimeAlignmentSettingMode.AutoTA,
                TimeAlignmentSettingMode.OFF, TimeAlignmentSettingMode.Custom};
        for (TimeAlignmentSettingMode mode : expected) {
            ta.performClick();
            mHost.waitFor(() -> mHost.statusHolder().getCarDeviceStatus().timeAlignmentSetting.mode == mode
                    && mHost.car(c -> c.taMode) == mode.code);
        }
    }

    /** Back from the background after the car disconnected, the speaker menu holds one set of rows for the new (standard) mode, not two. */
    @Test
    public void speakerRowsRebuiltOnceWhenModeChanges() throws Exception {
        mHost.close();
        DeviceState car = new DeviceState();
        car.twoWayNetwork = true;
        mHost = new CarDeviceHost(car).connect();
        mScreen = mHost.clickMenuItem(AudioMenuHost.openAudio(mHost), "advancedSetting").getView();
        mScreen.findViewById(R.id.flSpeakerInfo).performClick();
        View menu = mScreen.findViewById(R.id.speakerSettingMenu);
        mHost.waitFor(() -> menu.getVisibility() == View.VISIBLE && texts(menu).contains("Cut-off|−|2.5kHz|"));

        mHost.main().pause().stop();
        mHost.device.sendDisconnect();
        mHost.waitFor(() -> mHost.statusHolder().getSessionStatus() != SessionStatus.CONNECTED);
        mHost.main().restart().resume();
        mHost.waitFor(() -> texts(menu).contains("Cut-off|−|50Hz|"));
        String rows = texts(menu);
        assertEquals(rows, 1, rows.split("Speaker Level\\|", -1).length - 1);
    }
}
