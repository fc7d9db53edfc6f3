// Stand-in for the HTTPDNS SDK (not served): resolves a host through the system resolver.
package com.alibaba.sdk.android.httpdns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class HttpDnsService {
    /**
     * This stub resolves through the system resolver, whereas the SDK queries HTTPDNS servers.
     */
    public HTTPDNSResult getHttpDnsResultForHostSync(String host, RequestIpType type) {
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) {
                (a instanceof Inet4Address ? v4 : v6).add(a.getHostAddress());
            }
        } catch (UnknownHostException ignored) {
        }
        return new HTTPDNSResult(type == RequestIpType.v6 ? new String[0] : v4.toArray(new String[0]),
                type == RequestIpType.v4 ? new String[0] : v6.toArray(new String[0]));
    }
}
