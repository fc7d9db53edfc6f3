// Stand-in for the classroom SDK's com.classroomsdk.Config (called members only).
package com.classroomsdk;

public class Config {
    /** Scheme put in front of the room server's host:port when the SDK builds its request URLs. */
    public static String REQUEST_HEADERS = "https://";
}
