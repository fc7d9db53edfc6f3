/*
 * Lets a logged-in student confirm account deletion by retyping the nickname plus either the email
 * or the phone number shown masked on screen. initViews attaches text watchers, fills the masked
 * contact from the locally stored student, then refreshes it from the server through findStudent.
 * While fields change, the confirm button is swapped with a disabled twin. A tap on confirm checks
 * the input against the student and the label tags, asks for confirmation, posts the inactivation
 * request, and on success clears session state and restarts at login. The student field is shared
 * by every one of these steps.
 */
package com.torretix.online.fragment.setting.account;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.activity.LoginActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.NameUtil;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import org.json.JSONObject;

@Page(name = "VerificationDeleteAccount")
public class VerificationDeleteAccountFragment  extends BaseFragment {


    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_nickname)
    EditText etNickname;

    /**
     * settingTextView makes only one of view_tel and view_email visible, depending on whether the
     * student has an email.
     */
    @BindView(R.id.view_tel)
    LinearLayout view_tel;
    @BindView(R.id.view_email)
    LinearLayout view_email;

    /**
     * verEmail and verTel hold the masked value as text and the full value as tag; typed input is
     * compared against the tag.
     */
    @BindView(R.id.ver_email)
    TextView verEmail;
    @BindView(R.id.ver_tel)
    TextView verTel;

    /**
     * btSure and btSureDis fill the same slot; changLoginBt keeps exactly one of them visible.
     */
    @BindView(R.id.btn_sure)
    ButtonView btSure;
    @BindView(R.id.btn_cancel)
    ButtonView btCancel;
    @BindView(R.id.btn_sure_dis)
    ButtonView btSureDis;
    /**
     * Starts as the locally stored student and is replaced by the server copy once findStudent
     * succeeds.
     */
    Student student ;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verification_delete_account;
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle(R.string.VT_Account_Manage_Delete);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // Watchers are attached before any input exists, so the button state follows every later
        // edit.
        watcher();
        student = SettingUtils.getStudent();

        // Shows the stored contact at once, so the screen is filled before the network reply
        // arrives.
        settingTextView();

        findStudent();
    }

    /**
     * Enables confirm only when the nickname and at least one contact field hold non-whitespace
     * text; for example, email "a@b" with nickname " " keeps the disabled button shown.
     */
    private void changLoginBt(){
        if((etEmail.getText().toString().trim().length() > 0 || etTel.getText().toString().trim().length() > 0)
                && etNickname.getText().toString().trim().length() > 0 ){
            btSureDis.setVisibility(View.GONE);
            btSure.setVisibility(View.VISIBLE);
        }else {
            btSure.setVisibility(View.GONE);
            btSureDis.setVisibility(View.VISIBLE);
        }
    }

    private void findStudent(){
        Api.findStudent(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent apiLoginStudent) {
                // Replaces the local copy, so later checks in verificationDeleteAccount use the
                // server's values.
                student = apiLoginStudent.getStudent();
                settingTextView();
            }

            @Override
            public void onError(ApiException e) {
                // Only the base class's error handling runs, and the locally stored student stays
                // in use.
                super.onError(e);
            }
        }, ApiParams.getNullParams());
    }

    /**
     * Email takes precedence; when it is empty, tel is used, and mobile is used only when tel is
     * empty too.
     */
    private void settingTextView(){
        if(student.getEmail().length()>0){
            verEmail.setText("(" + NameUtil.email(student.getEmail()) + ")");
            // Concatenating with "" makes the tag a String, so String.equals in
            // verificationDeleteAccount can match it.
            verEmail.setTag(""+student.getEmail());
            view_email.setVisibility(View.VISIBLE);
        }else {
            if(student.getTel().length()>0) {
                verTel.setText("(" + NameUtil.phone(student.getTel()) + ")");
                verTel.setTag(""+student.getTel());
            }else {
                verTel.setText("(" + NameUtil.phone(student.getMobile()) + ")");
                verTel.setTag(""+student.getMobile());
            }
            view_tel.setVisibility(View.VISIBLE);
        }
    }

    @SingleClick
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_sure, R.id.btn_cancel })
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // Cancel closes the whole hosting activity rather than only this fragment.
            getActivity().finish();
        }else if (id == R.id.btn_sure) {
            verificationDeleteAccount();
        }

    }

    /**
     * Input is compared untrimmed, unlike in changLoginBt, so stray spaces fail the match; for
     * example, tag "123" and typed " 123" fail. A match on either contact field is enough, but the
     * nickname must match exactly.
     */
    private void verificationDeleteAccount(){
        String email = etEmail.getText().toString() ;
        String mobile = etTel.getText().toString() ;
        String nickname = etNickname.getText().toString() ;
        boolean check = false ;
        // A label's tag stays null until settingTextView sets it, and String.equals(null) is
        // false, so a contact that was never shown cannot match.
        if(email.equals(verEmail.getTag()) || mobile.equals(verTel.getTag())){
            check = true ;
        }else {
            check = false ;
        }
        if(check && nickname.equals(student.getNickname())){
            @ColorInt int color = ContextCompat.getColor(getContext(), R.color.grey_400);
            new MaterialDialog.Builder(getContext())
                    .j(getContext().getString(R.string.VT_Account_Manage_ConfirmDelete))
                    .z(R.string.VT_Global_Sure)
                    .v(R.string.VT_Global_Cancel)
                    .t(color)
                    .y((dialog, which) ->{
                        // deleteAccount only starts an asynchronous request, so the dialog closes
                        // right away while loading is shown.
                        deleteAccount();
                        dialog.dismiss();
                    } )
                    .x((dialog, which) -> dialog.dismiss()).B();
        }else {
            ToastUtils.toast(getString(R.string.VT_Account_Delete_Check_Error));
        }
    }

    /**
     * Shows loading and posts to the inactivation path appended to the configured API domain;
     * success needs the response JSON's is_success field to equal "1".
     */
    private void deleteAccount(){
        showLoading();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {

            @Override
            public void onSuccess(String response) {
                try {
                    // Loading is hidden before parsing, so it also clears when parsing throws.
                    hideLoading();
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when the key is missing, which leads to the catch and the
                    // same failure toast.
                    String status = jsonObject.getString("is_success");
                    if ("1".equals(status)) {
                        exitStudent();
                    } else {
                        ToastUtils.toast(getString(R.string.cc_doc_network_error_fail));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toast(getString(R.string.cc_doc_network_error_fail));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtils.toast(getString(R.string.cc_doc_network_error_fail));
            }

        };
        String apiURL = SettingUtils.getApiDomain()+Api.api_student_q_account_inactive_url;
        Api.httpServicePost(apiURL,callback);
    }

    /**
     * Clears crash-report user data, the token and the stored login, then resets the locale and
     * HTTP base URL for the logged-out state. Finally it opens LoginActivity and finishes both
     * MainActivity and the host activity, so back cannot return to the deleted account.
     */
    private void exitStudent() {
        CrashReport.putUserData(getContext(), "student_id", "");
        CrashReport.putUserData(getContext(), "site_id", "");
        TokenUtils.clearToken();
        // 退出登录
        SettingUtils.loginOut();
        MultiLanguageUtils.settingStudentLocale(getContext());
        // Runs after loginOut, so the base URL reflects whatever getApiURL returns once logged
        // out.
        XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
        MultiLanguageUtils.settingStudentLocale(getContext());
        ActivityUtils.startActivity(LoginActivity.class);
        MainActivity.getInstance().finish();
        getActivity().finish();
    }
    /**
     * One watcher is shared by all three fields; only afterTextChanged acts, re-evaluating the
     * button after every edit.
     */
    protected void watcher() {
        TextWatcher mTextWatcher = new TextWatcher() {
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
        etEmail.addTextChangedListener(mTextWatcher);
        etTel.addTextChangedListener(mTextWatcher);
        etNickname.addTextChangedListener(mTextWatcher);
    }

}
