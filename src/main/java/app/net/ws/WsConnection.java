package app.net.ws;

import j.o0;

import k.f_2;

/**
 * One WebSocket connection, with an integer status that callers can read and overwrite.
 */
public interface WsConnection {

    int getStatus();

    void setStatus(int status);

    boolean sendText(String s);

    boolean sendBytes(f_2 byteString);

    void connect();

    boolean isConnected();

    void disconnect();

    o0 getResponse();
}
