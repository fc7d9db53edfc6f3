/*
 * Shows system messages as a vertical list with dividers; tapping a row opens the detail page with
 * that message serialized to JSON. initViews builds the layout manager, a view pool and a
 * single-section delegate adapter, then calls initData. initData fetches banner data, stores it
 * through SettingUtils and replaces the adapter's rows with the response's informations list.
 * initData must run after the adapter exists, because its callback refreshes it.
 */
package com.torretix.online.fragment.message.information;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.ApiBannerList;
import com.torretix.online.bean.model.Informations;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.SettingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

@Page(name = "系统消息")
public class ListFragment extends BaseFragment {
    public static String PARAMS_KEY = "INFORMATION_LIST";
    List<Informations> informationList = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    private SimpleDelegateAdapter<Informations> mNewsAdapter;

    /**
     * Depends on mNewsAdapter being set, which is why it is called only at the end of initViews;
     * the response is saved before the list is refreshed.
     */
    private void initData() {

        Api.getBanner(new TipCallBack<ApiBannerList>() {

            @Override
            public void onSuccess(ApiBannerList apiBanner) throws Throwable {
                SettingUtils.setApiBanner(apiBanner);
                mNewsAdapter.refresh(apiBanner.getInformations());
            }
        });

    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_SetMsg);
        return titleBar;
    }

    @Override
    protected void initViews() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Keeps up to 20 recycled holders of view type 0 in the pool.
        viewPool.setMaxRecycledViews(0, 20);
        mNewsAdapter = new SimpleDelegateAdapter<Informations>(R.layout.adapter_information_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, Informations model) {
                // A null model leaves the row's texts and click handler as they were from its last
                // binding.
                if (model != null) {
                    holder.text(R.id.tv_title, model.getTitle());
                    holder.text(R.id.tv_time, model.getPosted_time());

                    holder.click(R.id.item_view, view -> {
                        // The tapped message travels to DetailFragment as a JSON string under
                        // DetailFragment's own PARAMS_KEY argument.
                        openNewPage(DetailFragment.class, DetailFragment.PARAMS_KEY, JsonUtil.toJson(model));
                    });
                }
            }
        };

        // The delegate adapter is tied to the same layout manager so its helper-based sections are
        // laid out by it.
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(mNewsAdapter);
        recyclerView.setAdapter(delegateAdapter);

        initData();
    }

    @Override
    protected void initListeners() {

    }
}
