/*
 * Edit text whose paste action inserts the clipboard text after running it through
 * SpannableTextUtils.process, at the cursor. Every other context-menu action goes to the normal
 * EditText handling.
 */
package com.bokecc.room.drag.view.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.common.utils.SpannableTextUtils;

public class ChatEditText extends EditText {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1526, new Class[]{int.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The pasted text is inserted at the selection start, and any selected text is kept rather
        // than replaced.
        if (id == android.R.id.paste) {
            ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            int cursor = getSelectionStart();
            String info = manager.getText().toString();
            Editable editable = getEditableText();
            SpannableString spannableString = null;
            try {
                // If processing throws, the stack trace is printed and an empty string is
                // inserted, so the paste adds nothing.
                spannableString = SpannableTextUtils.process(getContext(), new SpannableString(info), 0);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if (spannableString != null) {
                editable.insert(cursor, spannableString);
            } else {
                editable.insert(cursor, "");
            }
            // Returning true marks the paste as handled, so the default EditText paste does not
            // also run.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
