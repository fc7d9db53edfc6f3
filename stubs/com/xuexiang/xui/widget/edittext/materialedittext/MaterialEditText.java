// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a text field.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text typed in. */
    public String getEditValue() {
        return getText() == null ? "" : getText().toString();
    }
}
