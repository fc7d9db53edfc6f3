// Stand-in for the XUtil library (com.xuexiang.xutil, not served by any registry): screen density sums.
package com.xuexiang.xutil.display;

import android.content.Context;

public class DensityUtils {

    /** dp to px. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
