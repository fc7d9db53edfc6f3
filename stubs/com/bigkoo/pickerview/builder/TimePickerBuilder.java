// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): date-picker builder.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public Calendar startDate;
    public Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The range of dates that can be picked. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }

    public int layoutRes;
    public CustomListener customListener;
    public OnTimeSelectChangeListener changeListener;

    /** A layout of the caller's own (with its own submit and cancel) above the date wheels. */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /** Told each date the wheels move to. */
    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    /** Divider style of the wheels (the system date picker draws its own). */
    public TimePickerBuilder setDividerType(WheelView.DividerType type) {
        return this;
    }

    /** Line spacing of the wheels (the system date picker keeps its own). */
    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacing) {
        return this;
    }
}
