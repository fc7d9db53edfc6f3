// Stand-in for the hot-patch runtime's redirect hook (com.bokecc.robust). No patch is ever loaded here.
package com.bokecc.robust;

public interface ChangeQuickRedirect {
}
