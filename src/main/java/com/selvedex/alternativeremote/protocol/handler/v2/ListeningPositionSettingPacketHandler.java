/*
 * Writes listening position values into the StatusHolder by giving the base handler a
 * ListeningPositionSettingPacketParser. No response id or event override is declared, so those
 * follow the base handler.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.ListeningPositionSettingPacketParser;

/**
 * ListeningPosition値をステータスオブジェクトに設定します。
 */


public class ListeningPositionSettingPacketHandler extends AbstractPacketHandler {

    public ListeningPositionSettingPacketHandler(CarRemoteSession session) {
        super(session);
    }

    /**
     * {@inheritDoc}
     *
     * @param statusHolder {@link StatusHolder}
     * @return パーサ。
     */
    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        // Each call builds a new parser bound to the StatusHolder passed in.
        return new ListeningPositionSettingPacketParser(statusHolder);
    }


}
