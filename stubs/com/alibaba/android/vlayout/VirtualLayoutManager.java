// Stand-in for vlayout (com.alibaba.android.vlayout, not served by any registry): the list's layout manager.
// Every part here is laid out as rows (the only helper the app uses is LinearLayoutHelper).
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context);
    }
}
