/*
 * Change-password screen. Two password inputs share one text watcher, which enables the confirm
 * button only while both hold non-blank text. A click on that button checks the entries and, if
 * they pass, sends the new password to the server. The generated binding injects the views before
 * initViews runs, so the watcher and click listener attach to bound fields. A loading indicator is
 * shown for the request and hidden again on both success and error.
 */
package com.torretix.online.fragment.setting;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;

import com.torretix.online.R;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.ToastUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.PasswordEditText;

/**
 * 修改密码
 */
@Page(name = "修改密码")
public class UserChangePasswordFragment extends BaseFragment {

    /**
     * Bound to the newPassword view; its text is only compared against np and is never sent.
     */
    @BindView(R.id.newPassword)
    PasswordEditText anp;
    private Student student;

    @BindView(R.id.btnSure) RoundButton btnSure;
    /**
     * Bound to the againNewPassword view; its text is the one length-checked and sent as the
     * password.
     */
    @BindView(R.id.againNewPassword) PasswordEditText np;

    /**
     * Runs after every edit of either field. Trimmed lengths mean input made only of spaces keeps
     * the button off, e.g. "   " trims to "". Null fields mean the views are not bound, so it
     * returns without touching btnSure.
     */
    private void changLoginBt(){
        if(np == null){
            return;
        }
        if(anp == null){
            return;
        }
        String against = np.getText().toString().trim();
        String password = anp.getText().toString().trim();
        if (against.length() >= 1 && password.length() >= 1) {
            btnSure.setEnabled(true);
        } else {
            btnSure.setEnabled(false);
        }
    }

    /**
     * 请求修改密码
     */
    private void httpUpdateStudent() {
        // Untrimmed text is sent, so leading or trailing spaces become part of the password even
        // though the button check trims them.
        String newpwd = np.getText().toString();
        HttpParams params = new HttpParams();
        params.put("passwd", newpwd);
        showLoading();
        // hideLoading runs in both callbacks, so the indicator from showLoading is cleared
        // whatever the outcome.
        Api.updateStudent(new TipCallBack<Student>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(Student response) {
                hideLoading();
                ToastUtils.showLong(getString(R.string.VT_Mine_SaveSuccess));
            }
        }, params);
    }

    /**
     * Shows a toast and returns false at the first failing rule, both on untrimmed text: np
     * shorter than 6 characters (e.g. "abc12", length 5), then np and anp not exactly equal (e.g.
     * "abc123" vs "abc124").
     */
    public Boolean changeCheckPwd() {
        String v1 = np.getText().toString();// 新密码
        String v2 = anp.getText().toString(); // 再次输入新密码
        if (v1.length() < 6) {
            ToastUtils.showLong(getString(R.string.passwordMoreThen6));
            return false;
        }
        if (!v1.equals(v2)) {
            ToastUtils.showLong(getString(R.string.newPasswordDifferent));
            return false;
        }
        return true;

    }

    /**
     * Entry point for the confirm button; the request is sent only after validation passes.
     */
    public void changePwd() {
        boolean pass = changeCheckPwd();
        if(!pass){
            return;
        }
        httpUpdateStudent();
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.changePassword);
        return titleBar;
    }

    @Override
    protected void initViews() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changLoginBt();
            }
        };
        // One watcher on both fields means an edit in either one re-evaluates the button state.
        np.addTextChangedListener(watcher);
        anp.addTextChangedListener(watcher);

        btnSure.setOnClickListener(view -> {
            changePwd();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings_user_change_password;
    }

}
