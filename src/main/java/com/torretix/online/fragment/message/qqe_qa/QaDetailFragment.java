/*
 * Shows one Q&A message thread and lets the student reply to it. The message summary arrives as
 * JSON in the fragment arguments. initViews parses it, builds a list with a header row for
 * subject, time and content followed by reply rows that start as four placeholders, then ensures a
 * JWT token before loading the detail. getDetaile fetches the thread, fills the header's saved
 * text views and replaces the placeholders with the replies. Tapping the input area or button
 * opens a dialog whose sent text is posted by goReply, which on success closes the dialog and
 * reloads the detail.
 */
package com.torretix.online.fragment.message.qqe_qa;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.adapter.base.MyBroccoliRecyclerAdapter;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.adapter.base.delegate.SingleDelegateAdapter;
import com.torretix.online.bean.ApiQAMessage;
import com.torretix.online.bean.ApiQaMessageDetail;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.JwtUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.samlss.broccoli.Broccoli;

import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "Qa消息详情")
public class QaDetailFragment extends BaseFragment {

    public static String PARAMS_KEY = "QAINFORMATION";
    @BindView(R.id.reply_input_view)
    XUILinearLayout replyInputView;
    @BindView(R.id.reply_bt_view)
    TextView replyBtView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set in initData from the arguments; getDetaile and goReply read its id, so both assume
     * initData found the JSON.
     */
    private ApiQAMessage.ItemsBean qaMessage = null;
    /**
     * When JwtUtils has no cached token, a fresh one is fetched and stored here with a "Bearer "
     * prefix.
     */
    String jwtToken = null;
    /**
     * Latest parsed detail response; the header binding reads it, so a header bound after loading
     * still shows the content.
     */
    ApiQaMessageDetail qaMessageDetail = null;
    SimpleDelegateAdapter<ApiQaMessageDetail.RepliesBean> commonAdapter;

    /**
     * Captured when the header row binds; getDetaile writes to them only once they exist.
     */
    TextView tvContent, tvCategory;


    InputTextMsgDialog dialog = null;
    /**
     * Draft kept across dialog openings: set when text is sent and cleared only after a successful
     * reply, so text from a failed send reappears in the next dialog.
     */
    String dialogMessage = "";

    @SingleClick
    @OnClick({R.id.reply_input_view, R.id.reply_bt_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reply_input_view:
            case R.id.reply_bt_view:
                dialog = new InputTextMsgDialog(getContext(), R.style.dialog_center);
                dialog.setmOnTextSendListener(inputText -> {
                    dialogMessage = inputText;
                    goReply(inputText);
                });
                dialog.show();
                // A non-empty draft from an earlier unsuccessful send is put back into the new
                // dialog's input.
                if (dialogMessage.length() > 0) {
                    dialog.setMessageText(dialogMessage);
                }
                break;
        }


    }

    /**
     * On success, loading is hidden first, then the JSON is parsed, the reply rows are replaced
     * and the header text is updated if the header has bound. Any parse or null failure in that
     * chain is caught and only printed, leaving the list as it was.
     */
    private void getDetaile() {

        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    Gson gson = new Gson();
                    qaMessageDetail = gson.fromJson(response, ApiQaMessageDetail.class);

                    ApiQaMessageDetail.ItemBean item = qaMessageDetail.getData().getItem();
                    List<ApiQaMessageDetail.RepliesBean> replies = item.getReplies();
                    commonAdapter.refresh(replies);

                    // tvContent is null until the header row binds; in that case the header fills
                    // itself from qaMessageDetail when it binds later.
                    if (tvContent != null) {
                        tvContent.setText(item.getContent());
                        tvCategory.setText(item.getCategory());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }
        };


        IUpdateHttpService myHttpUtils = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> params = new HashMap<>();
        params.put("id", qaMessage.getId());

