package com.selvedex.alternativeremote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** J11/J13: the service, started through FakeDevice with the stand-in's port, opens a session. */
    @Test
    public void fakeDeviceSessionOpens() throws Exception {
        mHost = new CarDeviceHost().connect();
        assertEquals(SessionStatus.CONNECTED, mHost.statusHolder().getSessionStatus());
        assertNotNull(mHost.statusHolder().getCarDeviceStatus().sourceType);
    }
}
