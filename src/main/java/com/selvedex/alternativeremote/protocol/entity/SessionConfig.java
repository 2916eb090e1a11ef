/*
 * Mutable defaults for send waiting, retries, status notification timing and the error close
 * delay, plus one flag. Callers may overwrite any public field.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class SessionConfig {
    public long sendWaitTime = 15;
    public long sendRetryInterval = 3000;
    public int sendRetryCount = 3;
    public long statusNotifyInterval = 5000;
    public long statusNotifyTimeout = 15000;
    public long errorCloseWaitTime = 1000;

    /**
     * configuration flags;
     */
    public boolean excludeSxmSupport;
}