        myHttpUtils.asyncGet(SettingUtils.getApiDomain() + Api.api_student_messages_detail_url, params, callback, true);
    }


    RecyclerView.RecycledViewPool viewPool;

    private void initData() {

        // Assumes arguments are present; without the JSON key nothing is set up, so the list gets
        // no layout manager or adapter and no request is made.
        String json = getArguments().getString(PARAMS_KEY);

        if (json != null) {
            Gson gson = new Gson();
            qaMessage = gson.fromJson(json, ApiQAMessage.ItemsBean.class);

            initjwtToken();
            initRecyclerView();
        }
    }

    /**
     * Four blank reply beans act as placeholder rows until the first detail response replaces
     * them.
     */
    private List<ApiQaMessageDetail.RepliesBean> getEmptyItem() {
        List<ApiQaMessageDetail.RepliesBean> placeholders = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            placeholders.add(new ApiQaMessageDetail.RepliesBean());
        }
        return placeholders;
    }

    private void initRecyclerView() {

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(Objects.requireNonNull(getContext()));
        recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled holders of view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        LinearLayoutHelper lrMargin = new LinearLayoutHelper();
        lrMargin.C(0, 16, 0, 0);
        SingleDelegateAdapter singAdapter = new SingleDelegateAdapter(R.layout.adapter_qa_message_detail_header) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

                if (qaMessage != null) {
                    tvContent = holder.findViewById(R.id.tv_content);
                    tvCategory = holder.findViewById(R.id.tv_category);
                    // Category is hidden on every bind, although its text is still set below.
                    tvCategory.setVisibility(View.GONE);
                    // The header can bind before or after the detail arrives; this check fills the
                    // content from a loaded response and skips it when none is there yet.
                    if (qaMessageDetail != null && qaMessageDetail.getData() != null && qaMessageDetail.getData().getItem() != null) {
                        ApiQaMessageDetail.ItemBean item = qaMessageDetail.getData().getItem();
                        tvContent.setText(item.getContent());
                        tvCategory.setText(item.getCategory());
                    }
                    holder.text(R.id.tv_title, qaMessage.getSubject());
                    holder.text(R.id.tv_time, qaMessage.getUpdated_time());
                }
            }
        };

        List<ApiQaMessageDetail.RepliesBean> placeholders = getEmptyItem();
        commonAdapter = new MyBroccoliRecyclerAdapter<ApiQaMessageDetail.RepliesBean>(R.layout.adapter_item_qa_message_detail, lrMargin, placeholders) {
            @Override
            protected void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli) {
                // While placeholders show, the staff icon is hidden and the title, name and time
                // views are covered by gradient placeholder drawables.
                holder.visible(R.id.staff_ico, View.GONE);
                broccoli.addPlaceholders(DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.tv_title), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.tv_name), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.tv_time), 5)
                );
            }

            @Override
            protected void onBindData(RecyclerViewHolder holder, ApiQaMessageDetail.RepliesBean model, int position) {
                if (model != null) {
                    holder.text(R.id.tv_title, model.getContent());

                    // A from_student value of 1 marks the student's own reply, shown with the
                    // stored student's nickname in the explain color; any other value is a staff
                    // reply with the icon shown and the manager name in blue_light.
                    if (model.getFrom_student() == 1) {
                        holder.text(R.id.tv_name, SettingUtils.getStudent().getNickname());
                        holder.textColorId(R.id.tv_name, R.color.xui_config_color_explain_text);
                        holder.visible(R.id.staff_ico, View.GONE);
                    } else {
                        holder.visible(R.id.staff_ico, View.VISIBLE);
                        holder.text(R.id.tv_name, model.getManager_name());
                        holder.textColorId(R.id.tv_name, R.color.blue_light);
                    }


                    holder.text(R.id.tv_time, model.getCreated_time());
                }
            }
        };

        // The header adapter is added first so it sits above the replies.
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(singAdapter);
        delegateAdapter.addAdapter(commonAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Loads the detail right away when a token is cached; otherwise it fetches one and saves it as
     * "Bearer " plus the response's item before loading. A failed token request or an unparseable
     * response means the detail is never requested.
     */
    private void initjwtToken() {
        jwtToken = JwtUtils.getToken();

        if (jwtToken == null) {
            JwtUtils.getToken(new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String response) {

                    try {
                        JSONObject jObject = new JSONObject(response);
                        jwtToken = "Bearer " + jObject.getString("item");
                        JwtUtils.setToken(jwtToken);

                        getDetaile();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } else {
            getDetaile();
        }
    }

    /**
     * Shape of the reply response; goReply reads only is_success and error from it.
     */
    public class Bean {

        private String error;

        private int error_cd;

        private List<Object> errors;


        private String is_success;

        private String service_name;

        public String getError() {
            return error;
        }

        public int getError_cd() {
            return error_cd;
        }

        public List<Object> getErrors() {
            return errors;
        }


        public String getIs_success() {
            return is_success;
        }

        public String getService_name() {
            return service_name;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setError_cd(int error_cd) {
            this.error_cd = error_cd;
        }

        public void setErrors(List<Object> errors) {
            this.errors = errors;
        }

        public void setIs_success(String is_success) {
            this.is_success = is_success;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }
    }


    /**
     * Posts the reply as JSON with the message id, the text and sendmail set to "0". A success
     * flag of "1" clears the draft, closes the dialog and reloads the thread, leaving the loading
     * indicator for getDetaile to hide. Any other flag toasts the server error if one is given and
     * hides loading.
     */
    private void goReply(String content) {
        showLoading();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Bean bean = gson.fromJson(response, Bean.class);
                if ("1".equals(bean.getIs_success())) {
                    dialogMessage = "";
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    getDetaile();
                } else {
                    if (bean.getError() != null) {
                        XToastUtils.toast(bean.getError());
                    }
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }
        };

        IUpdateHttpService myHttpUtils = new XHttpUpdateHttpServiceImpl();

        Map<String, Object> params = new HashMap<>();
        params.put("id", qaMessage.getId());
        params.put("content", content);
        params.put("sendmail", "0");

        Gson gson = new Gson();
        String paramss = gson.toJson(params);

        myHttpUtils.asyncPost(SettingUtils.getApiDomain() + Api.api_student_messages_reply_url, paramss, null, callback, true);
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        /******************* 标题  ***********************/
        titleBar.setTitle("");
        return titleBar;
    }

    @Override
    protected void initViews() {
        // All setup, including the network load, starts from initData once the views are bound.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qa_message_detail;
    }
}
