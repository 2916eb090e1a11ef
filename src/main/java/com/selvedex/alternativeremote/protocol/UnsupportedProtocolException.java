/*
 * Unchecked exception whose message is a fixed prefix followed by the given ProtocolVersion's
 * string form.
 */
package com.selvedex.alternativeremote.protocol;

import com.selvedex.alternativeremote.protocol.entity.ProtocolVersion;

public class UnsupportedProtocolException extends RuntimeException {
    public UnsupportedProtocolException(ProtocolVersion version) {
        super("Unsupported Protocol Version:" + version);
    }

}
