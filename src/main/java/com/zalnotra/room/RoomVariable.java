/*
 * Holds the room server's host and port as static fields and builds the base address by joining
 * Config.REQUEST_HEADERS, host, a colon and the port.
 */
package com.zalnotra.room;

import com.classroomsdk.Config;

/**
 * Address of the room server.
 */
public class RoomVariable {

    private static final RoomVariable INSTANCE = new RoomVariable();

    public static String host = "";
    public static int port = 443;

    public static RoomVariable getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return Config.REQUEST_HEADERS + host + ":" + port;
    }
}
