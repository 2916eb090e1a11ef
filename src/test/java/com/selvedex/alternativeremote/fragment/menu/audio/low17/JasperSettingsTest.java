/*
 * Runs the audio menu on a car whose audio menu kind is Jasper. Audio opens the Jasper basic
 * screen; pressing the vocal preset must leave that button selected and the car's EQ type at the
 * vocal code. Advanced then opens the crossover screen, where the press helper changes the High
 * Pass Filter row and the Cut-off row. The final wait checks the row texts, the LPF summary and
 * two cells of the car's crossover table.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.low17;

import static com.selvedex.alternativeremote.fragment.menu.audio.AudioMenuHost.press;
import static com.selvedex.alternativeremote.fragment.menu.audio.AudioMenuHost.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AudioMenuHost;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cardevice.DeviceState;

@RunWith(RobolectricTestRunner.class)
public class JasperSettingsTest {
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /**
     * On a Jasper unit, Audio opens the Jasper screen, whose preset comes back from the
     * car; Advanced opens the Jasper crossover, whose HPF switch and LPF cut-off come back shown.
     */
    @Test
    public void jasperBasicAndCrossoverScreens() throws Exception {
        // A taller screen than the default, so the crossover rows below the graph get laid out.
        RuntimeEnvironment.setQualifiers("+h1000dp");
        // The state is built before the host so the car reports the Jasper menu from the first
        // connection.
        DeviceState car = new DeviceState();
        car.audioMenu = DeviceState.AudioMenu.JASPER;
        mHost = new CarDeviceHost(car).connect();
        MenuContainerFragment menu = AudioMenuHost.openAudio(mHost);
        // The screen on top of the menu's child stack is the one Audio opened.
        View basic = CarDeviceHost.top(menu.getChildFragmentManager()).getView();
        assertTrue(CarDeviceHost.top(menu.getChildFragmentManager()) instanceof JasperBasicSettingsFragment);
        basic.findViewById(R.id.vocalButton).performClick();
        // The top screen is looked up again instead of reusing basic, so the check reads whatever
        // view is shown when the car's reply arrives.
        mHost.waitFor(() -> CarDeviceHost.top(menu.getChildFragmentManager()).getView().findViewById(R.id.vocalButton).isSelected()
                && mHost.car(c -> c.eqType) == EqualizerSettingType.VOCAL.code);

        View crossover = mHost.clickMenuItem(menu, "advancedSetting").getView();
        // The speaker info view carries the LPF summary checked at the end.
        View sw = crossover.findViewById(R.id.swSpeakerInfo);
        press(mHost, crossover, "High Pass Filter", 0, 1);
        press(mHost, crossover, "Cut-off", 1, 1);
        // Rows are matched as texts joins them, so the High Pass Filter row must read ON and the
        // car's two crossover cells must hold the values sent.
        mHost.waitFor(() -> texts(crossover).contains("High Pass Filter|◀|ON|") && texts(sw).contains("LPF 100Hz")
                && mHost.car(c -> c.jasperCrossover[0][0] == 1 && c.jasperCrossover[1][1] == 3));
    }
}
