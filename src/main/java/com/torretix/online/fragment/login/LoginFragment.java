package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.main.classroom.UtilClassroomInit;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.OtherCommonActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.ext.EventBusExtKt;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.um.MobclickAgent;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.security.EncodeUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录（校园版）: email and password on the campus site, with a show-password box. The mobile
 * link goes back to the page before.
 */
@Page(name = "loginPage", anim = CoreAnim.fade)
@SuppressLint("NonConstantResourceId")
public class LoginFragment extends BaseFragment {

    @BindView(R.id.login)
    Button btnlogin;
    @BindView(R.id.check)
    CheckBox checkBox;
    @BindView(R.id.privacy_agreement_view)
    LinearLayout agreement_view;
    @BindView(R.id.e_view)
    LinearLayout eView;
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    @BindView(R.id.tl_6)
    SlidingTabLayout mTabLayout_6;
    @BindView(R.id.forget_the_password)
    TextView forget_the_password;
    @BindView(R.id.use_mobile)
    TextView use_mobile;
    @BindView(R.id.cb_show_pwd)
    CheckBox mCbShowPwd;
    @BindView(R.id.iv_gif)
    ImageView mIvGif;
    EditText clearEditText;
    EditText passwordEditText;
    CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
        // The campus sites reset passwords through the school, not here.
        forget_the_password.setVisibility(View.GONE);
        clearEditText = findViewById(R.id.text_email);
        passwordEditText = findViewById(R.id.text_password);
        changLoginBt();
        LoadConfigData.INSTANCE.loadSiteConfig();
        if (AppConfig.INSTANCE.isCnCampusTop()) {
            agreement_view.setVisibility(View.VISIBLE);
        }
        // Only the email form is shown.
        vp.setVisibility(View.GONE);
        mTabLayout_6.setVisibility(View.GONE);
        eView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changLoginBt();
            }
        };
        clearEditText.addTextChangedListener(watcher);
        passwordEditText.addTextChangedListener(watcher);
        mCbShowPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            passwordEditText.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEditText.setSelection(passwordEditText.getText().length());
        });
    }

    /**
     * The login button is enabled only when both trimmed fields hold text.
     */
    private void changLoginBt() {
        boolean filled = !passwordEditText.getText().toString().trim().isEmpty()
                && !clearEditText.getText().toString().trim().isEmpty();
        btnlogin.setBackgroundResource(filled ? R.drawable.login_bt_bg_enable_round : R.drawable.login_bt_bg_round);
        btnlogin.setEnabled(filled);
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle("");
        titleBar.setLeftImageDrawable(ResUtils.n(getContext(), R.drawable.ic_login_close));
        return titleBar;
    }

    @OnClick({R.id.forget_the_password, R.id.use_mobile, R.id.login, R.id.loginview, R.id.tv_user_agreement, R.id.tv_privacy_agreement})
    @SingleClick
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.login:
            case R.id.loginview:
                if (AppConfig.INSTANCE.isCnCampusTop() && !checkBox.isChecked()) {
                    com.torretix.online.utils.ToastUtils.showLong("请同意《隐私保护协议》和《用户协议》");
                    return;
                }
                SettingUtils.setIsAgreePrivacy(true);
                String login = clearEditText.getText().toString().trim();
                String psword = passwordEditText.getText().toString().trim();
                if (psword.isEmpty() || login.isEmpty()) {
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("email", EncodeUtils.a(login));
                params.put("passwd", EncodeUtils.a(psword));
                // Campus students log in on the backup site.
                login(SettingUtils.getBackupSiteBaseUrl(), params);
                break;
            case R.id.use_mobile:
                popToBack();
                break;
            case R.id.tv_privacy_agreement:
                Utils.goWeb(getContext(), "https://kid.school-one.example/zh/privacy_agreement/privacy_policy.html", "隐私保护政策");
                break;
            case R.id.tv_user_agreement:
                Utils.goWeb(getContext(), "https://kid.school-one.example/zh/privacy_agreement/service_agreement.html", "服务协议");
                break;
            default:
                break;
        }
    }

    private void login(String loginUrl, HttpParams params) {
        SPUtils.f(SPUtils.b(), "isLogin", "false");
        XHttpSDK.g(loginUrl);
        showLoading();
        Api.login(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onError(ApiException e) {
                if ("login_id or passwd is incorrect.".equals(e.getMessage())) {
                    ToastUtils.f(getString(R.string.login_error));
                } else {
                    super.onError(e);
                }
                hideLoading();
            }

            @Override
            public void onSuccess(ApiLoginStudent apiLoginStudent) {
                onLoginSuccess(apiLoginStudent);
                hideLoading();
            }
        }, params);
    }

    private void onLoginSuccess(final ApiLoginStudent student) {
        String token = student.getToken();
        if (token == null) return;
        SettingUtils.setLoginStudent(student);
        UtilClassroomInit.setLessonFinishPage(OtherCommonActivity.class, AppConfig.INSTANCE.needShowReviewPage());
        SettingUtils.setApiURL(student.getDomain());
        MobclickAgent.onProfileSignIn("userID:" + student.getStudent().getId());
        XHttpSDK.g(SettingUtils.getApiURL());
        if (TokenUtils.handleLoginSuccess(token)) {
            AppConfig.INSTANCE.settingLang(getContext());
            timer = new CountDownTimer(200, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (getActivity() != null) {
                        openMainPage(student.getStudent());
                    }
                }
            };
            timer.start();
        }
    }

    /**
     * Students with no common curricula go to first-login setup, the others to the main screen.
     */
    private void openMainPage(Student student) {
        SPUtils.f(SPUtils.b(), "isLogin", "true");
        ActivityUtils.d(student.getCommonCurriculumIds().isEmpty() ? FirstLoginSettingActivity.class : MainActivity.class);
        getActivity().finish();
        EventBusExtKt.login(EventBus.getDefault());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }
}
