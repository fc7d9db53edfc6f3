/*
 * Shows a paged list of support messages from the API, with pull-to-refresh and load-more.
 * initViews sets up the list and an adapter seeded with ten empty items, then calls initData,
 * which gets a JWT before the first getList, fetching and caching one if JwtUtils has none.
 * getList requests the current page; page 1 replaces the adapter's rows and later pages are
 * appended. totalPage, read from each reply, stops requests past the last page. A title-bar action
 * asks for confirmation, then calls a cleanup endpoint and, on success, blanks each row's status
 * so the unread icons disappear.
 */
package com.torretix.online.fragment.message.qqe_qa;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.ApiQAMessage;
import com.torretix.online.bean.model.Informations;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.JwtUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "Customer Support")
public class QaListFragment extends BaseFragment {
    public static String PARAMS_KEY ="INFORMATION_LIST";


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    List<Informations> informationList = new ArrayList<>();

    /**
     * Reply and item list from the latest successful getList; each new reply overwrites both.
     */
    ApiQAMessage qaMessage = null;
    List<ApiQAMessage.ItemsBean> qaMessageList = null;
    private BroccoliRecyclerAdapter<ApiQAMessage.ItemsBean> mNewsAdapter;

    /**
     * Filled in initData; when fetched here it is stored with a "Bearer " prefix.
     */
    String jwtToken = null;

