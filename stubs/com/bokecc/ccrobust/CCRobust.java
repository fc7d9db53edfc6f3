// Stand-in for the live-class SDK's hot-patch loader. There is no patch server: the patch list is
// always empty and nothing is applied.
package com.bokecc.ccrobust;

import android.content.Context;

import java.util.Collections;

public class CCRobust {
    public static void loadPatch(Context context, String patchPackage, String appPackage, String version,
                                 boolean debug, boolean fromNet, CCRobustCallBack callBack) {
        callBack.onPatchListFetched(true, fromNet, Collections.emptyList());
    }
}
