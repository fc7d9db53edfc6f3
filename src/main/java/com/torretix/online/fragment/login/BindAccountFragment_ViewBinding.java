/*
 * Generated ButterKnife binding that looks up the four views of BindAccountFragment in a root
 * view, assigns them to its fields and routes login clicks to onViewClicked. unbind clears all of
 * this and may run only once.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class BindAccountFragment_ViewBinding implements Unbinder {
    private BindAccountFragment target;

    private View loginView;

    @UiThread
    public BindAccountFragment_ViewBinding(BindAccountFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // field name appears in the message.
        target.clearEditText = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'clearEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'passwordEditText'", EditText.class);
        target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'mCbShowPwd'", CheckBox.class);
        View view;
        // The login view is kept in loginView so unbind can detach its click listener.
        view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
        target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", Button.class);
        loginView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAccountFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clearEditText = null;
        target.passwordEditText = null;
        target.mCbShowPwd = null;
        target.btnlogin = null;

        // Removing the listener stops later clicks from reaching the fragment after its fields are
        // set to null.
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
