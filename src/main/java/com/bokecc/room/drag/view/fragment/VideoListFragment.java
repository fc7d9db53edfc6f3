/*
 * Video page of the library, built like the document page but with the related-video endpoint, a
 * DocLibVideoBean response type and DocLibVideoAdapter. It does not ask to be preloaded, and taps
 * are forwarded, cast to DocLibVideoBean, to the item click listener set by the parent.
 */
package com.bokecc.room.drag.view.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.fragment.adapter.DocLibDocAdapter;
import com.bokecc.room.drag.view.fragment.adapter.DocLibVideoAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseDocListFragment {

    private String roomId; // 房间号
    /**
     * Holds videos despite its name; the same instance is returned by getDataList and displayed by
     * the adapter.
     */
    private ArrayList<DocLibVideoBean> docList = new ArrayList<>(); // 视频列表

    @SuppressLint("ValidFragment")
    public VideoListFragment(String roomId) {
        this.roomId = roomId;
    }

    public VideoListFragment() {
    }

    @Override
    public boolean shouldPreload() {
        return false;
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public HashMap<String, Object> getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Falls back to the client's room id when none was given, storing it so later requests
        // reuse it.
        if (TextUtils.isEmpty(roomId)) {
            roomId = CCAtlasClient.getInstance().getRoomId();
        }
        params.put("room_id", roomId);
        params.put("account_id", CCAtlasClient.getInstance().getUserId());
        // The same three parameters as the document page; only the endpoint differs.
        params.put("is_migrate", 1);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/api/v1/serve/video/onrelated";
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<DocLibVideoBean>>() {
        }.getType();
    }

    @Override
    public ArrayList getDataList() {
        return docList;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        DocLibVideoAdapter adapter = new DocLibVideoAdapter(context, docList);
        // The video adapter takes the document adapter's ItemClickListener type, so the parent
        // uses one listener type for both pages.
        adapter.setOnItemClickListener(new DocLibDocAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                DocLibVideoBean value = (DocLibVideoBean) item;
                // A null listener drops the tap.
                if (VideoListFragment.this.itemClickListener != null) {
                    VideoListFragment.this.itemClickListener.onItemClick(value, position);
                }
            }
        });
        return adapter;
    }
}
