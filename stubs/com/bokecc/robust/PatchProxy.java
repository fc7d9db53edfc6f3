// Stand-in for the hot-patch runtime's dispatcher (com.bokecc.robust). No patch is loaded, so every
// call answers isSupported=false and the method's own body runs.
package com.bokecc.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object thisObj, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
