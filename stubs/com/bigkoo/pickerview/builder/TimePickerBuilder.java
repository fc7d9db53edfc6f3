// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): date-picker builder.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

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
    public TimePickerBuilder e(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerView a() {
        return new TimePickerView(this);
    }

    /** The range of dates that can be picked (the same as e, under the name the profile page calls). */
    public TimePickerBuilder b(Calendar startDate, Calendar endDate) {
        return e(startDate, endDate);
    }
}
