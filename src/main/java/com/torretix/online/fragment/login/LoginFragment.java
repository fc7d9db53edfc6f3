/*
 * Reuses LoginFragmentOld's behaviour with its own layout and makes startsOnBackupSite return
 * true. It also adds a checkbox that switches the password field between hidden and visible text.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import com.torretix.online.R;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

/**
 * 登录（校园版）: the email login of LoginFragmentOld on the campus layout, with a show-password box;
 * it always starts on the backup site.
 */
@Page(name = "loginPage", anim = CoreAnim.fade)
@SuppressLint("NonConstantResourceId")
public class LoginFragment extends LoginFragmentOld {

    @BindView(R.id.cb_show_pwd)
    CheckBox mCbShowPwd;
    @BindView(R.id.iv_gif)
    ImageView mIvGif;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initListeners() {
        // The parent's listeners are wired first, so this class only adds the checkbox handling.
        super.initListeners();
        mCbShowPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Both input types keep TYPE_CLASS_TEXT and change only the password variation, so the
            // keyboard stays a text keyboard.
            passwordEditText.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Changing the input type can reset the cursor, so it is put back at the end of the
            // text.
            passwordEditText.setSelection(passwordEditText.getText().length());
        });
    }

    @Override
    protected boolean startsOnBackupSite() {
        return true;
    }
}
