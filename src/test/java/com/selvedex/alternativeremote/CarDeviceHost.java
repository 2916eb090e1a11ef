package com.selvedex.alternativeremote;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.selvedex.alternativeremote.application.CarRemoteApplication;
import com.selvedex.alternativeremote.fakedevice.FakeDevice;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.selvedex.alternativeremote.util.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

import cardevice.DeviceState;
import cardevice.StandInCarDevice;

/**
 * The host's part for tests: starts the stand-in car device on a free loopback port, hands the
 * intents the app starts its service with to CarRemoteService (Robolectric records started
 * services but does not run them), and runs the main looper while waiting. The host name is a
 * setting (system property {@code cardevice.host}), never a fixed address.
 */
public final class CarDeviceHost {
    public static final String HOST = System.getProperty("cardevice.host", "localhost");

    public final Application app = ApplicationProvider.getApplicationContext();
    public final StandInCarDevice device;
    public ServiceController<CarRemoteService> service;
    private int mStartId;

    public CarDeviceHost() throws Exception {
        this(new DeviceState());
    }

    public CarDeviceHost(DeviceState state) throws Exception {
        device = new StandInCarDevice(0, state);
        device.setLogOut(null);
        device.start();
    }

    /** Agrees to the EULA as its screen stores it, then connects through FakeDevice and waits for the session. */
    public CarDeviceHost connect() {
        PreferencesUtil.setAgreeEula(app, true);
        FakeDevice.startCarRemoteService(app, HOST, device.getPort());
        waitFor(() -> statusHolder().getSessionStatus() == SessionStatus.CONNECTED, 20000);
        return this;
    }

    public StatusHolder statusHolder() {
        return ((CarRemoteApplication) app).getStatusHolder();
    }

    /** Delivers every intent the app has started the service with since the last call. */
    public void deliverStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!CarRemoteService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(CarRemoteService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++mStartId);
        }
    }

    /** Runs the main looper (and hands on service starts) until the condition holds. */
    public void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            deliverStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    public void close() {
        device.stop();
        if (service != null) {
            service.destroy();
        }
    }
}
