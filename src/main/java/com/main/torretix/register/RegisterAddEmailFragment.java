/*
 * Registration step that collects an English nickname and an email address. initViews stores the
 * phone argument and attaches a watcher that strips CJK ideographs from the nickname. The register
 * button validates input, keeps the email in a static field, shows loading and calls
 * RegisterUtil.updateNameAndEmail. The callback, handleRegisterResponse, parses the JSON under
 * "data" and posts every UI step to the UI thread. It shows a success dialog with the returned
 * username and password, the server's msg, or a generic error. Back handling matches the birthday
 * page.
 */
package com.main.torretix.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.adult.R;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.fragment.login.SplashVideoFragment;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.common.ClickUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Page(anim = CoreAnim.none, name = "RegisterAddEmailFragment")
public class RegisterAddEmailFragment extends BaseFragment implements ClickUtils.OnClick2ExitListener {

    @BindView(R.id.et_emile)
    MaterialEditText etEmile;
    @BindView(R.id.et_nickname)
    MaterialEditText etNickname;
    /**
     * Static, so the last validated email outlives this fragment instance; it is set only after
     * checkInput passes.
     */
    public static String email = "";
    public static String ARG_KEY = "PHONE";
    /**
     * Phone value read from the arguments in initViews, also kept statically.
     */
    public static String argValue = "";

    public RegisterAddEmailFragment() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_add_email;
    }
    private boolean isValidEmail(CharSequence target) {
        // matches() requires the whole text to fit Android's pattern, and the domain needs at
        // least one dot, so "x@y" fails.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void dismissLoading() {
        // 隐藏注册进度对话框
        hideLoading();
    }
    private void showRegisterOkDialog(String qqNumber, String password) {
        // 显示注册成功对话框
        new RegisterOKDialog(this, qqNumber, password).show();
    }
    /**
     * Loading is hidden first, whatever the outcome, and each UI step goes through runOnUiThread.
     */
    private void handleRegisterResponse(Map response) {
        // 处理注册请求返回的信息
        getActivity().runOnUiThread(() -> {
            // 更新界面显示等操作可以在这里执行
            dismissLoading();
        });

        // String.valueOf yields "null" when "data" is missing; new JSONObject("null") then throws,
        // which leads to the generic toast.
        String message = String.valueOf(response.get("data"));
        try {
            JSONObject messageJson = new JSONObject(message);
            // getString turns a numeric 0 into "0", so success works whether code arrives as a
            // number or a string.
            String code = messageJson.getString("code");
            if ("0".equals(code)) {
                JSONObject dd = messageJson.getJSONObject("data");
                String qq = dd.getString("username");
                String pwd = dd.getString("password");
                getActivity().runOnUiThread(() -> {
                    // 更新界面显示等操作可以在这里执行
                    showRegisterOkDialog(qq,pwd);
                });
            } else {
                // A failure without "msg" throws JSONException and falls through to the generic
                // toast.
                String msg = messageJson.getString("msg");

                getActivity().runOnUiThread(() -> {
                    // 更新界面显示等操作可以在这里执行
                    showToast(msg);
                });
            }
        } catch (JSONException e) {
            // A malformed body is reported to the user rather than ignored.
            getActivity().runOnUiThread(() -> {
                showToast("注册失败，请重试。");
            });
        }

    }

    private static void showToast(String s) {
        XToastUtils.toast(s);
    }

    /**
     * Checks run in order (nickname empty, email empty, email format), and the first failure shows
     * its toast and returns false.
     */
    public Boolean checkInput() {
        if (etNickname.getText().toString().isEmpty()) {
            ToastUtils.showLong("请完善账户信息");
            return false;
        }
        if (etEmile.getText().toString().isEmpty()) {
            ToastUtils.showLong("请完善账户信息");
            return false;
        }
        if (!isValidEmail(etEmile.getText().toString())) {
            ToastUtils.showLong("邮箱格式有误，请重新输入。");
            return false;
        }
        return true;
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle("完善账户信息");
        titleBar.getLeftText().setVisibility(View.GONE);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // Needs non-null arguments; the value lands in the static argValue.
        argValue = getArguments().getString(ARG_KEY);
        // 创建一个 TextWatcher 来删除昵称中的中文字符
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        // 0x4E00 to 0x9FFF is the CJK Unified Ideographs block; other characters,
                        // including Latin letters and digits, are kept.
                        if (c >= 0x4E00 && c <= 0x9FFF) {
                            // 当前字符是中文字符
                            s.delete(i, i + 1); // 删除中文字符
                            ToastUtils.showLong("请输入英文名字。");
                        }
                    }
                }
            }
        };
        // 为昵称编辑框设置 TextWatcher
        etNickname.addTextChangedListener(textWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onExit() {
        // Returns to the splash page by registered page name, as on the birthday page.
        popToBack(PageConfig.getPageInfo(SplashVideoFragment.class).getName(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickUtils.exitBy2Click(2000, this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRetry() {
        XToastUtils.toast("请完善账户信息");
    }

    @OnClick(R.id.btn_register)
    @SingleClick
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_register) {
            if (checkInput()) {
                // The email is stored only after validation passes, so the static field never
                // holds rejected input.
                email = etEmile.getText().toString();
                String nickname = etNickname.getText().toString();
                // The loading shown here is hidden in handleRegisterResponse once the callback
                // runs.
                showLoading();
                RegisterUtil.updateNameAndEmail(nickname, email, (response) -> {
                    handleRegisterResponse(response);
                });
            }
        }
    }
}
