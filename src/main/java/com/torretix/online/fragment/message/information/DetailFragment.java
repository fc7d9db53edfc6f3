/*
 * Shows one system message. initViews reads the JSON from the arguments, parses it with Gson into
 * an Informations object and fills in the title, time and content. The link row is shown only when
 * the message has a URL.
 */
package com.torretix.online.fragment.message.information;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.model.Informations;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 系统消息详情: one information from the list (JSON under PARAMS_KEY): its title, time and content, and a link
 * row when it links to a page.
 */
@Page(name = "系统消息详情")
public class DetailFragment extends BaseFragment {
    public static final String PARAMS_KEY = "INFORMATION";

    /**
     * Filled by ButterKnife's binding from the layout ids named in these annotations.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.view_link)
    LinearLayout viewLink;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_detail;
    }

    @Override
    protected TitleBar initTitle() {
        // Takes the grey-style title bar from the base page and puts a fixed title string on it.
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_SetMsg);
        return titleBar;
    }

    @Override
    protected void initViews() {
        String json = getArguments() == null ? null : getArguments().getString(PARAMS_KEY);
        if (json == null) {
            // Without arguments, the page keeps the layout's default texts.
            return;
        }
        Informations information = new Gson().fromJson(json, Informations.class);
        tvTitle.setText(information.getTitle());
        tvTime.setText(information.getPosted_time());
        tvContent.setText(information.getContent());
        // An empty or null URL hides the row, so it cannot be tapped.
        if (TextUtils.isEmpty(information.getUrl())) {
            viewLink.setVisibility(View.GONE);
        } else {
            viewLink.setVisibility(View.VISIBLE);
            // Passes the message's URL and title to Utils.goWeb.
            viewLink.setOnClickListener(v -> Utils.goWeb(getContext(), information.getUrl(), information.getTitle()));
        }
    }
}
