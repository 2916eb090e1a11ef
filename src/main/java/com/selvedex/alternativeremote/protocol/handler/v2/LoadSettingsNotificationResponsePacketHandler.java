/*
 * Reacts to LoadSettingNotificationResponse by sending an AudioSettingsRequestTask through the
 * session to fetch the audio settings. It implements PacketHandler directly, so there is no
 * parser, status write or response packet of its own.
 */
package com.selvedex.alternativeremote.protocol.handler.v2;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.task.v2.AudioSettingsRequestTask;

/**
 * LoadSettingNotificationResponse(Audio Setting)に対応するパケットを処理します。
 */

public class LoadSettingsNotificationResponsePacketHandler implements PacketHandler {

    /**
     * Session used both to send the task and to supply the task's default status listener.
     */
    private CarRemoteSession mSession;

    public LoadSettingsNotificationResponsePacketHandler(CarRemoteSession session) {
        mSession = session;
    }


    @Override
    public boolean handlePacket(IncomingPacket packet) throws Exception {
        // Any other packet type returns false at once, without sending a task.
        if (!isSupported(packet)) {
            return false;
        }
        //Audio Settingを取得します
        mSession.send(new AudioSettingsRequestTask(mSession, mSession.getDefaultTaskStatusListener()));
        return true;
    }

    /**
     * Protected, so a subclass can change which packet type this handler accepts.
     */
    protected boolean isSupported(IncomingPacket packet) {
        return packet.getPacketIdType() == IncomingPacketIdType.LoadSettingNotificationResponse;
    }

}
