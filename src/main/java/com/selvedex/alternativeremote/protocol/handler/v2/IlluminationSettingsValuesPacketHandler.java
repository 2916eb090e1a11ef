/*
 * Fills the StatusHolder with key colour, display colour and other illumination values by
 * combining nine parsers into one PacketParserAggregate. Every sub-parser is built over the same
 * StatusHolder, so they all write into one shared status object. No response id or event override
 * is declared here, so both follow the base handler.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.handler.AbstractPacketHandler;
import com.selvedex.alternativeremote.protocol.parser.PacketParser;
import com.selvedex.alternativeremote.protocol.parser.PacketParserAggregate;
import com.selvedex.alternativeremote.protocol.parser.v2.BrightnessSettingInfoParser;
import com.selvedex.alternativeremote.protocol.parser.v2.BtPhoneColorSettingInfoParser;
import com.selvedex.alternativeremote.protocol.parser.v2.CustomColorSettingInfoParser;
import com.selvedex.alternativeremote.protocol.parser.v2.DimmerSettingInfoParser;
import com.selvedex.alternativeremote.protocol.parser.v2.DispColorBulkInfoParser;
import com.selvedex.alternativeremote.protocol.parser.v2.DispColorSettingInfoParser;
import com.selvedex.alternativeremote.protocol.parser.v2.IlluminationEffectSettingInfoParser;
import com.selvedex.alternativeremote.protocol.parser.v2.KeyColorBulkInfoParser;
import com.selvedex.alternativeremote.protocol.parser.v2.KeyColorSettingInfoParser;

/**
 * ディスプレイなどの色情報をステータスオブジェクトに設定します。
 */

public class IlluminationSettingsValuesPacketHandler extends AbstractPacketHandler {

    /**
     * The session goes to the base handler. The aggregate in createParser lists the parsers in
     * this order: key colour, display colour, their bulk forms, custom colour, dimmer, brightness,
     * phone colour and illumination effect. A parser for another setting has to be added to that
     * list to be part of this handler.
     */
    public IlluminationSettingsValuesPacketHandler(CarRemoteSession session) {
        super(session);
    }

    /**
     * {@inheritDoc}
     *
     * @param statusHolder {@link StatusHolder}
     * @return 取得情報のパーサ。
     */
    @Override
    protected PacketParser createParser(StatusHolder statusHolder) {
        //キー色、ディスプレイカラーを取得
        return new PacketParserAggregate(
                new KeyColorSettingInfoParser(statusHolder),
                new DispColorSettingInfoParser(statusHolder),
                new KeyColorBulkInfoParser(statusHolder),
                new DispColorBulkInfoParser(statusHolder),
                new CustomColorSettingInfoParser(statusHolder),
                new DimmerSettingInfoParser(statusHolder),
                new BrightnessSettingInfoParser(statusHolder),
                new BtPhoneColorSettingInfoParser(statusHolder),
                new IlluminationEffectSettingInfoParser(statusHolder)
        );

    }
}
