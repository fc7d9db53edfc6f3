// Stand-in for vlayout (com.alibaba.android.vlayout, not served by any registry): how a part of a list is laid out.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    protected int paddingLeft, paddingTop, paddingRight, paddingBottom;

    /** Padding around the section. */
    public void C(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** The columns (of VirtualLayoutManager.SPANS) one item takes: a whole row. */
    public int getItemSpan() {
        return VirtualLayoutManager.SPANS;
    }
}
