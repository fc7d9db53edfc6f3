package com.torretix.online.fragment.message.qqe_qa;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.torretix.online.R;

/**
 * 输入框: a reply box at the bottom of the screen; the send button hands the typed text to the listener (the
 * dialog stays open until the page closes it).
 */
public class InputTextMsgDialog extends Dialog {
    private final EditText etInputMessage;
    private OnTextSendListener mOnTextSendListener;

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        etInputMessage = findViewById(R.id.et_input_message);
        TextView confirm = findViewById(R.id.confrim_btn);
        confirm.setOnClickListener(v -> {
            if (mOnTextSendListener != null) {
                mOnTextSendListener.onTextSend(etInputMessage.getText().toString().trim());
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    /** Puts back text typed before. */
    public void setMessageText(String message) {
        etInputMessage.setText(message);
        etInputMessage.setSelection(message.length());
    }
}
