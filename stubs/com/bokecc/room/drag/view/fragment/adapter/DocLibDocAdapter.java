// Stand-in for the room module's doc-library list of documents: one row per item; a tap reports the item.
package com.bokecc.room.drag.view.fragment.adapter;

import android.content.Context;

import com.bokecc.room.drag.model.DocLibDocBean;

import java.util.ArrayList;

public class DocLibDocAdapter extends DocLibItemAdapter<DocLibDocBean> {

    public DocLibDocAdapter(Context context, ArrayList<DocLibDocBean> items) {
        super(context, items);
    }

    @Override
    protected String label(DocLibDocBean item) {
        return item.getName();
    }
}
