// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a button with a press shadow.
package com.xuexiang.xui.widget.button.shadowbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ShadowButton extends AppCompatButton {

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
