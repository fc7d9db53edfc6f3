package com.torretix.online.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torretix.online.R;

/**
 * 需要绑定: the new account has no phone yet; the user registers a new profile or binds an old
 * account. The listeners decide what happens; the dialog stays up.
 */
public class NeedBindDialog extends Dialog {
    private OnRegisterListener registerListener;
    private OnBindListener bindListener;

    public NeedBindDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_need_bind);
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            if (registerListener != null) {
                registerListener.onRegister(this);
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(v -> {
            if (bindListener != null) {
                bindListener.onBind(this);
            }
        });
    }

    public void setRegister(OnRegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    public void setBind(OnBindListener bindListener) {
        this.bindListener = bindListener;
    }

    public interface OnRegisterListener {
        void onRegister(Dialog dialog);
    }

    public interface OnBindListener {
        void onBind(Dialog dialog);
    }
}
