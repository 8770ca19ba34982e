/*
 * Contract for a WebSocket connection: status, text and byte sends, connect/disconnect, and the
 * OkHttp socket.
 */
package app.net.ws;

import okhttp3.WebSocket;

import okio.ByteString;

public interface WsConnection {

    int getStatus();

    void setStatus(int status);

    boolean send(String s);

    boolean sendBytes(ByteString byteString);

    void connect();

    boolean isConnected();

    void disconnect();

    WebSocket getResponse();
}
