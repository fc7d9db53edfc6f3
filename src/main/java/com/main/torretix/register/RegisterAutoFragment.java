/*
 * Runs a phone-and-SMS-code registration screen with an account-type choice. Tapping the send
 * button posts the phone to the CRM send endpoint through SendCodeCallback, which hides the
 * loading view and then toasts success or the server message; on errors it also stops the button's
 * countdown with a short QCountDownTimer. Tapping register with the agreement box checked posts
 * phone, code and a fixed adid as JSON. A code of "0" stores the returned id in
 * RegisterUtil.customerId and opens RegisterAddEmailFragment with the phone. The radio group
 * writes RegisterUtil.siteId, which initViews resets first, together with customerId.
 */
package com.main.torretix.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.adult.R;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.QCountDownTimer;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.CountDownButton;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callbacks below never touch views directly; each UI step is posted through
 * getActivity().runOnUiThread.
 */
@Page(name = "RegisterAutoFragment", anim = CoreAnim.fade)
public class RegisterAutoFragment extends BaseFragment {
    // 是否已点击过发送验证码
    boolean codeRequested = false;
    @BindView(R.id.tv_phone)
    @SuppressLint("NonConstantResourceId")
    MaterialEditText tvPhone;
    @BindView(R.id.tv_code)
    @SuppressLint("NonConstantResourceId")
    MaterialEditText tvCode;
    @BindView(R.id.bt_send_code)
    @SuppressLint("NonConstantResourceId")
    CountDownButton btSendCode;
    @BindView(R.id.check)
    @SuppressLint("NonConstantResourceId")
    CheckBox checkBox;
    /**
     * Its label is switched by onAccountTypeChanged between two texts.
     */
    @BindView(R.id.btn_register)
    RoundButton buttonReg;
    @BindView(R.id.radio_adt)
    RadioButton radioAdt;
    @BindView(R.id.radio_child)
    RadioButton radioChild;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @Override
    public TitleBar initTitle() {
        return super.initTitle().setTitle(R.string.register);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews() {
        // Clears the id that handleRegisterResponse may have stored on an earlier pass, and sets
        // siteId to 113, the same value onAccountTypeChanged picks for radio_adt.
        RegisterUtil.customerId = "";
        RegisterUtil.siteId = 113;
        // The listener fires only when the checked button changes, so siteId stays 113 until the
        // user picks a button.
        radioGroup.setOnCheckedChangeListener(this::onAccountTypeChanged);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SingleClick
    @OnClick({R.id.bt_send_code, R.id.btn_register,
            R.id.tv_privacy_agreement, R.id.tv_user_agreement})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; the four cases match the ids in @OnClick, which are
        // also the four views the binding wires up.
        switch (view.getId()) {
            case R.id.bt_send_code:
                // Set before the empty check, so even a rejected tap makes later account-type
                // switches show the re-request toast; nothing in this class sets it back to false.
                codeRequested = true;
                String phone1 = tvPhone.getText().toString();
                if (phone1.isEmpty()) {
                    ToastUtils.showLong("请输入手机号");
                    // On an empty phone, a timer built with 1000 and 100 (millis-in-future and
                    // interval, as the stopper constructors name them) cancels the send button's
                    // countdown on each tick and again at finish, so the button does not keep
                    // counting down when no code was sent.
                    new QCountDownTimer(1000, 100) {
                        @Override
                        public void onFinish() {
                            btSendCode.cancelCountDown();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            super.onTick(millisUntilFinished);
                            btSendCode.cancelCountDown();
                        }
                    }.start();
                    return;
                }
                // The phone is sent as typed; no format check happens here.
                sendSmsCode(phone1);
                break;
            case R.id.btn_register:
                // The request is sent only with the agreement box checked; otherwise a toast is
                // shown and nothing is posted.
                if (checkBox.isChecked()) {
                    submitRegister(tvPhone.getText().toString(),
                            tvCode.getText().toString());
                } else {
                    ToastUtils.showLong("请同意《隐私保护协议》和《用户协议》");
                }
                break;
            case R.id.tv_privacy_agreement:
                privacyProtocol(view);
                break;
            case R.id.tv_user_agreement:
                userAgreement(view);
                break;
            default:
                break;
        }
    }

    @SingleClick
    public void privacyProtocol(View view) {
        // Chooses between two policy pages by Utils.isWeihaiKuaiku() and hands the chosen one to
        // Utils.goWeb with a title.
        String url = Utils.isWeihaiKuaiku() ?
                "https://www.lessons.example/static/privacy_policy/wh_index.html" :
                "https://www.lessons.example/static/privacy_policy/index.html";
        Utils.goWeb(getContext(), url, "隐私保护政策");
    }

    @SingleClick
    public void userAgreement(View view) {
        // Same choice as privacyProtocol, made for the service agreement page.
        String url = Utils.isWeihaiKuaiku() ?
                "https://www.lessons.example/static/service_agreement/wh_index.html" :
                "https://www.lessons.example/static/service_agreement/index.html";
        Utils.goWeb(getContext(), url, "服务协议");

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
    }

    /**
     * The loading view is shown here; SendCodeCallback hides it on a network failure and on any
     * response.
     */
    private void sendSmsCode(String phone) {
        showLoading();
        SendCodeCallback callback = new SendCodeCallback(this);
        List<NameValuePair> values = new ArrayList<>();

        // The endpoint comes from the CRM register base url, and the phone goes as a name-value
        // pair. submitRegister, by contrast, posts a JSON map.
        String url = SettingUtils.getCrmRegisterBaseUrl
                ("admin-api/crm/student/register/send");
        values.add(new BasicNameValuePair("phone", phone));
        UtilsOkhttp.asyncPost(url, values, callback);
    }

    private void submitRegister(final String phone, String code) {
        showLoading();
        // The callback methods do no view work themselves; hideLoading and the toasts are posted
        // to the UI thread.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A detached fragment has no activity; returning here leaves the loading view as
                // it is and shows no toast.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    hideLoading();
                    showRegisterFailure();
                });
            }

            private static void showRegisterFailure() {
                XToastUtils.toast("注册失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on the callback's thread before posting, so the UI step
                    // receives a plain string. Any exception while reading or posting, including a
                    // null activity, is only printed, and no UI step follows.
                    String body = response.body().string();
                    getActivity().runOnUiThread(() -> handleRegisterResponse(body, phone));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs on the UI thread. getString turns a numeric code into text, so both 0 and "0"
            // match. For example, {"code":0,"data":{"id":"x"}} stores "x" as customerId and opens
            // the e-mail page, while any other code toasts the server's msg.
            private void handleRegisterResponse(String body, String phone) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if ("0".equals(jsonObject.getString("code"))) {
                        // The id is kept in shared RegisterUtil state until initViews clears it on
                        // a later visit to this page.
                        RegisterUtil.customerId = jsonObject.getJSONObject("data").getString("id");
                        goAddEmailPage(RegisterAutoFragment.this, phone);
                    } else {
                        String msg = jsonObject.getString("msg");
                        // This code is already on the UI thread, so runOnUiThread runs the toast
                        // at once.
                        getActivity().runOnUiThread(() -> showToast(msg));
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing "data", "id" or "msg" ends here with a stack trace
                    // and a failure toast. Loading was already hidden above.
                    e.printStackTrace();
                    showRegisterFailure();
                }
            }

            private static void showToast(String msg) {
                XToastUtils.toast(msg);
            }
        };
        // The JSON body holds the typed phone, the typed code and a fixed adid, and it is sent by
        // postJson rather than as form pairs.
        Map<String, String> map = new HashMap<>();

        String url = SettingUtils.getCrmRegisterBaseUrl
                ("admin-api/crm/student/register/app_register");
        map.put("phone", phone);
        map.put("smsCode", code);
        map.put("adid", "230907154050");
        UtilsOkhttp.postJson(url, map, callback);
    }

    /**
     * This static bridge lets code inside the anonymous callback reach the given fragment's
     * private page-opening method.
     */
    static void goAddEmailPage(RegisterAutoFragment registerFragment, String phone) {
        registerFragment.openAddEmailPage(phone);
    }

    private void openAddEmailPage(String phone) {
        // The phone travels to RegisterAddEmailFragment under its ARG_KEY.
        openPage(RegisterAddEmailFragment.class, RegisterAddEmailFragment.ARG_KEY,
                phone);
    }

    /**
     * Every switch clears the code field. The toast fires when a code was typed or any send tap
     * has happened. Example: send is tapped with radio_adt checked, then radio_child is picked;
     * the toast shows, siteId becomes 102, the button label changes and the code field empties.
     * Any checked id other than radio_adt takes the 102 branch.
     */
    private void onAccountTypeChanged(RadioGroup group, int checkedId) {
        if (!tvCode.getText().toString().isEmpty() || codeRequested) {
            ToastUtils.showLong("请重新获取验证码");
        }
        if (checkedId == R.id.radio_adt) {
            RegisterUtil.siteId = 113;
            buttonReg.setText("下一步");
            tvCode.setText("");
        } else {
            RegisterUtil.siteId = 102;
            buttonReg.setText("确认");
            tvCode.setText("");
        }
    }

    /**
     * This callback variant counts a "success" value of "200" as success and cancels the countdown
     * once, directly. Every path dereferences outerFragment, so it must be assigned before the
     * callback is used.
     */
    static class SuccessFlagSendCodeCallback implements Callback {
        RegisterAutoFragment outerFragment;

        private void onSendFailed() {
            outerFragment.hideLoading();
            outerFragment.btSendCode.cancelCountDown();
            XToastUtils.toast("发送验证码失败");
        }

        private void hideLoadingUi() {
            outerFragment.hideLoading();
        }

        private static void showSendSuccess() {
            XToastUtils.toast("发送成功");
        }

        private void showSendError(String message) {
            outerFragment.btSendCode.cancelCountDown();
            XToastUtils.toast(message);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            try {
                outerFragment.getActivity().runOnUiThread(() -> onSendFailed());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read before the try, so an IOException from reading it propagates out of
            // onResponse.
            String body = response.body().string();
            try {
                outerFragment.getActivity().runOnUiThread(() -> hideLoadingUi());
                JSONObject jsonObject = new JSONObject(body);
                // getString turns a numeric 200 into "200", so either form counts as success.
                if ("200".equals(jsonObject.getString("success"))) {
                    outerFragment.getActivity().runOnUiThread(SuccessFlagSendCodeCallback::showSendSuccess);
                } else {
                    String msg = jsonObject.getString("msg");
                    outerFragment.getActivity().runOnUiThread(() -> showSendError(msg));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the callback sendSmsCode uses. It holds the fragment so its UI steps and the stopper
     * timers can reach the loading view and the send button.
     */
    static class SendCodeCallback implements Callback {
        final RegisterAutoFragment outerFragment;

        SendCodeCallback(RegisterAutoFragment fragment) {
            outerFragment = fragment;
        }

        private void onSendFailed() {
            outerFragment.hideLoading();
            // The timer cancels the button's countdown on every tick and at finish, not just once.
            new FailureCountDownStopper(this, 1000L, 100L).start();
            XToastUtils.toast("发送验证码失败");
        }

        private void hideLoadingUi() {
            outerFragment.hideLoading();
        }

        private static void showSendSuccess() {
            XToastUtils.toast("发送成功");
        }

        private void showSendError(String message) {
            new ErrorCountDownStopper(this, 1000L, 100L).start();
            XToastUtils.toast(message);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Any exception while posting, such as a null activity after the fragment is detached,
            // is swallowed, so nothing is shown.
            try {
                outerFragment.getActivity().runOnUiThread(() -> onSendFailed());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body = response.body().string();
            try {
                // Loading is hidden before parsing, so it clears even when the body is not valid
                // JSON.
                outerFragment.getActivity().runOnUiThread(() -> hideLoadingUi());
                JSONObject jsonObject = new JSONObject(body);
                // getInt accepts 0 or "0". A missing or non-numeric code throws JSONException,
                // which is only printed, so no toast appears.
                if (jsonObject.getInt("code") == 0) {
                    outerFragment.getActivity().runOnUiThread(SendCodeCallback::showSendSuccess);
                } else {
                    String msg = jsonObject.getString("msg");
                    outerFragment.getActivity().runOnUiThread(() -> showSendError(msg));
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This timer starts on a server error; each tick and the finish cancel the send button's
     * countdown, reached through the callback's fragment.
     */
    static class ErrorCountDownStopper extends QCountDownTimer {
        final SendCodeCallback callback;

        ErrorCountDownStopper(SendCodeCallback callback, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.callback = callback;
        }

        @Override
        public void onFinish() {
            callback.outerFragment.btSendCode.cancelCountDown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            super.onTick(millisUntilFinished);
            callback.outerFragment.btSendCode.cancelCountDown();
        }
    }

    /**
     * It behaves the same as ErrorCountDownStopper, but is started on a network failure.
     */
    static class FailureCountDownStopper extends QCountDownTimer {
        final SendCodeCallback callback;

        FailureCountDownStopper(SendCodeCallback callback, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.callback = callback;
        }

        @Override
        public void onFinish() {
            callback.outerFragment.btSendCode.cancelCountDown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            super.onTick(millisUntilFinished);
            callback.outerFragment.btSendCode.cancelCountDown();
        }
    }
}
