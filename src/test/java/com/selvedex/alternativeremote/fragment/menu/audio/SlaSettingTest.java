/*
 * Checks the source level adjuster on the audio menu. It opens the screen, waits for the seek bar
 * to be enabled and reads the car's minimum level. It then acts out a user drag through the bar's
 * own change listener and waits until step 3 is in the app's status, shown as "+3" and stored on
 * the car.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlaSettingTest {
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** The source level set on the seek bar reaches the car and comes back shown. */
    @Test
    public void sourceLevelReachesTheCarAndComesBack() throws Exception {
        mHost = new CarDeviceHost().connect();
        View screen = mHost.clickMenuItem(AudioMenuHost.openAudio(mHost), "sourceLevelAdjuster").getView();
        SeekBar bar = screen.findViewById(R.id.seekbar);
        TextView value = screen.findViewById(R.id.currentValueText);
        mHost.waitFor(bar::isEnabled);
        int min = mHost.car(c -> c.slaMin);

        // The shadow gives the listener the screen installed, so the test can call it the way a
        // touch would.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Start and stop enclose the progress change the way a real drag does.
        drag.onStartTrackingTouch(bar);
        // Progress counts from the car's minimum, so step = progress + min; with a minimum of -5,
        // progress 8 gives step 3.
        bar.setProgress(3 - min);
        drag.onStopTrackingTouch(bar);
        // All three must agree: the app's status, the text shown with its sign, and the car's
        // stored value.
        mHost.waitFor(() -> mHost.statusHolder().getCarDeviceStatus().slaSetting.currentStep == 3
                && "+3".equals(value.getText().toString()) && mHost.car(c -> c.sla) == 3);
    }
}
