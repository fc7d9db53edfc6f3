// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): builds a date picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar start;
    private Calendar end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The first and last date that can be chosen. */
    public TimePickerBuilder b(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** Builds the picker. */
    public TimePickerView a() {
        return new TimePickerView(context, listener, start, end);
    }
}
