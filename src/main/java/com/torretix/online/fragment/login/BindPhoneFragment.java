/*
 * Lets a user attach a phone number to an account that a social sign-in has already identified,
 * then signs in with it. The caller passes the sign-in response through setResult. The user picks
 * a dialling code on a picker, requests an SMS code, and submits the phone, code, dialling code, a
 * site id and the social fields from that response. Both requests use OkHttp callbacks that hop
 * back to the UI thread, and the login reply either stores tokens and moves on to registration or
 * student info, or opens account selection. A 60-second CountDownTimer and the mTimerRunning flag
 * keep the send-code button disabled between sends, while changLoginBt re-derives both buttons
 * after every edit.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.NewRegisterAndLoginBean;
import com.torretix.online.bean.master.TelephoneCodeBean;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.CustomListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectChangeListener;

import io.sentry.Sentry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the page "bindOldFragment" with a fade transition; the view fields below are
 * filled by BindPhoneFragment_ViewBinding from the fragment_bind_old layout.
 */
@SuppressLint("NonConstantResourceId")
@Page(name = "bindOldFragment", anim = CoreAnim.fade)

public class BindPhoneFragment extends BaseFragment {
    @BindView(R.id.login)
    Button btnlogin;
    /**
     * Rebuilt on each showCodeDialog in the order China, Hong Kong, Philippines; its indexes match
     * the picker's first wheel, so the select-change listener reads the code by wheel index.
     */
    List<TelephoneCodeBean> list;
    /**
     * Created anew each time the picker opens; its own listeners use this field to move the second
     * wheel and to dismiss the dialog.
     */
    OptionsPickerView pvOptions;
    @BindView(R.id.tel_code_id)
    TextView mTvTelCodeId;
    @BindView(R.id.text_phone)
    EditText mEdtPhone;
    @BindView(R.id.text_code)
    EditText mEdtCode;
    @BindView(R.id.bt_send_code)
    Button sendCode;
    @BindView(R.id.iv_edt_close)
    ImageView mIvEdtClose;
    /**
     * Dialling code sent with every request. It is taken from the picker wheel and copied into
     * mTvTelCodeId only when the picker is confirmed.
     */
    String mTelCode = "+86";
    /**
     * Holds the response passed through setResult. doBindAndLogin reads data.socialType and
     * data.socialOpenid from it, so it must be set before login is pressed; with the default empty
     * string the JSON parse fails and the error is rethrown as a RuntimeException.
     */
    String mResult = "";
    /**
     * Built by initTimer for 60 seconds with one-second ticks; it is started only after the server
     * confirms an SMS was sent.
     */
    public CountDownTimer mCountDownTimer;
    /**
     * Becomes true on a tick and false on finish or when the view is destroyed. changLoginBt reads
     * it so that typing in the phone field does not re-enable the send button during a countdown.
     */
    private boolean mTimerRunning;
    /**
     * Sent as registerSiteId. It is chosen in doBindAndLogin from the app flavour and mTelCode,
     * and stays 600 when neither flavour matches.
     */
    int registerSiteId = 600;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public BindPhoneFragment() {
    }

