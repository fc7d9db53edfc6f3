/*
 * Wires RegisterAutoFragment's views. The constructor finds each view by id under source, casts it
 * to the field's type and stores it in the fragment. It also routes clicks on the send button, the
 * register button and both agreement links to onViewClicked. unbind undoes this a single time: it
 * nulls the fragment fields and removes the four listeners.
 */
package com.main.torretix.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.adult.R;
import com.xuexiang.xui.widget.button.CountDownButton;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class RegisterAutoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call sees null and throws.
     */
    private RegisterAutoFragment target;

    /**
     * The four clickable views are kept so unbind can remove their listeners; the two agreement
     * links have no field in the fragment at all.
     */
    private View btSendCodeView;
    private View buttonRegView;
    private View userAgreementView;
    private View privacyAgreementView;

    @UiThread
    public RegisterAutoFragment_ViewBinding(final RegisterAutoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is absent under source or the view has the wrong type, so a layout missing any of
        // these fails at bind time.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'",
                MaterialEditText.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'",
                MaterialEditText.class);
        View sendCodeView = Utils.findRequiredView(source, R.id.bt_send_code,
                "field 'btSendCode' and method 'onViewClicked'");
        target.btSendCode = Utils.castView(sendCodeView, R.id.bt_send_code,
                "field 'btSendCode'", CountDownButton.class);
        btSendCodeView = sendCodeView;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, and
        // onViewClicked then dispatches on the view id.
        sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'",
                CheckBox.class);
        View submitView = Utils.findRequiredView(source, R.id.btn_register,
                "field 'buttonReg' and method 'onViewClicked'");
        target.buttonReg = Utils.castView(submitView, R.id.btn_register, "field 'buttonReg'",
                RoundButton.class);
        buttonRegView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'",
                RadioGroup.class);
        target.radioAdt = Utils.findRequiredViewAsType(source, R.id.radio_adt, "field 'radioAdt'",
                RadioButton.class);
        target.radioChild = Utils.findRequiredViewAsType(source, R.id.radio_child, "field 'radioChild'",
                RadioButton.class);
        userAgreementView = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        userAgreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        privacyAgreementView = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
        privacyAgreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterAutoFragment currentTarget = target;
        if (currentTarget == null) {
            // Guards against a second unbind, since target is cleared just below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        currentTarget.tvPhone = null;
        currentTarget.tvCode = null;
        currentTarget.btSendCode = null;
        currentTarget.checkBox = null;
        currentTarget.buttonReg = null;
        currentTarget.radioGroup = null;
        currentTarget.radioAdt = null;
        currentTarget.radioChild = null;

        // Removing the listeners stops these views from calling into the fragment after unbind.
        btSendCodeView.setOnClickListener(null);
        btSendCodeView = null;
        buttonRegView.setOnClickListener(null);
        buttonRegView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyAgreementView.setOnClickListener(null);
        privacyAgreementView = null;
    }
}
