/*
 * Shows a grid of quick entry items, first from a JSON list passed in the fragment arguments and
 * then from the server list. initViews parses the arguments, drops every "show_all" entry and
 * builds a five-column vlayout grid around commonAdapter. It then requests the full list and
 * replaces the adapter contents on success. Tapping a cell with an "h5" type opens its web page.
 * The grid must be built before the request, because the success callback writes into
 * commonAdapter.
 */
package com.torretix.online.fragment.main.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.model.QuickEntryItem;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@Page(name = "AllQuickEntryFragment")
public class AllQuickEntryFragment extends BaseFragment {
    /**
     * Argument key under which the caller stores the JSON string of QuickEntryItem objects.
     */
    public static String PARAMS_KEY = "List";
    /**
     * Created in initGradView; setQuickEntryList uses it, so it must exist before the request
     * returns.
     */
    SimpleDelegateAdapter<QuickEntryItem> commonAdapter;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_quickentry;
    }


    @Override
    public TitleBar initTitle() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .init();
        // Starts from the base grey title bar and clears its text.
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle("");
        return titleBar;
    }

    /**
     * Parses the argument JSON through SettingUtils.getListBean; initViews iterates the result
     * directly, so it must not be null.
     */
    private  List<QuickEntryItem>getData(){
        Bundle arguments=this.getArguments();
        String jsonStr="";
        if (arguments!=null){
            jsonStr=arguments.getString(PARAMS_KEY);
        }
        return SettingUtils.getListBean(jsonStr,QuickEntryItem.class);
    }
    @Override
    protected void initViews() {
        List<QuickEntryItem> list=getData();
        // Removal goes through the Iterator so entries can be dropped during traversal without a
        // ConcurrentModificationException; equals is called on the literal, so items with a null
        // name are kept.
        for (Iterator<QuickEntryItem> iterator = list.iterator(); iterator.hasNext(); ) {
            String itemName=iterator.next().getName();
            if ("show_all".equals(itemName)) {
                iterator.remove();
            }
        }
        // Builds the grid from the argument list first, so items show while the request runs and
        // commonAdapter is ready for the callback.
        initGradView(list);
        getQuickEntey();
    }

    private void getQuickEntey() {
        // Both callbacks hide the loading view, so it closes on success and on failure.
        showLoading();
        Api.getAllQuickEntry(new TipCallBack<List<QuickEntryItem>>() {

            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(List<QuickEntryItem> quickEntryItems) {
                hideLoading();
                // Replaces the argument list with the full server list.
                setQuickEntryList(quickEntryItems);
            }
        });
    }



    /**
     * 显示全部QuickEntry
     */
    @SingleClick
    private void openShowAllQuickEntry(View v) {

    }
    /**
     * 打开快捷入口项
     */
    @SingleClick
    private void openItem(View v, QuickEntryItem item) {
        // Items without a display name are ignored on tap.
        if (item.getItem_name() == null) {
            return;
        }
        String type = item.getType();

        // 原生界面跳转
        if ("native".equals(type)) {
            String itemName = item.getName();

            // The only native action handled is "show_all"; any other native name does nothing.
            if ("show_all".equals(itemName)) {
                openShowAllQuickEntry(v);
            }
        }
        // h5界面跳转
        else if ("h5".equals(type)) {
            // Passes the item's URL and display name to Utils.goWeb.
            String h5Url = item.getH5_url();
            Utils.goWeb(getContext(), h5Url,item.getItem_name());
        }
    }

    private void setQuickEntryList(List<QuickEntryItem> quickEntryItems) {
        commonAdapter.refresh(quickEntryItems);
    }

    protected void initGradView(List<QuickEntryItem> list) {
        // The refresh layout only hosts the list; pull-to-refresh and load-more are both off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        boolean isLayoutRtl = VirtualLayoutManager.T;
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(Objects.requireNonNull(getContext()));
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 0 in the pool set on this RecyclerView.
        viewPool.setMaxRecycledViews(0, 10);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        // Five columns per row; the same value goes to Z and Y below.
        int spanSize = 5;
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(spanSize);

        // Pixel values: 16 is passed second to C, and 0 in the other three positions.
        int paddingTopPx = 16;
        int paddingDefaultPx = 0;
        gridLayoutHelper.C(paddingDefaultPx, paddingTopPx, paddingDefaultPx, paddingDefaultPx);
        gridLayoutHelper.Z(spanSize);
        gridLayoutHelper.Y(spanSize);
        gridLayoutHelper.W(false);

        commonAdapter = new SimpleDelegateAdapter<QuickEntryItem>(R.layout.adapter_common_grid_item, gridLayoutHelper, list) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, QuickEntryItem item) {
	            String icon = item.getIcon();

                String adult_icon = item.getAdult_icon();
                // Prefers adult_icon when it is non-empty; for example, adult_icon "" or null
                // falls back to icon, while "a.png" replaces it.
                if ("".equals(adult_icon) || adult_icon == null) {
                    icon = item.getIcon();

                } else {
                    icon = adult_icon;
                }
                ImageLoader.get().loadImage((ImageView) holder.findViewById(R.id.riv_item), icon);
                holder.text(R.id.tv_sub_title, item.getItem_name());

                // Stores the adapter position on the clickable container.
                holder.findViewById(R.id.ll_container).setTag(position);
                holder.click(R.id.ll_container, v -> {
                    // 处理 item 点击事件
                    openItem(v, item);
                });
            }
        };
        // The delegate adapter holds only this grid adapter.
        delegateAdapter.addAdapter(commonAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }
}
