/*
 * Logs a student in with email and password. initViews looks up the two input fields and sets view
 * visibility per app configuration from AppConfig. initListeners then attaches watchers that keep
 * login and psword in sync and enable the login button only while both are non-empty. A click on
 * the login button or view checks privacy consent and posts the URL-encoded credentials, retrying
 * once on the backup site for certain error codes. On success the student and token are stored,
 * the API base URL is switched to the student's domain, and after a 200 ms timer the main or
 * first-setup activity starts and this activity finishes.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.security.EncodeUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
@Page(name = "loginPageOld", anim = CoreAnim.fade)
@SuppressLint("NonConstantResourceId")
public class LoginFragmentOld extends BaseFragment {

    /** An XUIAlphaImageButton here; the campus page (LoginFragment) binds a Button. */
    @BindView(R.id.login)
    View btnlogin;
    @BindView(R.id.check)
    CheckBox checkBox;
    @BindView(R.id.privacy_agreement_view)
    LinearLayout agreement_view;
    /**
     * Only this email form is shown; initViews keeps the pager and tab strip hidden.
     */
    @BindView(R.id.e_view)
    LinearLayout eView;
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    @BindView(R.id.tl_6)
    SlidingTabLayout mTabLayout_6;
    @BindView(R.id.forget_the_password)
    TextView forget_the_password;
    /**
     * Leads to phone login through usePhoneLogin; hidden for Cpmn/Cpbr configurations.
     */
    @BindView(R.id.use_mobile)
    TextView use_mobile;
    /**
     * Found with findViewById in initViews rather than bound, so they stay null until then;
     * changLoginBt and initListeners return early while either is null.
     */
    EditText clearEditText;
    EditText passwordEditText;
    /**
     * Hold the latest account and password text. They start empty and are overwritten with trimmed
     * values by changLoginBt and onViewClicked.
     */
    private String login = "";
    private String psword = "";
    /**
     * Kept in a field so onDestroyView can cancel a pending navigation after login.
     */
    CountDownTimer timer;

    /**
     * Gives the login button the blue background and enables it only when both trimmed fields are
     * non-empty; for example, a password of only spaces leaves it disabled with the dark gray
     * background.
     */
    private void changLoginBt() {
        if (passwordEditText == null) {
            return;
        }
        if (clearEditText == null) {
            return;
        }
        psword = passwordEditText.getText().toString().trim();
        login = clearEditText.getText().toString().trim();

        if (!psword.isEmpty() && !login.isEmpty()) {
            btnlogin.setBackgroundResource(R.drawable.bluebutton);
            btnlogin.setEnabled(true);
        } else {
            btnlogin.setBackgroundResource(R.drawable.button_darkgray);
            btnlogin.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_old;
    }

    @Override
    protected void initViews() {

        if (AppConfig.INSTANCE.isCampusTopApp()) {
            forget_the_password.setVisibility(View.GONE);
        }

        if (AppConfig.INSTANCE.isCpmnOrCpbr() || AppConfig.INSTANCE.isCpmnOrCpbrForSim(getContext())) {
            use_mobile.setVisibility(View.GONE);
        }

        // Must run before changLoginBt and initListeners, which both depend on these fields being
        // non-null.
        clearEditText = (EditText) findViewById(R.id.text_email);
        passwordEditText = (EditText) findViewById(R.id.text_password);
        // Sets the initial disabled state, since both fields start empty.
        changLoginBt();
        LoadConfigData.INSTANCE.loadSiteConfig();

        if (AppConfig.INSTANCE.isCnAdultOrCNApp()) {
            agreement_view.setVisibility(View.VISIBLE);
        }

        vp.setVisibility(View.GONE);
        mTabLayout_6.setVisibility(View.GONE);
        eView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListeners() {
        if (passwordEditText == null) {
            return;
        }
        if (clearEditText == null) {
            return;
        }

        /*
         * 密码验证
         */
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Raw values are stored here, but changLoginBt immediately replaces them with
                // trimmed ones.
                psword = passwordEditText.getText().toString();
                login = clearEditText.getText().toString();
                changLoginBt();
            }
        };
        // 账号输入：去掉中日韩统一表意文字
        TextWatcher clear = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each UTF-16 char is tested and deleted in place in the Editable; for example,
                // "a中b" becomes "ab" because the char at index 1 is removed.
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        if (c >= 0x4e00 && c <= 0x9fff) {
                            s.delete(i, i + 1);
                        }
                    }
                }
                psword = passwordEditText.getText().toString();
                login = clearEditText.getText().toString();
                changLoginBt();
            }
        };

        // Evaluated before the watchers are attached, so the button reflects any text already
        // present.
        changLoginBt();
        clearEditText.addTextChangedListener(clear);
        passwordEditText.addTextChangedListener(watcher);
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // Immersive, transparent bar with an empty title and only a close icon on the left.
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle("");
        titleBar.setLeftImageDrawable(ResUtils.getDrawable(getContext(), R.drawable.ic_login_close));
        titleBar.setActionTextColor(ThemeUtils.resolveColor(getContext(), R.attr.colorAccent));

        return titleBar;
    }

    @OnClick({R.id.forget_the_password, R.id.use_mobile, R.id.login, R.id.loginview, R.id.tv_user_agreement, R.id.tv_privacy_agreement})
    @SingleClick
    public void onViewClicked(View v) {
        switch (v.getId()) {

            case R.id.forget_the_password:
                showFgtPwdDialog(getContext());

                break;
            case R.id.login:
            case R.id.loginview:

                // In CN apps the consent box must be checked; otherwise a toast asks for agreement
                // and no request is made.
                if (AppConfig.INSTANCE.isCnAdultOrCNApp() && !checkBox.isChecked()) {
                    com.torretix.online.utils.ToastUtils.showLong("请同意《隐私保护协议》和《用户协议》");
                    return;
                }
                // Consent is recorded before the emptiness check, so it is saved even when the
                // click then returns without logging in.
                SettingUtils.setIsAgreePrivacy(true);
                login = clearEditText.getText().toString().trim();
                psword = passwordEditText.getText().toString().trim();
                // Empty input returns silently; the login button is disabled in that case, but
                // loginview is not.
                if (psword.isEmpty() || login.isEmpty()) {
                    return;
                }

                String url = SettingUtils.getApiURL();
                if (startsOnBackupSite()) {
                    url = SettingUtils.getBackupSiteBaseUrl();
                }

                HttpParams params = new HttpParams();
                params.put("email", EncodeUtils.urlEncode(login));
                params.put("passwd", EncodeUtils.urlEncode(psword));
                login(url, params);

                break;
            case R.id.use_mobile:
                usePhoneLogin();
                break;
            case R.id.tv_privacy_agreement:
                privacyProtocol(v);
                break;
            case R.id.tv_user_agreement:
                userAgreement(v);
                break;
            default:
                break;
        }
    }

    /** Whether the email login starts on the backup site: in campus-top apps, and always on the campus page. */
    protected boolean startsOnBackupSite() {
        return AppConfig.INSTANCE.isCampusTopApp();
    }

    /**
     * Marks isLogin as "false" before the attempt and points XHttpSDK's global base URL at
     * loginUrl, so Api.login goes to that site.
     */
    private void login(final String loginUrl, final HttpParams params) {
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "false");
        XHttpSDK.setBaseUrl(loginUrl);

        TipCallBack<ApiLoginStudent> callBack = new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onError(ApiException e) {
                String backupSite = SettingUtils.getBackupSiteBaseUrl();
                // error codes 5001..5010: retry once on the backup site
                if (!loginUrl.equals(backupSite) && 5000 < e.getCode() && e.getCode() < 5011) {
                    // The loading indicator is not hidden here; the retried call shows it again,
                    // and its own outcome hides it.
                    login(backupSite, params);
                    return;
                }
                // Only this exact server message gets the localized wrong-credentials toast; any
                // other error goes to TipCallBack's default handling.
                if ("login_id or passwd is incorrect.".equals(e.getMessage())) {
                    ToastUtils.toast(getString(R.string.login_error));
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
        };
        showLoading();
        Api.login(callBack, params);
    }

    private void onLoginSuccess(final ApiLoginStudent student) {
        String token = student.getToken();
        // A missing token ends here with no message; the caller still hides the loading indicator.
        if (token == null) return;
        SettingUtils.setLoginStudent(student);
        UtilClassroomInit.setLessonFinishPage(OtherCommonActivity.class, AppConfig.INSTANCE.needShowReviewPage());
        UtilClassroomInit.APP_MY_CHANNEL = "qqe_cn_adult";
        // Stores the student's domain as the API URL, then makes the stored URL XHttpSDK's base
        // URL, so later requests stop going to the login site, which may have been the backup.
        SettingUtils.setApiURL(student.getDomain());
        MobclickAgent.onProfileSignIn("userID:" + student.getStudent().getId());
        XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
        // Navigation happens only when TokenUtils accepts the token; otherwise the user stays on
        // this page, with the student data already saved.
        if (TokenUtils.handleLoginSuccess(token)) {
            AppConfig.INSTANCE.settingLang(getContext());
            // A single 200 ms countdown whose tick interval equals its length, so it works as a
            // delay. onFinish skips navigation if the fragment is no longer attached to an
            // activity.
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

    private void openMainPage(Student student) {
        // Marks login complete. A student with no common curriculum IDs goes to first-login setup;
        // any other student goes to the main activity.
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "true");
        if (student.getCommonCurriculumIds().isEmpty()) {
            ActivityUtils.startActivity(FirstLoginSettingActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // If getActivity() returns null, the NullPointerException is caught and printed, and the
        // login event is then not posted.
        try {
            getActivity().finish();
            EventBusExtKt.login(EventBus.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SingleClick
    public void privacyProtocol(View view) {

        String childUrl = "https://www.learning-site.example/static/privacy_policy/child.html";
        String adultUrl = "https://www.learning-site.example/static/privacy_policy/index.html";
        String whChildUrl = "https://www.learning-site.example/static/privacy_policy/wh_child.html";
        String whAdultUrl = "https://www.learning-site.example/static/privacy_policy/wh_index.html";

        // Weihai builds use their own policy pages. CN adult apps then replace the child page with
        // the adult one, so the adult page opens only in that case.
        if (Utils.isWeihaiKuaiku()) {
            childUrl = whChildUrl;
            adultUrl = whAdultUrl;
        }

        if (AppConfig.INSTANCE.isCnAdultApp()) {
            childUrl = adultUrl;
        }
        Utils.goWeb(getContext(), childUrl, "隐私保护政策");
    }

    private void usePhoneLogin() {
        // In campus-top apps the phone page is reached by going back. Otherwise the class is
        // loaded by name and opened as a page, and a missing class only prints a stack trace.
        if (AppConfig.INSTANCE.isCampusTopApp()) {
            popToBack();
        } else {
            try {
                Class<?> ccc = Class.forName("com.torretix.online.fragment.login.LoginFragmentForCPTop", true, Thread.currentThread().getContextClassLoader());
                PageOption.to(ccc).open(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty override, so whatever the base class does in this hook is skipped for this page.
     */
    @Override
    protected void hideCurrentPageSoftInput() {

    }

    @SingleClick
    public void userAgreement(View view) {

        String url = Utils.isWeihaiKuaiku()
                ? "https://www.learning-site.example/static/service_agreement/wh_index.html"
                : "https://www.learning-site.example/static/service_agreement/index.html";
        Utils.goWeb(getContext(), url, "服务协议");
    }

    public void showFgtPwdDialog(Context context) {
        try {
            final int themeColor = ContextCompat.getColor(context, R.color.grey_400);
            // Builds a centered dialog with the tips title and the forgot-password text; the
            // lambda in the chain calls callPhone. Any exception while building or showing it is
            // swallowed, so nothing appears.
            new MaterialDialog.Builder(context)
                    .d(GravityEnum.CENTER)
                    .J(context.getString(R.string.QQ_Tips))
                    .K(GravityEnum.CENTER)
                    .k(context.getString(R.string.login_fgt_pwd_content))
                    .l(GravityEnum.CENTER)
                    .F(R.string.VT_ChatCustomer)
                    .z(R.string.QQ_Cancel_cancel)
                    .x(themeColor)
                    .C((dialog, which) -> callPhone()).H();
        } catch (Exception e) {

        }
    }

    public void callPhone() {
        // ACTION_DIAL only opens the dialer with the fixed number filled in; the user still places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:4001234567");
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onFinish from opening the main page after this view is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
