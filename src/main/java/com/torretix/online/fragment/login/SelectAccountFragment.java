/*
 * Builds the account-choice screen from JSON passed in the page arguments. initViews takes the
 * first non-empty value among the reset-password, phone and WeChat arguments, which also sets
 * mShowStyle to 1, 2 or 3, and parses that text with Gson into a NewRegisterAndLoginBean. The
 * first student supplies the number or login id shown in the warning line, the style picks the
 * warning suffix and the adapter constructor, and getData hands the student list to the adapter
 * before attaching it.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.torretix.online.R;
import com.torretix.online.bean.NewRegisterAndLoginBean;
import com.torretix.online.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

//选择账号
@Page(name = "selectAccountFragment", anim = CoreAnim.fade)
@SuppressLint("NonConstantResourceId")
public class SelectAccountFragment extends BaseFragment {
    //参数1 reset_pwd 重置密码
    public static final String KEY_RESET_PWD = "reset_pwd";
    //参数2 电话号码
    public static final String KEY_PHONE = "key_phone";
    //参数3 微信 自动绑定
    public static final String KEY_WX = "key_wx";
    //参数4 tempToken 跳转重置密码页面
    public static final String KEY_TEMP_TOKEN = "temp_token";
    //展示样式
    // 1 重置密码跳转样式
    // 2 手机号登录样式
    //3. 三方 微信
    private int mShowStyle = 0;
    @BindView(R.id.rv_select_account)
    RecyclerView mRvSelectAccount;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_warn)
    TextView mTvWarn;

    SelectAccountAdapter mAccountAdapter;
    /**
     * A fresh copy of the parsed students; the adapter keeps this list as its row data.
     */
    List<NewRegisterAndLoginBean.DataBean.StudentsBean> mAccountResultBeans;

    //填充recycle
    private void getData(NewRegisterAndLoginBean bean) {
        // Copies into a new list so the adapter holds this fragment's list rather than the bean's;
        // setList runs before setAdapter, so mLastAccountLogin is set before any row is bound.
        mAccountResultBeans = new ArrayList<>();
        mAccountResultBeans.addAll(bean.getData().getStudents());

        mAccountAdapter.setList(mAccountResultBeans);
        mRvSelectAccount.setAdapter(mAccountAdapter);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_account;
    }

    @Override
    public TitleBar initTitle() {
        // Makes the title bar immersive and transparent, with an empty title and dark status bar
        // icons, so only the back arrow shows.
        TitleBar tTitle = super.initTitle().setImmersive(true);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        tTitle.setBackgroundColor(Color.TRANSPARENT);
        tTitle.setTitle("");
        tTitle.setLeftImageDrawable(ResUtils.getDrawable(getContext(), R.mipmap.login_back_arrow));
        return tTitle;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        String tPhone = null;

        String phone = getArguments().getString(KEY_PHONE);
        String wx = getArguments().getString(KEY_WX);
        String resetPhone = getArguments().getString(KEY_RESET_PWD);
        // The order decides the style when more than one argument is set: reset password wins,
        // then phone, then WeChat. Only the phone case keeps the layout's default title.
        if(!TextUtils.isEmpty(resetPhone)){
            tPhone = resetPhone;
            mShowStyle = 1;
            mTvTitle.setText(R.string.select_reset_pwd_account);
        }
        else if(!TextUtils.isEmpty(phone)){
            tPhone = phone;
            mShowStyle = 2;

        }
        else if(!TextUtils.isEmpty(wx)){
            tPhone = wx;
            mShowStyle = 3;
            mTvTitle.setText(R.string.select_bind_wx_account);
        }


        // 解析账号数据
        Gson gson = new Gson();
        // The chosen argument text is parsed as the account response JSON, whichever key it came
        // from.
        NewRegisterAndLoginBean bean = gson.fromJson(tPhone, NewRegisterAndLoginBean.class);

        //提示文案
        String tTelCodeId = bean.getData().getStudents().get(0).getTelCodeId();
        String tMobile = bean.getData().getStudents().get(0).getMobile();

        String showPhone = tMobile;

        // Without a mobile number, the first student's login id is shown; otherwise the dial code
        // and number are, e.g. telCodeId "44" and mobile "12345" give "+44 12345", followed by the
        // style's warning text.
        if(TextUtils.isEmpty(tMobile)){
            showPhone = bean.getData().getStudents().get(0).getLoginId();
        }
        else{
            showPhone ="+" + tTelCodeId + " " + tMobile;
        }

        if(mShowStyle == 1){
            showPhone += getString(R.string.reset_pwd_select_account_warn);
        }
        else if(mShowStyle == 2){
            showPhone += getString(R.string.select_account_warn);
        }
        else if(mShowStyle == 3){
            showPhone += getString(R.string.bind_wx_select_account_warn);
        }
        mTvWarn.setText(showPhone);


        // Only the WeChat style passes socialType and socialOpenid from the parsed data to the
        // adapter, for its token exchange request.
        if(mShowStyle == 3){
            mAccountAdapter = new SelectAccountAdapter(this, mShowStyle, bean.getData().getSocialType(),bean.getData().getSocialOpenid());
        }
        else{
            mAccountAdapter = new SelectAccountAdapter(this, mShowStyle);
        }
        mRvSelectAccount.setLayoutManager(new LinearLayoutManager(getContext()));

        getData(bean);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
