package com.selvedex.alternativeremote.protocol;

/**
 * Common interface for handling {@link IncomingPacket}
 * 统一的消息包分发接口
 */
public interface PacketHandler {
    /**
     * HandlePacket
     *
     * @param packet {@link IncomingPacket}
     * @return 如果处理成功则返回true
     * @throws Exception
     */
    boolean handlePacket(IncomingPacket packet) throws Exception;
}
