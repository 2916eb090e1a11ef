/*
 * Checks the life of the app's car service against the fake device: a session opening, the EULA
 * preference gating it, a connect that fails, the foreground notification, the service stopping
 * when the device stops, and status pushed by the device. Tests that start the service themselves
 * call FakeDevice.startCarRemoteService with CarDeviceHost.HOST and the device's port, and set the
 * EULA preference first or leave it unset. Results are read from statusHolder(), from Robolectric
 * shadows of the service and its notification, and from the device's log. Each test stores its
 * host in mHost so that tearDown closes it.
 */
package com.selvedex.alternativeremote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.activity.MainActivity;
import com.selvedex.alternativeremote.fakedevice.FakeDevice;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cardevice.DeviceState;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        // The host is null when a test fails before assigning it.
        if (mHost != null) mHost.close();
    }

    /** The service, started through FakeDevice with the stand-in's port, opens a session. */
    @Test
    public void fakeDeviceSessionOpens() throws Exception {
        mHost = new CarDeviceHost().connect();
        assertEquals(SessionStatus.CONNECTED, mHost.statusHolder().getSessionStatus());
        // A source type present after connect shows that device status reached the app, not just
        // that the session status changed.
        assertNotNull(mHost.statusHolder().getCarDeviceStatus().sourceType);
    }

    /** EULA gate: without agreement the service creates no session and never connects. */
    @Test
    public void noSessionWithoutEula() throws Exception {
        mHost = new CarDeviceHost();
        // PreferencesUtil.setAgreeEula is not called here, unlike failedConnectEndsDisconnected.
        // That unset agreement is the condition under test.
        FakeDevice.startCarRemoteService(mHost.app, CarDeviceHost.HOST, mHost.device.getPort());
        long end = System.currentTimeMillis() + 1500;
        // The condition depends only on the clock, so this is a fixed pause of about 1500 ms that
        // gives the service time to try to connect before the checks.
        mHost.waitFor(() -> System.currentTimeMillis() > end);
        // The service was created even without agreement, so what it must not do is open a
        // session.
        assertNotNull(mHost.service);
        assertEquals(SessionStatus.DISCONNECTED, mHost.statusHolder().getSessionStatus());
        // The device logs a line starting "app connected" when the app reaches it, so no such line
        // means no connection was made.
        assertFalse(mHost.device.getLog().stream().anyMatch(l -> l.startsWith("app connected")));
    }

    /** When the transport cannot connect (nothing listens on the port), the session ends DISCONNECTED, not CONNECTING. */
    @Test
    public void failedConnectEndsDisconnected() throws Exception {
        mHost = new CarDeviceHost();
        // The port is read before stop(), so the service is pointed at a port where nothing
        // listens.
        int port = mHost.device.getPort();
        mHost.device.stop();
        // Agreement is given so that only the failed connect, not the EULA gate, can end the
        // session.
        PreferencesUtil.setAgreeEula(mHost.app, true);
        FakeDevice.startCarRemoteService(mHost.app, CarDeviceHost.HOST, port);
        // The service is checked for null first because it may not exist yet when polling starts.
        // The test then waits for the service to stop itself after the failure.
        mHost.waitFor(() -> mHost.service != null && shadowOf(mHost.service.get()).isStoppedBySelf(), 20000);
        assertEquals(SessionStatus.DISCONNECTED, mHost.statusHolder().getSessionStatus());
    }

    /** The service runs in the foreground with the "ARC" notification that opens MainActivity. */
    @Test
    public void foregroundNotificationPosted() throws Exception {
        mHost = new CarDeviceHost().connect();
        // The notification the service last passed to startForeground. It is null if the service
        // never went to the foreground.
        Notification n = shadowOf(mHost.service.get()).getLastForegroundNotification();
        assertNotNull(n);
        assertEquals("ARC", n.getChannelId());
        assertEquals(mHost.app.getString(R.string.arcIsRunning), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Opening the notification must start MainActivity. The class name is read from the intent
        // saved in the PendingIntent's shadow.
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The stand-in stops; the app posts SessionClosedEvent and releases its start id, so the service stops. */
    @Test
    public void deviceStopClosesSessionAndStopsService() throws Exception {
        mHost = new CarDeviceHost().connect();
        List<SessionClosedEvent> closed = new ArrayList<>();
        // Otto finds the @Subscribe method by reflection on this anonymous class. The method must
        // be public and take the one event type.
        Object subscriber = new Object() {
            @Subscribe
            public void onClosed(SessionClosedEvent e) {
                closed.add(e);
            }
        };
        // Registered before the device stops, so a SessionClosedEvent posted right away is not
        // missed.
        BusHolder.getInstance().register(subscriber);
        try {
            // The service has not stopped before the device stops, so the later assertTrue shows
            // that the device stop caused it.
            assertFalse(shadowOf(mHost.service.get()).isStoppedBySelf());
            mHost.device.stop();
            mHost.waitFor(() -> !closed.isEmpty());
            assertEquals(SessionStatus.DISCONNECTED, mHost.statusHolder().getSessionStatus());
            assertTrue(shadowOf(mHost.service.get()).isStoppedBySelf());
        } finally {
            // Unregistered in finally, so the subscriber does not stay on the bus from getInstance
            // after a failed assertion.
            BusHolder.getInstance().unregister(subscriber);
        }
    }

    /** A source change and a radio frequency pushed by the stand-in land in the holders. */
    @Test
    public void pushedSourceAndFrequencyLand() throws Exception {
        mHost = new CarDeviceHost().connect();
        DeviceState st = mHost.device.state();
        // The frequency is changed while holding the state object's monitor. pushStatus then sends
        // the state to the app.
        synchronized (st) {
            st.radioBand().current = 101300;
        }
        mHost.device.pushStatus();
        // The same number, 101300, must arrive unchanged in radioInfo.currentFrequency.
        mHost.waitFor(() -> mHost.statusHolder().getCarDeviceMediaInfoHolder().radioInfo.currentFrequency == 101300);

        // switchSource reports through its return value whether the switch happened. The wait then
        // checks that the app maps the change to MediaSourceType.USB.
        assertTrue(mHost.device.switchSource(DeviceState.Source.USB));
        mHost.waitFor(() -> mHost.statusHolder().getCarDeviceStatus().sourceType == MediaSourceType.USB);
    }
}
