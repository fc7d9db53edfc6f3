/*
 * A centred dialog picks one string from a list that can be searched. The Builder keeps the full
 * list (listData) and the filtered list (shown). show() builds the views in code and binds an
 * ArrayAdapter to shown. searchBtnOnClick refills shown from listData and refreshes the adapter. A
 * tap passes the tapped text and its index to the listener, then closes the dialog.
 */
package com.torretix.online.widget.serach_select_dlalog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torretix.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索选择框: a list of texts with a search box above it; the search shows the entries that hold the typed
 * text, and choosing one tells the listener and closes the dialog.
 */
public class SerachSelectDialog extends Dialog {

    public SerachSelectDialog(Context context) {
        // Uses the dialog_center style from the app resources.
        super(context, R.style.dialog_center);
    }

    /** Sizes the dialog as parts of the activity's screen (0.9 = 90 %). */
    public void setDialogWindowAttr(double width, double height, Activity activity) {
        Window window = getWindow();
        if (window == null || activity == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // E.g. a 1080 px wide screen with width 0.9 gives 972 px.
        lp.width = (int) (metrics.widthPixels * width);
        lp.height = (int) (metrics.heightPixels * height);
        window.setAttributes(lp);
    }

    public static class Builder {
        private final Context context;
        /**
         * Stored by reference, so later changes to the caller's list are seen by the next search.
         */
        private List<String> listData = new ArrayList<>();
        /**
         * The adapter's backing list. It is empty until searchBtnOnClick runs, so the list shows
         * nothing before the first search.
         */
        private final List<String> shown = new ArrayList<>();
        private String title;
        private OnSelectedListiner selectedListiner;
        private SerachSelectDialog dialog;
        private EditText searchText;
        private ArrayAdapter<String> adapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListData(List<String> listData) {
            this.listData = listData;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSelectedListiner(OnSelectedListiner selectedListiner) {
            this.selectedListiner = selectedListiner;
            return this;
        }

        /**
         * Builds a new dialog on each call. Set the data, title and listener before calling it.
         */
        public SerachSelectDialog show() {
            dialog = new SerachSelectDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            root.addView(titleView);
            LinearLayout searchRow = new LinearLayout(context);
            searchText = new EditText(context);
            // Weight 1 with width 0 lets the search box take the row's width left over by the
            // button.
            searchRow.addView(searchText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button searchButton = new Button(context);
            searchButton.setText(android.R.string.search_go);
            searchButton.setOnClickListener(v -> searchBtnOnClick());
            searchRow.addView(searchButton);
            root.addView(searchRow);
            ListView listView = new ListView(context);
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (selectedListiner != null) {
                    // The index is within the filtered list, not within listData.
                    selectedListiner.onSelected(shown.get(position), position);
                }
                // The dialog closes even when no listener is set.
                dialog.dismiss();
            });
            // Height 0 with weight 1 lets the list fill the height left under the title and search
            // row.
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }

        /** Shows the entries that hold the search text (all of them for an empty search). */
        public void searchBtnOnClick() {
            // Matching ignores case and surrounding spaces; "ma" matches "Math" and "Grammar".
            // Before show(), searchText is null and the key is empty, which matches every entry.
            String key = searchText == null ? "" : searchText.getText().toString().trim().toLowerCase();
            shown.clear();
            for (String item : listData) {
                if (item.toLowerCase().contains(key)) {
                    shown.add(item);
                }
            }
            // The adapter is null until show(), so a search before that only fills shown.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        public interface OnSelectedListiner {
            void onSelected(String selected, int pos);
        }
    }
}
