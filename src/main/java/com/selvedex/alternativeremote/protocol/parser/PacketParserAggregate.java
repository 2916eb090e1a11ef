/*
 * Composite parser that passes a packet to its registered parsers in insertion order and stops at
 * the first one whose parseIfSupported accepts it. It remembers that parser, and isChanged reports
 * that parser's flag. parse throws when no parser accepts the packet, while parseIfSupported
 * returns false. isSupported only asks the parsers and changes nothing.
 */
package com.selvedex.alternativeremote.protocol.parser;

import com.selvedex.alternativeremote.protocol.IncomingPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PacketParserAggregate implements PacketParser {
    /**
     * Order matters: when two parsers support the same packet, only the one added first ever
     * parses it.
     */
    private List<PacketParser> mParsers = new ArrayList<>();

    /**
     * Null until the first successful parse. It is not cleared when a later packet is rejected, so
     * isChanged still reports the earlier parser.
     */
    private PacketParser mLastParsedPacketParser;

    public PacketParserAggregate() {
    }

    public PacketParserAggregate(PacketParser... parsers) {
        this();

        Collections.addAll(mParsers, parsers);
    }

    public PacketParserAggregate(Collection<PacketParser> parsers) {
        this();

        mParsers.addAll(parsers);
    }

    public void addParser(PacketParser packetParser) {
        mParsers.add(packetParser);
    }

    private boolean parsePacket(IncomingPacket packet) {
        for (PacketParser parser : mParsers) {
            // parseIfSupported both tests and parses. If the chosen parser throws, for example on
            // too little data, the exception propagates and later parsers are not tried.
            if (parser.parseIfSupported(packet)) {

                mLastParsedPacketParser = parser;

                return true;
            }
        }

        return false;
    }

    @Override
    public void parse(IncomingPacket packet) {
        if (!parsePacket(packet)) {
            throw new IllegalArgumentException("Unsupported IncomingPacket:" + packet);
        }
    }

    @Override
    public boolean parseIfSupported(IncomingPacket packet) {
        return parsePacket(packet);
    }

    @Override
    public boolean isSupported(IncomingPacket packet) {
        for (PacketParser parser : mParsers) {
            if (parser.isSupported(packet)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isChanged() {

        // Before any packet has been parsed, no change is reported.
        if (mLastParsedPacketParser == null) {
            return false;
        }

        return mLastParsedPacketParser.isChanged();
    }
}
