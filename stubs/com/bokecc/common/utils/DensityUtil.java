// Stand-in for the live-class SDK's dp conversion.
package com.bokecc.common.utils;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
