// Stand-in for the room module's doc-library list of audio/video items: one row per item; a tap reports the item.
package com.bokecc.room.drag.view.fragment.adapter;

import android.content.Context;

import com.bokecc.room.drag.model.DocLibVideoBean;

import java.util.ArrayList;

public class DocLibVideoAdapter extends DocLibItemAdapter<DocLibVideoBean> {

    public DocLibVideoAdapter(Context context, ArrayList<DocLibVideoBean> items) {
        super(context, items);
    }

    @Override
    protected String label(DocLibVideoBean item) {
        return item.getTitle();
    }
}
