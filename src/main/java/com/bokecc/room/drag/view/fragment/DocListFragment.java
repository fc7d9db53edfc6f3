/*
 * Document page of the library: it gives BaseDocListFragment the list endpoint, the request
 * parameters, a Gson type for parsing an array of DocLibDocBean, the backing list and an adapter.
 * The adapter forwards each tap to the item click listener set by the parent, and this page asks
 * to be preloaded.
 */
package com.bokecc.room.drag.view.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.view.fragment.adapter.DocLibDocAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文档列表
 */

public class DocListFragment extends BaseDocListFragment {

    private String roomId; // 房间号
    /**
     * The same instance is returned by getDataList and displayed by the adapter built in
     * getAdapter.
     */
    private ArrayList<DocLibDocBean> docList = new ArrayList<>(); // 文档列表

    @SuppressLint("ValidFragment")
    public DocListFragment(String roomId) {
        this.roomId = roomId;
    }

    public DocListFragment() {
    }

    @Override
    public boolean shouldPreload() {
        return true;
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public HashMap<String, Object> getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        // With no room id from the constructor, the client's current room id is used and kept in
        // the field for later requests.
        if (TextUtils.isEmpty(roomId)) {
            roomId = CCAtlasClient.getInstance().getRoomId();
        }
        params.put("room_id", roomId);
        params.put("account_id", CCAtlasClient.getInstance().getUserId());
        params.put("is_migrate", 1);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/api/v1/serve/doc/auth/list";
    }

    @Override
    public Type getResponseType() {
        // The anonymous TypeToken subclass keeps the generic element type, so the response parses
        // into a list of DocLibDocBean.
        return new TypeToken<ArrayList<DocLibDocBean>>() {
        }.getType();
    }

    @Override
    public ArrayList getDataList() {
        return docList;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        DocLibDocAdapter adapter = new DocLibDocAdapter(context, docList);
        adapter.setOnItemClickListener(new DocLibDocAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                DocLibDocBean value = (DocLibDocBean) item;
                // The listener comes from setOnItemClickListener and may be null; taps are then
                // ignored.
                if (DocListFragment.this.itemClickListener != null) {
                    DocListFragment.this.itemClickListener.onItemClick(value, position);
                }
            }
        });
        return adapter;
    }
}
