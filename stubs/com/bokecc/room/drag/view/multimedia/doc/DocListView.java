// Stand-in for the room module's document list: one row per document; a tap selects it for the board.
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.room.drag.model.DocListBean;

import java.util.ArrayList;
import java.util.List;

public class DocListView extends LinearLayout {
    public interface DocListListener {
        void onDocListOpen();

        void onDocSelected(DocListBean bean);

        void onDocListClose();
    }

    private final List<DocListBean> docs = new ArrayList<>();
    private DocListListener listener;
    private boolean docListEnabled = true;

    public DocListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DocListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnVisiableCLickListener(DocListListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean changed = visibility != getVisibility();
        super.setVisibility(visibility);
        if (changed && listener != null) {
            if (visibility == VISIBLE) {
                listener.onDocListOpen();
            } else {
                listener.onDocListClose();
            }
        }
    }

    public void updateDocument(DocListBean bean) {
        int i = indexOf(bean.getId());
        if (i < 0) {
            docs.add(bean);
        } else {
            docs.set(i, bean);
        }
        refreshDocList();
    }

    public boolean hasData() {
        return !docs.isEmpty();
    }

    public void addDocument(String id) {
        if (indexOf(id) < 0) {
            DocListBean bean = new DocListBean();
            bean.setId(id);
            bean.setName(id);
            docs.add(bean);
            refreshDocList();
        }
    }

    public void removeDocument(String id) {
        int i = indexOf(id);
        if (i >= 0) {
            docs.remove(i);
            refreshDocList();
        }
    }

    public void resetDocList() {
        docs.clear();
        refreshDocList();
    }

    public int getDocListCount() {
        return docs.size();
    }

    public void setDocListEnabled(boolean enabled) {
        docListEnabled = enabled;
    }

    public void refreshDocList() {
        removeAllViews();
        for (final DocListBean bean : docs) {
            TextView row = new TextView(getContext());
            row.setText(bean.getName());
            row.setOnClickListener(v -> {
                if (docListEnabled && listener != null) {
                    listener.onDocSelected(bean);
                }
            });
            addView(row);
        }
    }

    public DocListBean getDocBean(String id) {
        int i = indexOf(id);
        return i < 0 ? null : docs.get(i);
    }

    public void replaceDocument(String oldId, DocListBean bean) {
        int i = indexOf(oldId);
        if (i < 0) {
            docs.add(bean);
        } else {
            docs.set(i, bean);
        }
        refreshDocList();
    }

    public void clearDocList() {
        docs.clear();
        removeAllViews();
    }

    private int indexOf(String id) {
        for (int i = 0; i < docs.size(); i++) {
            if (docs.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
