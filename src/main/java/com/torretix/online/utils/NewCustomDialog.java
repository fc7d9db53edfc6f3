/*
 * Shows a full-width modal dialog with a title, two buttons, and either a privacy/agreement area
 * or a plain content text. Callers set texts and listeners through the setters and then call
 * show(). On the first show, onCreate inflates the layout and wires the clicks. After every show,
 * refreshView copies the stored strings into the views. Each click on a wired view calls the
 * matching listener, if one is set, and then dismisses the dialog.
 */
package com.torretix.online.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torretix.online.R;

public class NewCustomDialog extends Dialog implements View.OnClickListener {

    private Button mBtnCancel;

    private Button mBtnConfirm;

    private String mCancelText;

    private String mPositiveText;

    private String mTitle;

    private String mContent;

    private TextView mTvTitle;

    private TextView mTvContent;

    private LinearLayout mLlBottom;
    private LinearLayout mLlTop;

    /**
     * Each listener is optional. When one is null, its click only dismisses the dialog.
     */
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    private OnAgreementListener agreementListener;
    private OnPrivacyListener privacyListener;

    /**
     * Holds the styled content. When it is non-null it is shown instead of mContent, and mContent
     * keeps a plain-text copy so the emptiness check in refreshView still passes.
     */
    private CharSequence mChar;

    Window window = null;


    public NewCustomDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Looks up views in the inflated layout, so it must run after setContentView. The title and
     * both buttons are searched inside the header and footer sub-views. All four clickable views
     * route to this dialog's onClick.
     */
    private void initView() {
        mLlTop = findViewById(R.id.privacy_agreement_view);
        mLlBottom = findViewById(R.id.ll_bottom);
        View dialogItem = findViewById(R.id.dialog_header);
        mTvTitle = dialogItem.findViewById(R.id.tv_custom_title);
        mTvContent = findViewById(R.id.tv_content);
        View dialogItemm = findViewById(R.id.dialog_footer);
        mBtnCancel = dialogItemm.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm = dialogItemm.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_agreement).setOnClickListener(this);
    }

    /**
     * Runs after every show(). A null or empty string leaves the view's existing text in place, so
     * setters only take effect on the next show().
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            mBtnCancel.setText(mCancelText);
        }
        if (!TextUtils.isEmpty(mPositiveText)) {
            mBtnConfirm.setText(mPositiveText);
        }

        // Non-empty content hides the agreement section and the bottom section and shows the
        // content text instead. With empty content, the layout's default visibility is kept.
        if (!TextUtils.isEmpty(mContent)) {
            mLlTop.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            mTvContent.setVisibility(View.VISIBLE);
            /**
             * 如果有段落就显示设置过的段落，如果没有段落就显示文本
             */
            if (mChar != null) {
                mTvContent.setText(mChar);
                // LinkMovementMethod lets clickable spans inside the styled text respond to taps.
                mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                mTvContent.setText(mContent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm(this);
                }
                break;
            case R.id.btn_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
                break;
            case R.id.tv_user_agreement:
                if (agreementListener != null) {
                    agreementListener.OnAgreement(this);
                }
                break;
            case R.id.tv_privacy_agreement:
                if (privacyListener != null) {
                    privacyListener.OnPrivacy(this);
                }
                break;
            default:
                break;
        }
        // Runs after whichever case matched, so every wired click closes the dialog even when no
        // listener is set. The listener is always called before the dialog is dismissed.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warn_privacy_dialog_layout);
        initView();
        window = this.getWindow();
        // Colour 0 is fully transparent, so only the layout's own background is drawn behind the
        // content.
        window.getDecorView().setBackgroundColor(0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void setAgreementListener(OnAgreementListener agreementListener) {
        this.agreementListener = agreementListener;
    }

    public void setCancel(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCancelText(String mCancelText) {
        this.mCancelText = mCancelText;
    }

    public void setConfirm(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setConfirmText(String mPositiveText) {
        this.mPositiveText = mPositiveText;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
        // Clears any earlier styled text so it cannot take precedence over this plain string.
        this.mChar = null;
    }

    public void setPrivacyListener(OnPrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public void show() {
        super.show();
        // refreshView comes after super.show() because the first show triggers onCreate, which
        // creates the views it writes to.
        refreshView();
    }

    public interface OnCancelListener {
        void onCancel(Dialog dialog);
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    public interface OnAgreementListener {
        void OnAgreement(Dialog dialog);
    }

    public interface OnPrivacyListener {
        void OnPrivacy(Dialog dialog);
    }

    public void setContent(CharSequence mChar) {
        this.mChar = mChar;
        // The argument must be non-null because toString() is called on it. Storing the plain copy
        // in mContent makes refreshView treat it as content to display.
        this.mContent = mChar.toString();
    }
}
