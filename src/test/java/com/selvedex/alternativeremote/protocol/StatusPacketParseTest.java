/*
 * Builds a DeviceStatusNotification frame, decodes it with IncomingPacket as the receiver would,
 * then runs CarDeviceStatusParser for DEH18L into a StatusHolder and reads back its
 * CarDeviceStatus. The tests check that the source, source status, available sources, list type
 * and setting flags land in the matching fields, and that the same list code maps to a different
 * ListType depending on the source.
 */
package com.selvedex.alternativeremote.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceStatus;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;
import com.selvedex.alternativeremote.protocol.entity.SessionConfig;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.util.CarDeviceStatusParser;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

import org.junit.Test;

import java.util.EnumSet;

/**
 * A device status notification, received as frame bytes, lands in the StatusHolder.
 */
public class StatusPacketParseTest {

    /**
     * DeviceStatusNotification (0x11,0x00,[0x00, ...]) in the 21-byte version 3 layout.
     */
    private static byte[] statusFrame(MediaSourceType source, int listCode) {
        // Bytes not set below stay 0, so any flag not named here must come out false or empty.
        byte[] data = new byte[21];
        data[0] = 0x00;
        data[1] = 0x00;                      // FULL_CONTROL
        data[2] = (byte) source.code;
        data[3] = 0x0F;                      // CHANGE_COMPLETED
        // 0x23 sets bits 0, 1 and 5, which the test expects to give exactly RADIO, DAB and USB.
        data[4] = (byte) 0x23;               // RADIO, DAB, USB available
        // The list code is read together with the source: 0 gives NOT_LIST, and 2 gives PCH_LIST
        // or SERVICE_LIST depending on the source.
        data[15] = (byte) listCode;
        // 0x86 sets bits 1, 2 and 7; no other bit is set, so the test expects
        // functionSettingEnabled to be false.
        data[16] = (byte) 0x86;              // phone, illumination, audio settings enabled
        data[18] = 0x01;                     // tuner function enabled
        return PacketUtil.toFrame(0x11, 0x00, data);
    }

    private static CarDeviceStatus parse(byte[] frame) {
        IncomingPacket packet = new IncomingPacket();
        for (byte b : frame) {
            packet.appendByte(PacketUtil.toInt(b));
        }
        StatusHolder holder = new StatusHolder(35, null);
        // parseIfSupported must return true for this packet and version, otherwise the holder
        // would not have been filled and the test stops here.
        assertTrue(new CarDeviceStatusParser(new SessionConfig(), ProtocolVersion.DEH18L, packet).parseIfSupported(holder));
        return holder.getCarDeviceStatus();
    }

    @Test
    public void statusFieldsAreStored() {
        CarDeviceStatus status = parse(statusFrame(MediaSourceType.USB, 0));

        assertEquals(MediaSourceType.USB, status.sourceType);
        assertEquals(MediaSourceStatus.CHANGE_COMPLETED, status.sourceStatus);
        assertEquals(EnumSet.of(MediaSourceType.RADIO, MediaSourceType.DAB, MediaSourceType.USB), status.availableSourceTypes);
        assertEquals(ListType.NOT_LIST, status.listType);
        assertTrue(status.audioSettingEnabled);
        assertTrue(status.illuminationSettingEnabled);
        assertTrue(status.phoneSettingEnabled);
        assertFalse(status.functionSettingEnabled);
        assertTrue(status.tunerFunctionSettingEnabled);
    }

    @Test
    public void theTunerListCodeDependsOnTheSource() {
        assertEquals(ListType.PCH_LIST, parse(statusFrame(MediaSourceType.RADIO, 2)).listType);
        assertEquals(ListType.SERVICE_LIST, parse(statusFrame(MediaSourceType.DAB, 2)).listType);
    }
}
