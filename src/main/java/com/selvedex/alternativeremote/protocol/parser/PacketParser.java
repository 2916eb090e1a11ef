/*
 * Contract shared by single parsers and the aggregate: test support, parse strictly or
 * conditionally, and report whether the last parse changed anything.
 */
package com.selvedex.alternativeremote.protocol.parser;

import com.selvedex.alternativeremote.protocol.IncomingPacket;

public interface PacketParser {
    boolean isSupported(IncomingPacket packet);

    void parse(IncomingPacket packet);

    boolean parseIfSupported(IncomingPacket packet);

    boolean isChanged();
}
