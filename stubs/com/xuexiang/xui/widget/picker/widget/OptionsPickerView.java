// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): an option picker (one wheel).
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

/**
 * A dialog with the builder's custom layout above one wheel of options.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker wheel;

    public OptionsPickerView(Context context, OptionsPickerBuilder builder) {
        options = builder;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outsideCancel);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, layout, false);
            layout.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        // This stub uses the platform NumberPicker for the wheel, while the library's picker draws
        // its own wheel view.
        wheel = new NumberPicker(context);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (options.changeListener != null) {
                options.changeListener.onOptionsSelectChanged(newVal, 0, 0);
            }
        });
        layout.addView(wheel);
        if (builder.submitText != null) {
            addButtons(context, layout);
        }
        dialog.setContentView(layout);
    }

    /** The options of the wheel. */
    public void setPicker(T[] items) {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = String.valueOf(items[i]);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length > 0 ? names : null);
        wheel.setValue(Math.min(options.selected, wheel.getMaxValue()));
    }

    /** Show. */
    public void show() {
        dialog.show();
    }

    /** Dismiss. */
    public void dismiss() {
        dialog.dismiss();
    }
    /** Title, cancel and submit (submit hands the wheel's option to the select listener). */
    private void addButtons(Context context, LinearLayout layout) {
        if (options.titleText != null) {
            TextView title = new TextView(context);
            title.setText(options.titleText);
            layout.addView(title, 0);
        }
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(options.cancelText);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button submit = new Button(context);
        submit.setText(options.submitText);
        submit.setOnClickListener(v -> {
            dismiss();
            options.getSelectListener().onOptionsSelect(v, wheel.getValue(), 0, 0);
        });
        buttons.addView(submit);
        layout.addView(buttons);
    }

    private NumberPicker wheel2;
    private T[][] items2;

    /** Two linked wheels: the options, and for each option its second options. */
    public void setPicker(T[] items, T[][] subItems) {
        setPicker(items);
        items2 = subItems;
        if (wheel2 == null) {
            wheel2 = new NumberPicker(dialog.getContext());
            ((LinearLayout) wheel.getParent()).addView(wheel2);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                fill2(newVal);
                if (options.changeListener != null) {
                    options.changeListener.onOptionsSelectChanged(newVal, wheel2.getValue(), 0);
                }
            });
        }
        fill2(wheel.getValue());
    }

    private void fill2(int option1) {
        T[] sub = items2 != null && option1 < items2.length ? items2[option1] : null;
        int n = sub == null ? 0 : sub.length;
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = String.valueOf(sub[i]);
        }
        wheel2.setDisplayedValues(null);
        wheel2.setMinValue(0);
        wheel2.setMaxValue(Math.max(0, n - 1));
        wheel2.setDisplayedValues(n > 0 ? names : null);
    }

    /** Selects the options of both wheels. */
    public void setSelectOptions(int option1, int option2) {
        wheel.setValue(option1);
        if (wheel2 != null) {
            fill2(option1);
            wheel2.setValue(Math.min(option2, wheel2.getMaxValue()));
        }
    }
}
