/*
 * Loads a document list with one GET request and fills the subclass's list and adapter from it.
 * onCreateView sets up the RecyclerView and loads at once when shouldPreload is true; otherwise
 * onResume loads on first show. onRefresh builds the URL from getUrl plus getRequestParams as
 * query parameters, reads a JSON body whose result is OK, turns its data array into
 * getResponseType with Gson, and hands the list to onLoaded on the main thread. The field call
 * marks the one request in flight, and onClose, onReset and onDestroyView cancel or orphan it so
 * late answers are dropped.
 */
package com.bokecc.room.drag.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.http.CCHttpClient;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文档库列表页基类：按 getUrl/getRequestParams 拉取列表，用 getResponseType 解析后交给 getAdapter
 */
public abstract class BaseDocListFragment extends BaseFragment2 implements ErrorHintHelper.RetryListener {
    private static final String TAG = "BaseDocListFragment";

    protected Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private ErrorHintHelper errorHintHelper;
    /**
     * Only the newest request; onLoaded ignores answers that belong to any other Call.
     */
    private Call call;
    /**
     * Set after the first answer, whether it succeeded or failed; onReset clears it so the next
     * onResume loads again.
     */
    private boolean loaded;

    public abstract boolean shouldPreload();

    public abstract void onDataReset();

    public abstract HashMap<String, Object> getRequestParams();

    public abstract String getUrl();

    public abstract Type getResponseType();

    public abstract ArrayList getDataList();

    public abstract RecyclerView.Adapter getAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.cc_saas_fragment_doc_list, container, false);
        recyclerView = rootView.findViewById(R.id.doc_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // getAdapter is read once here, so the subclass must have its adapter ready before the
        // view is created and back it with getDataList.
        recyclerView.setAdapter(getAdapter());
        errorHintHelper = new ErrorHintHelper(this, this);
        if (shouldPreload()) {
            onRefresh();
        }
        return rootView;
    }

    /** 不预加载的列表在首次显示时加载 */
    @Override
    public void onResume() {
        super.onResume();
        // The call check keeps a preload started in onCreateView from being doubled by the first
        // onResume.
        if (!loaded && call == null) {
            onRefresh();
        }
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onRetry() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (call != null) {
            // The cancelled request still ends in a callback, but onLoaded drops it because call
            // now points at the new request.
            call.cancel();
        }
        // HttpUrl.get throws IllegalArgumentException for text it cannot parse, so getUrl must
        // return a full http or https URL.
        HttpUrl.Builder url = HttpUrl.get(getUrl()).newBuilder();
        for (Map.Entry<String, Object> e : getRequestParams().entrySet()) {
            // Every value goes through String.valueOf, so a null value is sent as the text "null".
            url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        call = CCHttpClient.client().newCall(new Request.Builder().url(url.build()).get().build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                CCHttpClient.runOnMain(() -> onLoaded(c, null));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // Runs on OkHttp's background thread. A missing body becomes an empty string,
                // which fails JSON parsing and leaves list null.
                String body = response.body() == null ? "" : response.body().string();
                List list = null;
                try {
                    JSONObject json = new JSONObject(body);
                    // Any result other than OK keeps list null, so onLoaded shows the network hint
                    // rather than an empty list.
                    if ("OK".equals(json.optString("result"))) {
                        list = new Gson().fromJson(json.getJSONArray("data").toString(), getResponseType());
                    }
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                }
                final List data = list;
                // View work is posted to the main thread; the final copy is needed because a
                // lambda may only capture effectively final locals.
                CCHttpClient.runOnMain(() -> onLoaded(c, data));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void onLoaded(Call c, List data) {
        // Drops answers for a cancelled or replaced request, and answers that arrive after
        // onDestroyView cleared rootView.
        if (c != call || rootView == null) {
            return;
        }
        call = null;
        loaded = true;
        // Cleared even on failure, so a failed refresh empties what was shown before.
        getDataList().clear();
        if (data != null) {
            getDataList().addAll(data);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        // Three outcomes: null (failure or bad body) shows the network hint, an empty list the
        // empty hint, and anything else hides the hint.
        if (data == null) {
            errorHintHelper.showNoNetwork();
        } else if (data.isEmpty()) {
            errorHintHelper.showErrorIfEmpty(data);
        } else {
            errorHintHelper.hide();
        }
    }

    @Override
    public void onClose() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    @Override
    public void onReset() {
        // Cancelling first sets call to null, so an answer already under way fails the check in
        // onLoaded and cannot refill the cleared list.
        onClose();
        loaded = false;
        getDataList().clear();
        onDataReset();
        // recyclerView is still null when onReset comes before onCreateView.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onClose();
        // onLoaded checks rootView, so clearing it drops any answer posted after the view is gone.
        rootView = null;
    }
}
