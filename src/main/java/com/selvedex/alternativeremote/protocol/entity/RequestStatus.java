/*
 * Three progress states for a request, running from not sent through sending to sent.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum RequestStatus {
    NOT_SENT,
    SENDING,
    SENT
}
