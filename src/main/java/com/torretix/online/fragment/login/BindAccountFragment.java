/*
 * Shows an email-and-password form whose login button is enabled only while both trimmed fields
 * are non-empty. changLoginBt recomputes that state, first from initListeners and then after every
 * edit to either field. The email watcher also strips CJK ideographs before re-checking. A
 * checkbox switches the password between masked and visible input, and a title-bar action opens a
 * help page. The view fields are filled by the generated binding class, so code that uses them
 * must run after binding and before unbind.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Locale;

@SuppressLint("NonConstantResourceId")
@Page(name = "bindAccountFragment",anim = CoreAnim.fade)
public class BindAccountFragment extends BaseFragment {

    @BindView(R.id.text_email)
    EditText clearEditText;
    @BindView(R.id.text_password)
    EditText passwordEditText;

    @BindView(R.id.cb_show_pwd)
    CheckBox mCbShowPwd;
    @BindView(R.id.login)
    Button btnlogin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_account;
    }

    @Override
    protected void initViews() {

    }
    /**
     * Sets the button's background and enabled flag from the two fields. It returns early while
     * either EditText is still null, for example before binding or after unbind, but btnlogin
     * itself is not null-checked.
     */
    private void changLoginBt() {
        // 获取密码输入框和邮箱输入框中的文本
        if(passwordEditText ==null) return;
        if(clearEditText ==null) return;
        String password = passwordEditText.getText().toString().trim();
        String email = clearEditText.getText().toString().trim();

        // 判断文本是否为空
        if (password.isEmpty() || email.isEmpty()) {
            // 如果为空，则显示默认的登录按钮图片
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_round); // 默认登录按钮图片
            btnlogin.setEnabled(false);
        } else {
            // 如果不为空，则显示其他的登录按钮图片
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_enable_round); // 其他登录按钮图片
            btnlogin.setEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //登录按钮监听
        TextWatcher edittextChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changLoginBt();
            }
        };
        // Applies the initial state so an empty form starts with a disabled button before any text
        // change fires.
        changLoginBt();
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //不允许输入中文
                if (s.length() > 0) {
                    // Scans by index and deletes characters in 0x4E00–0x9FFF, the CJK Unified
                    // Ideographs block, as it finds them; for "a中b", i=1 removes 中 and leaves
                    // "ab".
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        if ((c >= 0x4E00) && (c <= 0x9FFF)) {
                            s.delete(i, i + 1);
                        }
                    }
                }
                // Re-checks the button after stripping, since a deletion may leave the field
                // empty.
                changLoginBt();
            }
        });
        // The password field shares the watcher built above, which only re-checks the button.
        passwordEditText.addTextChangedListener(edittextChangeListener);
        // Both branches keep the text class and swap only the password variation, so the text is
        // shown when checked and masked otherwise.
        mCbShowPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            } else {
                // Uses the class and password variation together to restore masking. The checked
                // branch sets the class with the visible-password variation.
                passwordEditText.setInputType(  InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Places the cursor at the end of the text after the input type changes.
            passwordEditText.setSelection(passwordEditText.getText().length());
        });
    }

    @Override
    public TitleBar initTitle() {
        // Makes the bar immersive and transparent, with no title and a custom back arrow.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        titleBar.setTitle("");
        titleBar.setLeftImageDrawable(ResUtils.getDrawable(getContext(), R.mipmap.login_back_arrow));
        // The help action passes the URL returned by Utils.buildChatUrl for the current context to
        // Utils.goWeb.
        TitleBar.TextAction action = new TitleBar.TextAction(getString(R.string.help)) {
            @Override
            public void performAction(View view) {
                Utils.goWeb(getContext(), Utils.buildChatUrl(getContext()));
            }
        };
        titleBar.addAction(action);
        // getViewByAction returns the action's view, which is cast to TextView so it can be
        // restyled as grey, size-16 text.
        TextView textView = (TextView) titleBar.getViewByAction(action);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(16);
        return titleBar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * SingleClick guards against quick repeated taps, and the switch handles only R.id.login.
     */
    @SingleClick
    @OnClick(R.id.login)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
            {
                // Repeats the emptiness check from changLoginBt; if either trimmed field is empty,
                // doLogin is not called.
                String password = passwordEditText.getText().toString().trim();
                String email = clearEditText.getText().toString().trim();

                // 判断文本是否为空
                if (password.isEmpty() || email.isEmpty())  return;
                // Passes the trimmed email and password values.
                doLogin(email,password);
            }
            break;
        }
    }

    private void doLogin(String email, String password) {
        
    }
    private boolean isChinese(){
        return TextUtils.equals(Locale.getDefault().getLanguage().toLowerCase(),"zh");
    }
}
