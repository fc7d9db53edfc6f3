// Stand-in for vlayout (com.alibaba.android.vlayout, not served by any registry): items in columns.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class GridLayoutHelper extends LayoutHelper {
    private int spanCount;
    private boolean autoExpand = true;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    /** Column count. */
    public void Z(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    /** Column count of a row that isn't full (same here). */
    public void Y(int spanCount) {
        Z(spanCount);
    }

    /** Whether a short last row stretches its items. */
    public void W(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    @Override
    public int getItemSpan() {
        return VirtualLayoutManager.SPANS / spanCount;
    }
}
