// Stand-in for vlayout (com.alibaba.android.vlayout, not served by any registry): the list's layout manager.
// A grid of SPANS columns: a DelegateAdapter's part takes whole rows (LinearLayoutHelper) or SPANS / n
// columns per item (GridLayoutHelper(n)).
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VirtualLayoutManager extends GridLayoutManager {
    public static final int SPANS = 60;

    private RecyclerView mRecyclerView;

    public VirtualLayoutManager(Context context) {
        super(context, SPANS);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter<?> adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
                return adapter instanceof DelegateAdapter ? ((DelegateAdapter) adapter).getSpanSize(position) : SPANS;
            }
        });
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    /** Whether views are measured with their baseline aligned (read by callers, unused here). */
    public static boolean T = false;
}
