/*
 * Session states, each carrying a lowercase text label and a distinct integer id.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum SessionStatus {
    CONNECTING("connecting", 0x0100),
    CONNECTED("connected", 0x8000),
    DISCONNECTING("disconnecting", 0x0001),
    DISCONNECTED("disconnected", 0x0000);

    private final String text;
    private final int id;

    SessionStatus(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public String getString() {
        return text;
    }

    /**
     * Returns the id, so CONNECTED gives 0x8000 and DISCONNECTED gives 0x0000.
     */
    public int getInt() {
        return id;
    }
}
