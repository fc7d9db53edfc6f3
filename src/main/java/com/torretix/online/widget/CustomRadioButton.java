/*
 * A radio button with only the XML-inflation constructor, so it is declared in layouts, not built
 * in code.
 */
package com.torretix.online.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 单选按钮 of the profile form.
 */
public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
