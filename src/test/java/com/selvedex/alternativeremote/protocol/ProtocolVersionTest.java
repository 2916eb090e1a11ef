/*
 * Checks how ProtocolVersion orders versions, first by major and then by minor, with a missing
 * minor read as zero. It also checks how ProtocolSpec, once told the device's version, chooses the
 * newest named version the device reaches and throws UnsupportedProtocolException when none is
 * reached.
 */
package com.selvedex.alternativeremote.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvedex.alternativeremote.protocol.entity.ProtocolSpec;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;

import org.junit.Test;

/**
 * Version ordering and the choice of the version a session speaks.
 */
public class ProtocolVersionTest {

    @Test
    public void namedVersionsAreOrdered() {
        assertTrue(ProtocolVersion.DEH18L.isUpperEqualsThan(ProtocolVersion.DEH16H));
        assertTrue(ProtocolVersion.DEH16H.isUpperEqualsThan(ProtocolVersion.DEH16L));
        assertTrue(ProtocolVersion.DEH16H.isUpperEqualsThan(ProtocolVersion.DEH16H));
        assertFalse(ProtocolVersion.DEH16L.isUpperEqualsThan(ProtocolVersion.DEH16H));
        assertFalse(ProtocolVersion.DEH16H.isUpperEqualsThan(ProtocolVersion.DEH18L));
    }

    @Test
    public void minorOrdersWithinAMajorAndAMissingMinorCountsAsZero() {
        assertTrue(new ProtocolVersion(2, 1).isUpperEqualsThan(new ProtocolVersion(2, 0)));
        assertFalse(new ProtocolVersion(2, 0).isUpperEqualsThan(new ProtocolVersion(2, 1)));
        // Major decides first: 2.9 is below 3.0 whatever the minor.
        assertFalse(new ProtocolVersion(2, 9).isUpperEqualsThan(new ProtocolVersion(3, 0)));
        // The one-argument constructor gives minor 0, and DEH18L equals 3.0.
        assertEquals(ProtocolVersion.DEH18L, new ProtocolVersion(3));
        assertTrue(new ProtocolVersion(3).isUpperEqualsThan(ProtocolVersion.DEH18L));
    }

    @Test
    public void sessionSpeaksTheNewestVersionTheDeviceReaches() {
        // A device newer than every named version still gets the newest one, DEH18L.
        assertSame(ProtocolVersion.DEH18L, suitableFor(new ProtocolVersion(4, 2)));
        assertSame(ProtocolVersion.DEH18L, suitableFor(new ProtocolVersion(3)));
        // 2.7 is below 3.0, so DEH18L is skipped and DEH16H is the newest version not above it.
        assertSame(ProtocolVersion.DEH16H, suitableFor(new ProtocolVersion(2, 7)));
        assertSame(ProtocolVersion.DEH16L, suitableFor(new ProtocolVersion(1, 0)));
    }

    @Test(expected = UnsupportedProtocolException.class)
    public void aDeviceOlderThanEverySupportedVersionIsRefused() {
        suitableFor(new ProtocolVersion(0, 9));
    }

    /**
     * setDeviceProtocolVersion must be called before getSuitableProtocolVersion, since the choice
     * depends on it.
     */
    private static ProtocolVersion suitableFor(ProtocolVersion deviceVersion) {
        ProtocolSpec spec = new ProtocolSpec();
        spec.setDeviceProtocolVersion(deviceVersion);
        return spec.getSuitableProtocolVersion();
    }
}
