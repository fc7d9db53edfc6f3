// Stand-in for the live-class SDK's network settings: the classroom API base URL.
package com.bokecc.sskt.base.common.network;

public class NetConfig {
    public static String BASE_URL = "https://api.example";
}
