// Stand-in for the hot-patch runtime's proxy result (com.bokecc.robust).
package com.bokecc.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
