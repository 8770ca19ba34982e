/*
 * Protocol kinds whose toString() names select HTTP or WebSocket entries from the domain table.
 */
package app.net.http;

public enum ProtocolType {
    http,

    ws
}
