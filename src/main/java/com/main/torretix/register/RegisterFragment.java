/*
 * Runs a phone-and-SMS-code registration screen against a separate register service, using form
 * posts. The send button posts the phone and the install channel. With the agreement box checked,
 * the register button posts the phone, the code, a fixed adid, the OS name and the channel. Both
 * callbacks hide the loading view and toast the result on the UI thread, and a successful
 * registration opens RegisterUpdateDataForCnFragment with the phone. This class keeps no
 * RegisterUtil state and has no account-type choice.
 */
package com.main.torretix.register;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.adult.R;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.CountDownButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.app.AppUtils;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "RegisterPage", anim = CoreAnim.fade)
public class RegisterFragment extends BaseFragment {

    @BindView(R.id.tv_code)
    MaterialEditText tvCode;
    @BindView(R.id.tv_phone)
    MaterialEditText tvPhone;
    @BindView(R.id.bt_send_code)
    CountDownButton btSendCode;
    @BindView(R.id.check)
    CheckBox checkBox;


    @Override
    public TitleBar initTitle() {
        // Builds on greyTitle from BaseFragment rather than on initTitle.
        return super.greyTitle().setTitle(R.string.register);
    }

    @Override
    protected int getLayoutId() {
        // The layout is shared with RegisterAutoFragment, but this class binds only the phone,
        // code, send button and agreement box.
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SingleClick
    @OnClick({R.id.bt_send_code, R.id.btn_register,
            R.id.tv_privacy_agreement, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send_code:
                // There is no empty check here, so an empty phone is posted as is.
                String phone = tvPhone.getText().toString();
                sendSmsCode(phone);
                break;
            case R.id.btn_register:
                if (checkBox.isChecked()) {
                    register(tvPhone.getText().toString(), tvCode.getText().toString());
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
        String url = Utils.isWeihaiKuaiku() ?
                "https://www.lessons.example/static/privacy_policy/wh_index.html" :
                "https://www.lessons.example/static/privacy_policy/index.html";
        Utils.goWeb(getContext(), url, "隐私保护政策");
    }

    @SingleClick
    public void userAgreement(View view) {
        String url = Utils.isWeihaiKuaiku() ?
                "https://www.lessons.example/static/service_agreement/wh_index.html" :
                "https://www.lessons.example/static/service_agreement/index.html";
        Utils.goWeb(getContext(), url, "服务协议");

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
    }

    private void sendSmsCode(String phone) {
        showLoading();
        // Reached from UtilsOkhttp.asyncPost; every UI step is posted through runOnUiThread.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null activity throws here and the exception is swallowed, so a detached
                // fragment gets no UI update.
                try {
                    getActivity().runOnUiThread(this::onSendFailed);
                } catch (Exception ignored) {
                }
            }

            private void onSendFailed() {
                hideLoading();
                btSendCode.cancelCountDown();
                XToastUtils.toast("发送验证码失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the try, so an IOException while reading it propagates
                // out of onResponse.
                String body = response.body().string();
                try {
                    // Returns with no UI update when the fragment is detached.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(this::hideLoadingUi);
                    JSONObject jsonObject = new JSONObject(body);
                    // getString turns a numeric 200 into "200", so both "success": 200 and
                    // "success": "200" count as success.
                    if ("200".equals(jsonObject.getString("success"))) {
                        getActivity().runOnUiThread(RegisterFragment.this::showSendSuccess);
                    } else {
                        String msg = jsonObject.getString("msg");
                        getActivity().runOnUiThread(() -> showSendError(msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing field goes through onSendFailed, which also
                    // cancels the button's countdown.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(this::onSendFailed);
                    }
                }
            }

            private void hideLoadingUi() {
                hideLoading();
            }

            private void showSendError(String msg) {
                btSendCode.cancelCountDown();
                XToastUtils.toast(msg);
            }
        };
        List<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("csr_mobile", phone));
        // String concatenation turns a null result into the text "null", so the value sent is
        // never Java null.
        String channel = "" + AppUtils.getAppMetaData("InstallChannel");
        values.add(new BasicNameValuePair("store_channel", channel));
        UtilsOkhttp.asyncPost("https://register.lessons.example/Register_Action/send_sms_code", values, callback);
    }

    private void showSendSuccess() {
        XToastUtils.toast("发送成功");
    }

    private void register(final String phone, String code) {
        showLoading();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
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
                    String body = response.body().string();
                    // Loading is hidden before parsing, so the inner catch only has to show the
                    // toast.
                    getActivity().runOnUiThread(this::hideLoadingUi);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // get returns the raw value, so only the string "200" matches. "success":
                        // "200" opens the next page; a numeric 200 is an Integer, fails equals,
                        // and takes the msg branch.
                        if ("200".equals(jsonObject.get("success"))) {
                            getActivity().runOnUiThread(() -> openUpdateDataFromRegister(phone));
                        } else {
                            String msg = jsonObject.getString("msg");
                            getActivity().runOnUiThread(() -> showRegisterError(msg));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> showRegisterFailure());
                    }
                } catch (Exception e) {
                    // The outer catch handles errors reading the body or posting, such as a null
                    // activity; it hides loading and toasts failure only when an activity is still
                    // attached.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            hideLoading();
                            showRegisterFailure();
                        });
                    }
                }
            }

            private void hideLoadingUi() {
                hideLoading();
            }

            private void openUpdateDataFromRegister(String phone) {
                goUpdateDataPage(RegisterFragment.this, phone);
            }

            private static void showRegisterError(String msg) {
                XToastUtils.toast(msg);
            }
        };
        // The register service takes form fields; the adid and os values are fixed.
        List<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("csr_mobile", phone));
        values.add(new BasicNameValuePair("sms_code", code));
        values.add(new BasicNameValuePair("csr_adid", "190506160857"));
        values.add(new BasicNameValuePair("os", "Android"));
        String channel = "" + AppUtils.getAppMetaData("InstallChannel");
        values.add(new BasicNameValuePair("store_channel", channel));
        UtilsOkhttp.asyncPost("https://register.lessons.example/Register_Action/app_register", values, callback);
    }

    /**
     * This static bridge lets the anonymous callback open the next page through this fragment's
     * private method.
     */
    static void goUpdateDataPage(RegisterFragment registerFragment, String phone) {
        registerFragment.openUpdateDataPage(phone);
    }

    private void openUpdateDataPage(String phone) {
        // The phone travels to the next page under RegisterUpdateDataForCnFragment.ARG_PHONE.
        openPage(RegisterUpdateDataForCnFragment.class,
                RegisterUpdateDataForCnFragment.ARG_PHONE, phone);
    }
}
