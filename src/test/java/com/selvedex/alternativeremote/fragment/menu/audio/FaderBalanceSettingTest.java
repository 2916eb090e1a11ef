/*
 * Checks that fader and balance changes stay within the limits the simulated car announces. Each
 * test builds its own car state, connects a host and opens the fader/balance screen from the audio
 * menu. Results are checked in three places: the app's FaderBalanceSetting status object, the
 * screen texts and the car's own values. waitFor polls until they all agree.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.FaderBalanceSetting;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cardevice.DeviceState;

@RunWith(RobolectricTestRunner.class)
public class FaderBalanceSettingTest {
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** A drag past the graph's corner and a button stay within the range the car announces, and come back shown. */
    @Test
    public void faderBalanceClampsToTheCarsRange() throws Exception {
        DeviceState car = new DeviceState();
        // These limits are what the clamps below are measured against: fader up to 7 (front),
        // balance down to -5 (left).
        car.faderMax = 7;
        car.balanceMin = -5;
        mHost = new CarDeviceHost(car).connect();
        View screen = mHost.clickMenuItem(AudioMenuHost.openAudio(mHost), "faderBalance").getView();
        TextView fader = screen.findViewById(R.id.faderText);
        TextView balance = screen.findViewById(R.id.balanceText);
        View graph = screen.findViewById(R.id.faderBalanceGraph);
        mHost.waitFor(graph::isEnabled);

        long t = SystemClock.uptimeMillis();
        // (-50, -50) lies beyond the graph's top-left corner, so the point must clamp to fader 7
        // and balance -5, shown as "Front 7" and "Left 5".
        graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -50, -50, 0));
        graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -50, -50, 0));
        // The object is read once, so the polled condition relies on later updates changing its
        // fields in place.
        FaderBalanceSetting shown = mHost.statusHolder().getCarDeviceStatus().faderBalanceSetting;
        // The drag shows its point at once; the texts are checked again once the car has answered.
        mHost.waitFor(() -> shown.currentFader == 7 && shown.currentBalance == -5
                && "Front 7".equals(fader.getText().toString()) && "Left 5".equals(balance.getText().toString())
                && mHost.car(c -> c.fader == 7 && c.balance == -5));

        // One Right step from -5 gives -4, shown as "Left 4".
        screen.findViewById(R.id.balanceRightButton).performClick();
        mHost.waitFor(() -> shown.currentBalance == -4 && "Left 4".equals(balance.getText().toString())
                && mHost.car(c -> c.balance) == -4);
    }

    /** Holding Left stops repeating at the car's minimum: a Right tap made while it is still held is not stepped back. */
    @Test
    public void heldBalanceButtonStopsAtTheCarsMinimum() throws Exception {
        DeviceState car = new DeviceState();
        // Starting one above the minimum means a single repeated step reaches it.
        car.balance = car.balanceMin + 1;
        mHost = new CarDeviceHost(car).connect();
        View screen = mHost.clickMenuItem(AudioMenuHost.openAudio(mHost), "faderBalance").getView();
        View left = screen.findViewById(R.id.balanceLeftButton);
        FaderBalanceSetting shown = mHost.statusHolder().getCarDeviceStatus().faderBalanceSetting;
        mHost.waitFor(() -> left.isEnabled() && shown.currentBalance == car.balanceMin + 1);

        long t = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Only a DOWN is sent, so the button stays held while 700 ms of main-looper time run and
        // it repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        mHost.waitFor(() -> shown.currentBalance == car.balanceMin && mHost.car(c -> c.balance) == car.balanceMin);
        // A further 200 ms held at the minimum must not step below it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // This tap happens while Left is still held, because no UP was sent.
        screen.findViewById(R.id.balanceRightButton).performClick();
        mHost.waitFor(() -> shown.currentBalance == car.balanceMin + 1);
        // If the held Left kept repeating, it would step back to the minimum within these 400 ms.
        // After sync, the car must still hold min + 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        mHost.sync();
        assertEquals(car.balanceMin + 1, (int) mHost.car(c -> c.balance));
    }
}
