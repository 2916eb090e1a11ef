/*
 * Stores a fader and balance response or notification in the shared faderBalanceSetting. Bytes 1
 * to 6 hold, in order, the fader range, the balance range, and then the current fader and balance.
 */
package com.selvedex.alternativeremote.protocol.parser.v2;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.FaderBalanceSetting;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.parser.AbstractPacketParser;

public class FaderBalanceSettingPacketParser extends AbstractPacketParser {


    public FaderBalanceSettingPacketParser(StatusHolder statusHolder) {
        super(statusHolder);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        IncomingPacketIdType packetIdType = packet.getPacketIdType();
        return packetIdType == IncomingPacketIdType.FaderBalanceSettingInfoNotification ||
                packetIdType == IncomingPacketIdType.FaderBalanceSettingInfoResponse;
    }

    @Override
    protected void parseData(IncomingPacket packet) {
        byte[] data = packet.getData();

        FaderBalanceSetting faderBalanceSetting = statusHolder.getCarDeviceStatus().faderBalanceSetting;

        // Values are raw Java bytes, so a byte of 0xFB is stored as -5. The last index read is 6,
        // giving the minimum data size of 7.
        faderBalanceSetting.minimumFader = data[1];
        faderBalanceSetting.maximumFader = data[2];
        faderBalanceSetting.minimumBalance = data[3];
        faderBalanceSetting.maximumBalance = data[4];
        // The current values come after both ranges, so shifting an offset here would swap a limit
        // with a position.
        faderBalanceSetting.currentFader = data[5];
        faderBalanceSetting.currentBalance = data[6];
    }

    @Override
    protected int getMinimumDataSize() {
        return 7;
    }
}
