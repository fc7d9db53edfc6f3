// Stand-in for vlayout (com.alibaba.android.vlayout, not served by any registry): rows one under another.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {

    private final int[] mMargin = new int[4];

    /** The margins around the rows (left, top, right, bottom). */
    public void C(int left, int top, int right, int bottom) {
        mMargin[0] = left;
        mMargin[1] = top;
        mMargin[2] = right;
        mMargin[3] = bottom;
    }
}