    @Override
    public TitleBar initTitle() {
        // Builds a transparent immersive bar with no title, a back arrow, and a help action on the
        // right that passes the chat URL from Utils.buildChatUrl to Utils.goWeb.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle("");
        titleBar.setLeftImageDrawable(ResUtils.getDrawable(getContext(), R.mipmap.login_back_arrow));
        TitleBar.TextAction helpAction = new TitleBar.TextAction(getString(R.string.help)) {
            @Override
            public void performAction(View view) {
                Utils.goWeb(getContext(), Utils.buildChatUrl(getContext()));
            }
        };
        titleBar.addAction(helpAction);
        // The action's view is cast to TextView only to restyle its label grey at size 16; this
        // relies on a TextAction being shown as a TextView.
        TextView textView = (TextView) titleBar.getViewByAction(helpAction);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(16);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // The timer is created before the watchers so that a later send can start it; initTimer
        // returns without building it if the send button is not yet bound.
        initTimer();
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows while the phone field holds any text and hides when it is
                // empty; the visibility checks skip calls that would change nothing.
                if (s.length() > 0) {
                    if (mIvEdtClose.getVisibility() != View.VISIBLE) {
                        mIvEdtClose.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mIvEdtClose.getVisibility() != View.GONE) {
                        mIvEdtClose.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletes characters in the Unicode range U+4E00 to U+9FFF, the CJK Unified
                // Ideographs block; each delete edits the Editable in place, which runs this
                // watcher again.
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char temp = s.charAt(i);
                        if (temp >= 0x4E00 && temp <= 0x9FFF) {
                            s.delete(i, i + 1);
                        }
                    }
                }
                // Button states are recomputed after the filter, so they see the final text.
                changLoginBt();
            }
        });
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the login button depends on the code field, but the full check runs so both
                // buttons stay in step.
                changLoginBt();
            }
        });

    }

    /**
     * Applies two independent rules. The send button needs at least 8 phone characters and no
     * running countdown; the login button needs any text in both fields. For example, phone
     * "1234567" with code "1" leaves send disabled but login enabled, while phone "12345678" with
     * an empty code enables send and disables login.
     */
    private void changLoginBt() {
        String codeTest = String.valueOf(mEdtCode.getText());
        String phoneTest = String.valueOf(mEdtPhone.getText());
        if (phoneTest.length() < 8) {
            sendCode.setEnabled(false);
            sendCode.setTextColor(getContext().getResources().getColor(R.color.get_code_text_color));
        } else {
            // While the countdown runs, the button is left as the timer set it; onFinish
            // re-enables it later under the same 8-character rule.
            if (!mTimerRunning) {
                sendCode.setEnabled(true);
                sendCode.setTextColor(getContext().getResources().getColor(R.color.ai_item_select));
            }
        }
        // Only emptiness is checked here; the login request sends whatever the fields hold.
        if (codeTest.length() < 1 || phoneTest.length() < 1) {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_round);
            btnlogin.setEnabled(false);
        } else {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_enable_round);
            btnlogin.setEnabled(true);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_old;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancelling stops further ticks and also means onFinish will not run, so the flag is cleared
     * here instead.
     */
    @Override
    public void onDestroyView() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mTimerRunning = false;
        super.onDestroyView();
    }

    /**
     * One click handler for the four bound views; the binding class forwards each click here and
     * the switch picks the action by view id.
     */
    @SingleClick
    @OnClick({R.id.tel_code_id, R.id.login, R.id.iv_edt_close, R.id.bt_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tel_code_id:
                Drawable d = getResources().getDrawable(R.mipmap.new_ic_drop_up);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to 40
                // by 40 first; the up arrow marks the picker as open until confirm or cancel puts
                // the down arrow back.
                d.setBounds(0, 0, 40, 40);
                mTvTelCodeId.setCompoundDrawables(null, null, d, null);
                showCodeDialog();
                break;
            case R.id.login:
                doBindAndLogin();
                break;
            case R.id.iv_edt_close:
                mEdtPhone.setText("");
                break;
            case R.id.bt_send_code:
                // The mobile is passed as typed; the button can only be enabled after changLoginBt
                // or onFinish saw at least 8 characters.
                sendCode(String.valueOf(mEdtPhone.getText()));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the bind-and-login request. registerSiteId is picked first, then the body is built
     * from the fields and the social values in mResult, and only then is loading shown and the
     * request posted, so a parse failure throws before any loading appears.
     */
    private void doBindAndLogin() {
        // Campus app: +86→600. Adult app: +86→113. Both apps: +852→102 and +63→800.
        // Chosen when sending, so a code picked on the wheel counts.
        if (AppConfig.INSTANCE.isCampusTopApp()) {
            if (TextUtils.equals(mTelCode, "+86")) {
                registerSiteId = 600;
            } else if (TextUtils.equals(mTelCode, "+852")) {
                registerSiteId = 102;
            } else if (TextUtils.equals(mTelCode, "+63")) {
                registerSiteId = 800;
            }
        } else if (AppConfig.INSTANCE.isAdultApp()) {
            if (TextUtils.equals(mTelCode, "+86")) {
                registerSiteId = 113;
            } else if (TextUtils.equals(mTelCode, "+852")) {
                registerSiteId = 102;
            } else if (TextUtils.equals(mTelCode, "+63")) {
                registerSiteId = 800;
            }
        }
        // OkHttp calls these on its own thread; each path checks getActivity so that replies
        // arriving after the fragment detaches are dropped, and UI work is posted with
        // runOnUiThread.
        final Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    hideLoading();
                    XToastUtils.toast(getString(R.string.VT_NotNetwork));
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here on the network thread, before the detach check, and only
                // the resulting string goes to the UI thread.
                final String string = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                // The loading shown before the request is hidden at the end of checkAndSaveLogin,
                // not here.
                getActivity().runOnUiThread(() -> checkAndSaveLogin(string));
            }
        };
        // The path is appended to the CRM registration base URL that SettingUtils provides.
        String url = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/mobile_code");

        // registerSiteId goes in as a number and telCode as the string confirmed on the picker,
        // such as "+852".
        Map<String, Object> map = new ArrayMap<>();
        map.put("telCode", mTelCode);
        map.put("mobile", mEdtPhone.getText().toString());
        map.put("code", mEdtCode.getText().toString());
        map.put("registerSiteId", registerSiteId);
        try {
            JSONObject jsonObject = new JSONObject(mResult);
            JSONObject data = jsonObject.getJSONObject("data");
            // getJSONObject, getInt and getString throw when data or either key is missing, which
            // lands in the catch below.
            int socialType = data.getInt("socialType");
            String socialOpenid = data.getString("socialOpenid");
            map.put("socialType", socialType);
            map.put("socialOpenid", socialOpenid);
            showLoading();
            UtilsOkhttp.postJson(url, map, callback);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Handles the login reply on the UI thread. Code 0 is mapped onto NewRegisterAndLoginBean; if
     * it holds a token, the access token, token type and refresh token are saved and registerFlag
     * chooses between the registration page and loading student info. Without a token, more than
     * one student opens SelectAccountFragment with the raw JSON under "key_wx", and one student or
     * none goes to student info. Any other code shows the server's msg. Example: code 0, no token
     * and two students opens account selection.
     */
    private void checkAndSaveLogin(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A reply without a numeric code throws here; the catch only prints the trace, so the
            // user sees no message.
            int code = jsonObject.getInt("code");
            if (code == 0) {
                Gson gson = new Gson();
                NewRegisterAndLoginBean bean = gson.fromJson(json, NewRegisterAndLoginBean.class);
                if (bean != null) {
                    if (bean.getData().getToken() != null) {
                        String token = bean.getData().getToken().getAccess_token();
                        String tokenType = bean.getData().getToken().getToken_type();
                        SettingUtils.setAccessToken(token);
                        SettingUtils.setAccessTokenType(tokenType);
                        SettingUtils.setRefreshToken(bean.getData().getToken().getRefresh_token());
                        if (bean.getData().isRegisterFlag()) {
                            openNewPage(RegisterEnterInfoFragmentNew.class);
                        } else {
                            Utils.getStudentInfo(getActivity());
                        }
                    } else {
                        if (bean.getData().getStudents() != null && bean.getData().getStudents().size() > 1) {
                            openNewPage(SelectAccountFragment.class, "key_wx", json);
                        } else {
                            Utils.getStudentInfo(getActivity());
                        }
                    }
                }
            } else {
                ToastUtils.showShortSafe(jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached whether or not parsing succeeds.
        hideLoading();
    }


    /**
     * Must be called with the social sign-in response before the login button is used; see
     * mResult.
     */
    public void setResult(String result) {
        mResult = result;
    }

    //发送验证码
    private void sendCode(final String mobile) {
        // Loading is shown before the request; both callbacks hide it.
        showLoading();
        // On failure the timer is cancelled, the error message and phone number are sent to
        // Sentry, and a no-network toast is shown.
        final Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    hideLoading();
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    Sentry.captureMessage("CampusTop App Login (send Code) Error :" + e.getMessage() + ", phone:" + mobile);
                    XToastUtils.toast(getString(R.string.VT_NotNetwork));
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Loading is hidden first, so it goes away even if the body cannot be parsed.
                    getActivity().runOnUiThread(() -> hideLoading());
                    final String string = response.body().string();
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    // Success needs code 0 and a boolean true in data; a missing or non-boolean
                    // data value throws and is only printed, with no toast.
                    if (code == 0 && jsonObject.getBoolean("data")) {
                        getActivity().runOnUiThread(() -> {
                            // The countdown starts only here. The button is disabled and dimmed,
                            // and from now on onTick rewrites its label each second.
                            if (mCountDownTimer != null) {
                                sendCode.setTextColor(getContext().getResources().getColor(R.color.get_code_text_color));
                                ToastUtils.showShortSafe(R.string.phone_code_is_send);
                                mCountDownTimer.start();
                                sendCode.setEnabled(false);
                            }
                        });
                    } else {
                        // msg is read with get and toString, so a non-string value is still shown;
                        // a missing msg throws into the catch.
                        Object msg = jsonObject.get("msg");
                        String err = msg.toString();
                        getActivity().runOnUiThread(() -> {
                            // A countdown from an earlier send is stopped only if one is running,
                            // before the error toast.
                            if (mCountDownTimer != null && mTimerRunning) {
                                mCountDownTimer.cancel();
                            }
                            XToastUtils.toast(err);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Scene "1" is sent as a string alongside the confirmed dialling code and the mobile.
        String url = SettingUtils.getCrmRegisterBaseUrl("auth/verifyCode/sendSms");
        Map<String, Object> map = new ArrayMap<>();
        map.put("telCode", mTelCode);
        map.put("mobile", mobile);
        map.put("scene", "1");
        UtilsOkhttp.postJson(url, map, callback);
    }

    /**
     * Recreates the countdown, cancelling any earlier one so that only one timer drives the
     * button. It is built here but not started; sendCode starts it after a confirmed send.
     */
    private void initTimer() {
        if (sendCode == null) {
            return;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        //倒计时60秒，一次1秒
        mCountDownTimer = new CountDownTimer(60000, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on each tick rather than on start, so the flag turns true only once the
                // first tick has run.
                mTimerRunning = true;
                if (sendCode == null) {
                    return;
                }
                // The label shows whole seconds left by integer division: with 42,700 ms left it
                // reads "42s" followed by the resend text.
                sendCode.setText(millisUntilFinished / 1000 + "s" + getString(R.string.VT_Regist_SendCode_Reget));
            }

            @Override
            public void onFinish() {
                // Cleared before the null check, so the flag is reset even if the view is gone.
                mTimerRunning = false;
                if (sendCode == null) {
                    return;
                }

                // Restores the normal label; whether the button is enabled is decided by the check
                // below.
                sendCode.setText(getString(R.string.GetVerCode));
                // Re-enables the button and restores the active colour only if the phone still
                // has 8 or more characters, matching changLoginBt.
                if (mEdtPhone.getText().length() >= 8) {
                    sendCode.setEnabled(true);
                    sendCode.setTextColor(getContext().getResources().getColor(R.color.ai_item_select));
                }
            }
        };
    }

    /**
     * Builds and shows the dialling-code picker. The first wheel lists the three country names,
     * each row's second wheel holds the same three codes, and the change listener keeps both
     * wheels on the same index. The choice lives in selectedCode until confirm copies it into
     * mTelCode; cancel drops it.
     */
    private void showCodeDialog() {
        list = new ArrayList<TelephoneCodeBean>();
        TelephoneCodeBean chinaBean = new TelephoneCodeBean();
        chinaBean.setCode("+86");
        chinaBean.setName("China");

        TelephoneCodeBean hongkongBean = new TelephoneCodeBean();
        hongkongBean.setCode("+852");
        hongkongBean.setName("Hong Kong");

        TelephoneCodeBean pBean = new TelephoneCodeBean();
        pBean.setCode("+63");
        pBean.setName("Philippines");

        list.add(chinaBean);
        list.add(hongkongBean);
        list.add(pBean);
        String[] listsString = new String[list.size()];
        //二级选项
        String[][] options2Items = {{"+86", "+852", "+63"}, {"+86", "+852", "+63"}, {"+86", "+852", "+63"}};
        int i = 0;
        for (TelephoneCodeBean bean : list) {
            listsString[i] = bean.getName();
            i++;
        }
        // A one-element array lets the listeners, which can only capture final locals, update the
        // pending choice. It starts at the current mTelCode, so confirming without moving the
        // wheels keeps the code unchanged even though the wheel opens on China.
        final String[] selectedCode = {mTelCode};
        //条件选择器
        pvOptions = new OptionsPickerBuilder(getContext(), (v, options1, option2, options3) -> {
            return false;
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int option1, int option2, int options3) {
                // Moves the code wheel to the same index as the country wheel: picking Hong Kong,
                // index 1, shows "+852".
                pvOptions.setSelectOptions(option1, option1);
                // The wheel choice is held here and applied to mTelCode only on confirm.
                selectedCode[0] = list.get(option1).getCode();
            }
        }).setLayoutRes(R.layout.tel_code_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // Both buttons live inside the included picker_lan view of tel_code_picker, so
                // they are looked up through it.
                final TextView tvSubmit = (TextView) v.findViewById(R.id.picker_lan)
                        .findViewById(R.id.include_picker_tv_submit);
                final TextView ivCancel = (TextView) v.findViewById(R.id.picker_lan)
                        .findViewById(R.id.include_picker_tv_cancle);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm applies the wheel choice to mTelCode and the label.
                        mTelCode = selectedCode[0];
                        mTvTelCodeId.setText(mTelCode);
                        Drawable d = getResources().getDrawable(R.mipmap.new_ic_drop_down);
                        d.setBounds(0, 0, 40, 40);
                        mTvTelCodeId.setCompoundDrawables(null, null, d, null);
                        pvOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel restores the arrow only; mTelCode keeps its last confirmed
                        // value.
                        Drawable d = getResources().getDrawable(R.mipmap.new_ic_drop_down);
                        d.setBounds(0, 0, 40, 40);
                        mTvTelCodeId.setCompoundDrawables(null, null, d, null);
                        pvOptions.dismiss();
                    }
                });
            }
        }).setLineSpacingMultiplier(2.4f)
                .setSelectOptions(0)
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();

        // Supplies the names as the first level and the per-name code lists as the second.
        pvOptions.setPicker(listsString, options2Items);
        pvOptions.show();
    }


}
