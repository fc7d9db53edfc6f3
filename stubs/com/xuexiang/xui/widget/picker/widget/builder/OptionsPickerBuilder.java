// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): option-picker builder.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.listener.CustomListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {
    final Context context;
    final OnOptionsSelectListener selectListener;
    public OnOptionsSelectChangeListener changeListener;
    public int layoutRes;
    public CustomListener customListener;
    public int selected;
    public boolean dialog;
    public boolean outsideCancel = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /** Wheel-change listener. */
    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    /** A custom layout around the wheel. */
    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    /** Line spacing (the wheel keeps its own). */
    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacing) {
        return this;
    }

    /** The option selected first. */
    public OptionsPickerBuilder setSelectOptions(int option) {
        selected = option;
        return this;
    }

    /** Shown as a dialog. */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        dialog = isDialog;
        return this;
    }

    /** Whether a touch outside cancels it. */
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        outsideCancel = cancelable;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, this);
    }
    public String cancelText;
    public String submitText;
    public String titleText;

    /** Cancel button text. */
    public OptionsPickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    /** Submit button text. */
    public OptionsPickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    /** Title text. */
    public OptionsPickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public OnOptionsSelectListener getSelectListener() {
        return selectListener;
    }
}
