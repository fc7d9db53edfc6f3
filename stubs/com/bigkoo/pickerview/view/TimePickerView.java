// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): a date picker in a
// dialog; OK hands the date to the builder's listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final Dialog mDialog;
    private final DatePicker mPicker;

    public TimePickerView(TimePickerBuilder builder) {
        // Always a dialog here; unless set to dialog mode, the library attaches the picker to the
        // activity's decor view.
        mDialog = new Dialog(builder.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mPicker = new DatePicker(builder.context);
        if (builder.startDate != null) {
            mPicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            mPicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        layout.addView(mPicker);
        Button ok = new Button(builder.context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            Calendar date = Calendar.getInstance();
            date.set(mPicker.getYear(), mPicker.getMonth(), mPicker.getDayOfMonth());
            dismiss();
            builder.listener.onTimeSelect(date.getTime(), v);
        });
        layout.addView(ok);
        mDialog.setContentView(layout);
        custom(builder, layout, ok);
    }

    /** The date shown first. */
    public void setDate(Calendar date) {
        mPicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    /** Show. */
    public void show() {
        mDialog.show();
    }

    /** Dismiss. */
    public void dismiss() {
        mDialog.dismiss();
    }

    /** A custom layout takes the place of the OK button; the wheels report each date they move to. */
    private void custom(TimePickerBuilder builder, LinearLayout layout, Button ok) {
        // Here the custom layout sits above the system picker, replacing only OK; in the library
        // it replaces the whole layout and must hold the wheels.
        if (builder.layoutRes != 0) {
            layout.removeView(ok);
            android.view.View view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, layout, false);
            layout.addView(view, 0);
            if (builder.customListener != null) {
                builder.customListener.customLayout(view);
            }
        }
        if (builder.changeListener != null) {
            mPicker.init(mPicker.getYear(), mPicker.getMonth(), mPicker.getDayOfMonth(), (picker, year, month, day) -> {
                Calendar date = Calendar.getInstance();
                date.set(year, month, day);
                builder.changeListener.onTimeSelectChanged(date.getTime());
            });
        }
    }
}
