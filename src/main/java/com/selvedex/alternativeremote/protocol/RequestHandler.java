package com.selvedex.alternativeremote.protocol;

/**
 * Common interface for handling request of {@link IncomingPacket}
 * 统一的消息包分发接口
 */
public interface RequestHandler {
    /**
     * If one request consist of multiple responses, then you should take a proper way to let the invoker aware of
     * all the results it wants.
     * For example:
     * (1) you can use {@link PacketObservable} to publish all the responses
     * (2) use {@link java.util.concurrent.CountDownLatch} to notify the requester when all the responses are received.
     * <p>
     * 如果一个请求返回了多个响应，那么应该注意采取合理的措施通知发起方发送完成
     * 比如：
     * (1)使用{@link PacketObservable}来发布全部的响应包
     * (2)放出{@link java.util.concurrent.CountDownLatch}的锁
     */
    void handleRequest(IncomingPacket request) throws Exception;
}
