// Stand-in for CalendarView (com.haibin.calendarview, not served by any registry): a month calendar.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * One month as rows of weeks (Sunday first). A tap on a day selects it; moving to another month selects its
 * first day (today in the current month). Days with a scheme show its text under the day number.
 */
public class CalendarView extends LinearLayout {
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = day(curYear, curMonth, curDay);
        draw();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Told the selected day at once and on every later selection. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** The markers, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map == null ? new HashMap<>() : map;
        draw();
    }

    /**
     * This stub ignores smoothScroll and redraws the new month at once, for both this method and
     * scrollToNext. CalendarView animates the page change when smoothScroll is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        boolean current = year == curYear && month == curMonth;
        selected = day(year, month, current ? curDay : 1);
        draw();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, false);
        }
    }

    private void select(Calendar calendar) {
        if (!inRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        draw();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private void draw() {
        removeAllViews();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < lead + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            if (cell >= lead) {
                Calendar d = day(shownYear, shownMonth, cell - lead + 1);
                Calendar scheme = schemes.get(d.toString());
                text.setText(d.getDay() + (scheme != null && scheme.getScheme() != null ? "\n" + scheme.getScheme() : ""));
                if (scheme != null && scheme.getSchemeColor() != 0) {
                    text.setTextColor(scheme.getSchemeColor());
                }
                text.setSelected(d.toString().equals(selected.toString()));
                text.setTag(d);
                text.setOnClickListener(v -> select(d));
            }
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private Calendar rangeStart;
    private Calendar rangeEnd;

    /** Weeks shown at once (the whole month is shown here). */
    public void setWeekNum(int weeks) {
    }

    /** Month and week views both (the month view here). */
    public void setAllMode() {
    }

    /** The days shown: the calendar opens at the first one's month. */
    public void setShowDay(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        shownYear = minYear;
        shownMonth = minMonth;
    }

    /** The days that can be selected; a tap on another day is out of range. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        // In this stub the range only decides which taps count as selections; it does not stop
        // paging to months outside it. In CalendarView the range also limits the months that can
        // be shown.
        rangeStart = day(minYear, minMonth, minDay);
        rangeEnd = day(maxYear, maxMonth, maxDay);
    }

    /** Draws again. */
    public void update() {
        draw();
    }

    private boolean inRange(Calendar calendar) {
        long d = key(calendar);
        return (rangeStart == null || d >= key(rangeStart)) && (rangeEnd == null || d <= key(rangeEnd));
    }

    private static long key(Calendar c) {
        return c.getYear() * 10000L + c.getMonth() * 100L + c.getDay();
    }
}
