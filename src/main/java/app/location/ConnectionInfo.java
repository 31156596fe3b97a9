/*
 * Holds one connection's label, socket, endpoint, kind and address, plus error and status codes
 * that start at -1.
 */
package app.location;

import java.net.Socket;

public final class ConnectionInfo {
    String label;
    Socket socket;
    CellEntry endpoint;
    int kind;
    String address;

    /**
     * Constructs a new instance.
     */
    ConnectionInfo() {
        super();
        label = "";
        socket = null;
        lastError = -1;
        lastStatus = -1;
    }

    int lastError;
    int lastStatus;
}
