/*
 * A byte-stream link to the car device: connect first, then read the input stream, write with
 * send, and disconnect at the end.
 */
package com.selvedex.alternativeremote.protocol.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Transport {

    void connect() throws IOException;

    void disconnect() throws IOException;

    boolean isConnected();

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void send(byte[] data) throws IOException;

}