    /**
     * page is the 1-based page to request next. totalPage starts at 1 so the first request goes
     * through before any reply sets the real total. Example: with totalPage 3 and page 3, a
     * load-more makes page 4, and getList then only closes the spinners.
     */
    int totalPage = 1;
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_Msg_QA);
        // First action passes the FAQ link and the QA title to Utils.goWeb.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_baseline_add_circle_outline_24) {
            @Override
            public void performAction(View view) {
                Utils.goWeb(getContext(), SettingUtils.getFAQLink(), getString(R.string.VT_Msg_QA));
            }

            @Override
            public int leftPadding() {
                return 10;
            }

            @Override
            public int rightPadding() {
                return 10;
            }

        });


        // Second action asks for confirmation before clearing unread markers on the server.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_clear_read) {
            @Override
            public void performAction(View view) {
                clearRead();
            }

            @Override
            public int leftPadding() {
                return 10;
            }

            @Override
            public int rightPadding() {
                return 10;
            }

        });
        return titleBar;
    }

    /**
     * The first callback given to the builder runs ApiClearRead and then dismisses the dialog; the
     * second only dismisses it, so nothing is sent.
     */
    private void clearRead(){
        int primaryDarkColor = ContextCompat.getColor(getContext(), R.color.grey_400);
        new MaterialDialog.Builder(getContext())
                .h(R.string.VT_Msg_QA_ClearMsg)
                .z(R.string.VT_Global_Sure).v(R.string.VT_Global_Cancel)
                .t(primaryDarkColor)
                .y(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ApiClearRead();
                        dialog.dismiss();
                    }
                })
                .x(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .B();
    }

    /**
     * Sends a GET with an empty parameter map to the cleanup endpoint. Local rows change only when
     * is_success is the string "1", so a failed or malformed reply leaves the list unchanged, and
     * JSON errors are caught and printed.
     */
    private void ApiClearRead(){
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String value) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    if("1".equals(jsonObject.getString("is_success"))){
                        clearReadDataList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable) {

            }
        };

        IUpdateHttpService updateHttpService = new XHttpUpdateHttpServiceImpl();

        Map<String, Object> params = new HashMap<>();

        updateHttpService.asyncGet(SettingUtils.getApiDomain() + Api.api_student_messages_cleanup_url, params, callback, true);

    }

    /**
     * Blanking the status works because onBindData shows the unread icon only for "new";
     * notifyDataSetChanged then rebinds every visible row.
     */
    private void clearReadDataList(){
        for (ApiQAMessage.ItemsBean data: mNewsAdapter.getListData()){
            data.setStatus_for_customer("");
        }
        mNewsAdapter.notifyDataSetChanged();
    }
    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Starts with the ten blank items from getEmptyItem; onBindData skips null items, and
        // onBindBroccoli adds gradient placeholders on the title and time views.
        mNewsAdapter = new BroccoliRecyclerAdapter<ApiQAMessage.ItemsBean>(getEmptyItem(), R.layout.adapter_information_item) {

            @Override
            protected void onBindData(SmartViewHolder holder, ApiQAMessage.ItemsBean item, int position) {

                if (item != null) {
                    // Holders are recycled, so the icon is hidden first and shown again only for
                    // "new" rows; otherwise a reused row could keep an icon from a previous item.
                    holder.visible(R.id.unread_ico,View.GONE);
                    holder.text(R.id.tv_title, item.getSubject());
                    holder.text(R.id.tv_time, item.getUpdated_time());


                    if("new".equals(item.getStatus_for_customer())){
                        holder.visible(R.id.unread_ico,View.VISIBLE);
                    }

                    // The click handler captures this row's item, so each row opens its own detail
                    // page.
                    holder.click(R.id.item_view, view -> openDetael(view,item));
                }

            }


            @Override
            protected void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                broccoli.addPlaceholders(
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_title), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_time), 5)
                );
            }

        };

        recyclerView.setAdapter(mNewsAdapter);
        // Runs after setAdapter because getList's callback writes into mNewsAdapter.
        initData();
    }

    @Override
    protected void initListeners() {

        // Both listeners wait one second before loading. Refresh resets page to 1 so the reply
        // replaces the list. Load-more advances page first, and getList steps it back when the
        // request fails.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() ->
        {
            page = 1;
            getList();
        }, 1000));
        //加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            page++;
            getList();
        }, 1000));
    }

    /**
     * Ten blank items give the list rows to show before real data arrives.
     */
    private List<ApiQAMessage.ItemsBean> getEmptyItem() {
        List<ApiQAMessage.ItemsBean> list = new ArrayList();
        for (int i = 0 ;i < 10; i++ )
            list.add(new ApiQAMessage.ItemsBean());
        return list;
    }

    private void initData() {
        jwtToken = JwtUtils.getToken();
        if ( jwtToken == null ) {
            JwtUtils.getToken(new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String value) {

                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        // The item field of the reply gets a "Bearer " prefix before it is cached,
                        // and only then does the first page load.
                        jwtToken = "Bearer " + jsonObject.getString("item");
                        JwtUtils.setToken(jwtToken);
                        getList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        } else {
            getList();
        }
    }

    private void getList() {
        // Past the last page no request is made and both spinners are closed. Example: totalPage
        // 2, page 3.
        if ( totalPage < page ) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String value) {
                    // Both spinners are closed first, so they stop even if parsing below throws.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    try {
                        qaMessage = new Gson().fromJson(value, ApiQAMessage.class);
                        // totalPage is taken from the reply so later calls can stop at the last
                        // page. Page 1 replaces the rows; later pages are added below them.
                        totalPage = qaMessage.getData().getPager().getPages_total();
                        qaMessageList = qaMessage.getData().getItems();
                        if (page == 1) {
                            mNewsAdapter.refresh(qaMessageList);
                        } else {
                            mNewsAdapter.loadMore(qaMessageList);
                        }
                    } catch (Exception e) {
                        // Steps page back so the next load-more asks for the same page again
                        // instead of skipping it; page 1 is never lowered.
                        if (page > 1) page--;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (page > 1) page--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            };

            IUpdateHttpService updateHttpService = new XHttpUpdateHttpServiceImpl();

            Map<String, Object> params = new HashMap<>();

            // Only the page number is sent; each call builds a new service and parameter map.
            params.put("page", page);

            updateHttpService.asyncGet(SettingUtils.getApiDomain() + Api.api_student_messages_url, params, callback, true);


        }
    }


    /**
     * The item is passed to QaDetailFragment as a JSON string under its PARAMS_KEY.
     */
    @SingleClick
    private void openDetael(View view,ApiQAMessage.ItemsBean item) {
        openNewPage(QaDetailFragment.class, QaDetailFragment.PARAMS_KEY, JsonUtil.toJson(item));
    }
}
