// Stand-in for the HTTPDNS SDK (not served): the addresses of one host.
package com.alibaba.sdk.android.httpdns;

public class HTTPDNSResult {
    private final String[] ips;
    private final String[] ipv6s;

    public HTTPDNSResult(String[] ips, String[] ipv6s) {
        this.ips = ips;
        this.ipv6s = ipv6s;
    }

    public String[] getIps() {
        return ips;
    }

    public String[] getIpv6s() {
        return ipv6s;
    }
}
