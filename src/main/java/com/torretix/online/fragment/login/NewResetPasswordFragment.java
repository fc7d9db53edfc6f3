/*
 * Lets a user set a new password, using a temporary token passed in the fragment arguments. Two
 * password fields, each with a show/hide checkbox, feed changLoginBt, which enables the submit
 * button only while both fields have text. Pressing submit runs doResetPwd. It ignores repeat
 * presses within two seconds, checks that the two entries match and that the password is valid,
 * then posts the token and password as JSON. A reply with code 0 has its access token, refresh
 * token and token type saved, then logs in with the access token; any other code shows the
 * server's message. initViews also loads the site configuration, and a successful load stores it
 * and runs initViews once more.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.NeedBindDialog;
import com.torretix.online.utils.NewCustomDialog;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;
import com.sahooz.library.countryregionpicker.CountryOrRegion;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "newResetPasswordFragment", anim = CoreAnim.fade)
@SuppressLint("NonConstantResourceId")
public class NewResetPasswordFragment extends BaseFragment {

    @BindView(R.id.text_password_phone_new)
    EditText mPhonePwdNew;

    @BindView(R.id.text_password_phone_confirm)
    EditText mPhonePwdConfirm;

    @BindView(R.id.cb_show_pwd_phone_new)
    CheckBox mCbShowPwd;

    @BindView(R.id.cb_show_pwd_phone_confirm)
    CheckBox mCbShowPwdConfirm;

    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;

    @BindView(R.id.login)
    Button btnlogin;

    @BindView(R.id.check)
    CheckBox checkBox;

    @BindView(R.id.privacy_agreement_view)
    LinearLayout agreement_view;

    /**
     * Read from the "temp_token" argument in initViews and sent unchanged as the tempToken request
     * field.
     */
    String mTempToken;

    /**
     * Time of the last accepted reset attempt; it starts at 0, so the first attempt always passes
     * the two-second check.
     */
    private long lastClickTime = 0;
    NewCustomDialog mWarnPrivacyDialog;
    NeedBindDialog mNeedBindDialog;

    /**
     * Untrimmed copies of both fields, refreshed by changLoginBt on every edit; doResetPwd reads
     * the fields again and trims them.
     */
    String mPwdNew;
    String mPwdConfirm;

    private String siteId = "600";
    public String sendCodeUrlCN = "https://api-cn.school-one.example/public/v1/login/mobile_code_global/send";
    public String sendCodeUrl = "https://api.school-two.example/public/v1/login/mobile_code_global/send";
    public String testSendCodeUrl = "https://api-test.school-three.example/public/v1/login/mobile_code_global/send";
    public String testLOGINURL = "https://api-test.school-three.example/public/v1/login/mobile_code_global/login";
    public String LOGINURL = "https://api.school-two.example/public/v1/login/mobile_code_global/login";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_password_new;
    }

    @Override
    protected void hideCurrentPageSoftInput() {
    }

    @Override
    protected void initListeners() {
        // Both watchers only re-run the enable check after an edit, so typing in either field can
        // flip the button state.
        TextWatcher newPwdWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable editable) {
                changLoginBt();
            }
        };
        TextWatcher confirmPwdWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable editable) {
                changLoginBt();
            }
        };

        // Runs once before the watchers are attached, so the button matches any text already in
        // the fields.
        changLoginBt();
        mPhonePwdNew.addTextChangedListener(newPwdWatcher);
        mPhonePwdConfirm.addTextChangedListener(confirmPwdWatcher);

        // Switches between visible and masked password input; the two flag pairs differ only in
        // their variation bit.
        mCbShowPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPhonePwdNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPhonePwdNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Moves the cursor back to the end of the text after the input type changes, so
            // further typing appends.
            mPhonePwdNew.setSelection(mPhonePwdNew.getText().length());
        });

        mCbShowPwdConfirm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPhonePwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPhonePwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mPhonePwdConfirm.setSelection(mPhonePwdConfirm.getText().length());
        });
    }

    @Override
    public TitleBar initTitle() {
        // Makes the title bar immersive with a transparent background, so the page background
        // shows behind black title text.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle(getString(R.string.reset_pwd));
        titleBar.setLeftClickListener(v -> popToBack());
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setLeftImageDrawable(ResUtils.getDrawable(getContext(),R.mipmap.login_back_arrow));
        // Adds a right-hand "help" action that opens the chat URL built by Utils in the web
        // viewer.
        TitleBar.TextAction tx = new TitleBar.TextAction(getString(R.string.help)) {
            @Override
            public void performAction(View view) {
                Utils.goWeb(getContext(), Utils.buildChatUrl(getContext()));
            }
        };
        titleBar.addAction(tx);
        // The action's view is cast to TextView so it can be styled; this relies on a TextAction
        // producing a text view.
        TextView tv = (TextView) titleBar.getViewByAction(tx);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setTextSize(16);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // Requires the fragment to have arguments; a missing "temp_token" key leaves the token
        // null, and it is posted as such.
        mTempToken = getArguments().getString("temp_token");
        // Starts a site-config fetch only while siteConfig is still null; see getSiteConfig for
        // how that ends.
        initHttpApiUrl();
        changLoginBt();
        LoadConfigData.INSTANCE.loadSiteConfig();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dialogs are built in onCreate, before any view exists, so their listeners may refer
        // only to fragment methods.
        initNeedBindDialog();
        initPrivacyDialog();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressLint("MissingInflatedId")
    private void initPrivacyDialog() {
        mWarnPrivacyDialog = new NewCustomDialog(getContext());//警告协议框
        mWarnPrivacyDialog.setPrivacyListener(new NewCustomDialog.OnPrivacyListener() {
            @Override
            public void OnPrivacy(Dialog dialog) {
                // A throwaway View is passed because privacyProtocol and userAgreement do not read
                // their argument.
                privacyProtocol(new View(getContext()));
            }
        });

        mWarnPrivacyDialog.setAgreementListener(new NewCustomDialog.OnAgreementListener() {
            @Override
            public void OnAgreement(Dialog dialog) {
                userAgreement(new View(getContext()));
            }
        });
        mWarnPrivacyDialog.setCancel(new NewCustomDialog.OnCancelListener() {
            @Override
            public void onCancel(Dialog dialog) {
                mWarnPrivacyDialog.dismiss();
            }
        });
        mWarnPrivacyDialog.setConfirm(new NewCustomDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                doResetPwd();
            }
        });
    }

    /**
     * Sends the user to the registration page or the bind-phone page, depending on which dialog
     * button is pressed.
     */
    private void initNeedBindDialog() {
        mNeedBindDialog = new NeedBindDialog(getContext());
        mNeedBindDialog.setRegister(new NeedBindDialog.OnRegisterListener() {
            @Override
            public void onRegister(Dialog dialog) {
                openNewPage(RegisterEnterInfoFragmentNew.class);
            }
        });
        mNeedBindDialog.setBind(new NeedBindDialog.OnBindListener() {
            @Override
            public void onBind(Dialog dialog) {
                openNewPage(BindPhoneFragment.class);
            }
        });
    }

    /**
     * Loads the country/region list first, printing and ignoring any exception, then requests the
     * site config. On success the list is stored and initViews runs again; that call sees a
     * non-null siteConfig, so it does not fetch a second time. On error nothing is stored, and the
     * next initViews fetches again.
     */
    private void getSiteConfig() {
        try {
            CountryOrRegion.getAll(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadConfigData.INSTANCE.loadSiteConfig(new SimpleCallBack<List<SiteConfig>>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(List<SiteConfig> config) {
                siteConfig = config;
                initViews();
            }
        });
    }

    /**
     * Stays null until the first successful load; initHttpApiUrl uses it only as a "loaded yet"
     * flag.
     */
    List<SiteConfig> siteConfig = null;

    private void initHttpApiUrl() {
        if (siteConfig == null) {
            getSiteConfig();
        }
    }

    /**
     * The text is not trimmed here, so a field holding only spaces counts as filled. For example,
     * "abc" and "" leave the button disabled, while "abc" and " " enable it.
     */
    private void changLoginBt() {
        mPwdNew = mPhonePwdNew.getText().toString();
        mPwdConfirm = mPhonePwdConfirm.getText().toString();
        if (!mPwdNew.isEmpty() && !mPwdConfirm.isEmpty()) {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_enable_round);
            btnlogin.setEnabled(true);
        } else {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_round);
            btnlogin.setEnabled(false);
        }
    }

    /**
     * Only the agreement text and the submit button have a case here.
     */
    @OnClick({R.id.tv_user_agreement, R.id.login, R.id.loginview})
    @SingleClick()
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                userAgreement(view);
                break;
            case R.id.login:
                doResetPwd();//新密码处理
                break;
        }
    }

    @SingleClick
    public void privacyProtocol(View view) {
        // With the campus-top flag set, one fixed page is used. Otherwise the choice is child or
        // index, swapped for the wh_ variants when isWeihaiKuaiku is true. For example,
        // isWeihaiKuaiku true and isCnAdultApp true give wh_index.html.
        if (AppConfig.INSTANCE.isCnCampusTop()) {
            Utils.goWeb(getContext(), "https://kid.school-one.example/zh/privacy_agreement/privacy_policy.html", "隐私保护政策");
        } else {
            String url = "https://www.school-four.example/static/privacy_policy/child.html";
            String url0 = "https://www.school-four.example/static/privacy_policy/child.html";
            String url1 = "https://www.school-four.example/static/privacy_policy/index.html";
            String url2 = "https://www.school-four.example/static/privacy_policy/wh_child.html";
            String url3 = "https://www.school-four.example/static/privacy_policy/wh_index.html";
            if (Utils.isWeihaiKuaiku()) {
                url0 = url2;
                url1 = url3;
            }
            if (AppConfig.INSTANCE.isCnAdultApp()) {
                url = url1;
            } else {
                url = url0;
            }
            Utils.goWeb(getContext(), url, "隐私保护政策");
        }
    }

    @SingleClick
    public void userAgreement(View view) {
        // Same pattern as the privacy page: one fixed page under campus-top, otherwise index.html,
        // or wh_index.html when isWeihaiKuaiku is true.
        if (AppConfig.INSTANCE.isCnCampusTop()) {
            Utils.goWeb(getContext(), "https://kid.school-one.example/zh/privacy_agreement/service_agreement.html", "服务协议");
        } else {
            String url = "https://www.school-four.example/static/service_agreement/index.html";
            String url1 = "https://www.school-four.example/static/service_agreement/wh_index.html";
            if (Utils.isWeihaiKuaiku()) url = url1;
            Utils.goWeb(getContext(), url, "服务协议");
        }
    }

    /**
     * 重置密码
     * tempToken 接口返回的tempToken
     * password 新密码
     */
    private void doResetPwd() {
        // Rejected calls do not update lastClickTime. A call at t=10000 is accepted, t=11500 is
        // dropped (a gap of 1500), and t=12000 is accepted (a gap of 2000).
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 2000) {
            return;
        }
        lastClickTime = currentTimeMillis;

        // Both values are trimmed before comparing, so " abc" and "abc" count as the same
        // password.
        String pwd = mPhonePwdNew.getText().toString().trim();
        String confirmPwd = mPhonePwdConfirm.getText().toString().trim();

        if (!TextUtils.equals(pwd, confirmPwd)) {
            Utils.hideSoftKeyboard(getActivity());
            ToastUtils.showShortSafe(getString(R.string.pwd_not_same));
            return;
        }
        // Validity is checked only after the two entries match, so a mismatch is always reported
        // first.
        if (!Utils.isValidPassword(pwd)) {
            Utils.hideSoftKeyboard(getActivity());
            ToastUtils.showShortSafe(getString(R.string.pwd_warn));
            return;
        }
        // Loading is hidden on network failure, after a parsed reply is handled, and when JSON
        // parsing throws.
        showLoading();

        Callback emailCallback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                hideLoading();
                ToastUtils.showShortSafe(getString(R.string.VT_NotNetwork));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String jsonData = response.body().string();

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonData);
                    int code = jsonObject.getInt("code");
                    // Code 0 means success. The tokens are stored in order: access, refresh, then
                    // type. A JSONException on a later key skips the remaining steps but leaves
                    // earlier values saved.
                    if (code == 0) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        JSONObject token = dataObj.getJSONObject("token");
                        String accessToken = token.getString("access_token");
                        String token_type = token.getString("token_type");
                        SettingUtils.setAccessToken(accessToken);
                        SettingUtils.setRefreshToken(token.getString("refresh_token"));
                        SettingUtils.setAccessTokenType(token_type);
                        Utils.loginQQEWithToken(accessToken);
                    } else {
                        // For any non-zero code, the server's "msg" text is shown as a toast and
                        // no token is touched.
                        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                        com.xuexiang.xutil.tip.ToastUtils.toast(jsonObject.getString("msg"));
                    }
                    hideLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        };
        // The endpoint is built by appending the update-password path to the configured register
        // base URL.
        String url = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/update_password");

        Map<String, String> params = new ArrayMap<>();
        params.put("tempToken", mTempToken);
        // confirmPwd is sent; after the equality check above it holds the same trimmed text as
        // pwd.
        params.put("password", confirmPwd);

        UtilsOkhttp.postJson(url, params, emailCallback);
    }
}
