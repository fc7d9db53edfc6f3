// Stand-in for the room module's linear layout manager.
package com.bokecc.room.drag.view.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CCLinearLayoutManager extends LinearLayoutManager {
    public CCLinearLayoutManager(Context context) {
        super(context);
    }
}
