// Stand-in for the live-class SDK's hot-patch loader: loader callbacks.
package com.bokecc.ccrobust;

import com.bokecc.robust.Patch;

import java.util.List;

public interface CCRobustCallBack {
    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
