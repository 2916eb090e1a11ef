/*
 * Stores loudness setting values in the StatusHolder through a LoudnessSettingPacketParser
 * supplied to the base handler. No response id or event override is declared here.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.v2.LoudnessSettingPacketParser;

/**
 * ラウドネス設定を処理します。
 */

public class LoudnessSettingPacketHandler extends AbstractPacketHandler {

    public LoudnessSettingPacketHandler(CarRemoteSession session) {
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
        // A new parser is created on each call, bound to the StatusHolder passed in.
        return new LoudnessSettingPacketParser(statusHolder);
    }


}
