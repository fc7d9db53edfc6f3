/*
 * Shows a scrolling stack of dismissible reminder cards, each inflated from the same layout and
 * inserted at the top of a vertical LinearLayout that is built on first need. showRemind adds a
 * new card on every call, choosing title and text by reminder type. showCountDown adds a single
 * countdown card kept in fields: updateCountDown rewrites its text, and hideCountDown or its close
 * button removes it, the button also notifying the CloseListener. In every card the time value is
 * colored red.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

public class CLassRemindGroupView extends ScrollView {

    private LinearLayout remindContainer;
    private CloseListener closeListener;

    /**
     * A non-null value means the countdown card is on screen; while it is set, showCountDown does
     * nothing, so at most one countdown card exists.
     */
    private View countDownView;
    private TextView countDownContent;

    public interface CloseListener {
        void close();
    }

    public CLassRemindGroupView(Context context) {
        this(context, null);
    }

    public CLassRemindGroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CLassRemindGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The container is built in a posted task, or earlier by the first showRemind or
        // showCountDown that needs it.
        post(new Runnable() {
            @Override
            public void run() {
                ensureRemindContainer();
            }
        });
    }

    public void setClickCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Idempotent: whichever runs first, the posted task or an add call, creates the container, and
     * later calls do nothing. The add paths call it because they may run before the posted task.
     */
    private void ensureRemindContainer() {
        if (remindContainer == null) {
            remindContainer = new LinearLayout(getContext());
            remindContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            remindContainer.setOrientation(LinearLayout.VERTICAL);
            addView(remindContainer);
        }
    }

    // Colors the centerWord part of the joined text.
    private SpannableString buildHighlightText(String frontWord, String centerWord, String afterWord) {
        // The span covers only the centerWord range; for example, frontWord "ab" and centerWord "
        // 5 " color characters 2 to 5. Exclusive bounds keep text inserted at either edge
        // uncolored.
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#F55757"));
        String spanText = frontWord + centerWord + afterWord;
        SpannableString spannableString = new SpannableString(spanText);
        spannableString.setSpan(whiteSpan, frontWord.length(), (frontWord + centerWord).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void showRemind(String remindType, String time) {
        // A null or empty type adds nothing. A non-empty type that no case matches still adds a
        // card, with an empty title and no content text.
        if (!TextUtils.isEmpty(remindType)) {
            // Passing this with attach false gives the card layout params without attaching it; it
            // is attached to the container below.
            View remindView = LayoutInflater.from(getContext()).inflate(R.layout.cc_view_remind, this, false);
            TextView tv_remind_title = remindView.findViewById(R.id.tv_remind_title);
            TextView tv_remind_content = remindView.findViewById(R.id.tv_remind_content);

            String title = "";
            SpannableString content = null;
            // Each case pads the time with spaces on both sides, so the red span also covers those
            // spaces.
            switch (remindType) {
                case "delay_end_time":
                    title = Tools.getString(R.string.cc_remind_delay_title);
                    content = buildHighlightText(Tools.getString(R.string.cc_remind_delay_content_front),
                            " " + time + " ", Tools.getString(R.string.cc_remind_delay_content_after));
                    break;
                case "delay_closing_soon":
                    title = Tools.getString(R.string.cc_remind_delay_title);
                    content = buildHighlightText(Tools.getString(R.string.cc_remind_delay_end_content_front),
                            " " + time + " ", Tools.getString(R.string.cc_remind_delay_end_content_after));
                    break;
                case "force_closing_soon":
                    title = Tools.getString(R.string.cc_remind_stop_class_title);
                    content = buildHighlightText(Tools.getString(R.string.cc_remind_stop_class_content_front),
                            " " + time + " ", Tools.getString(R.string.cc_remind_stop_class_content_after));
                    break;
            }
            tv_remind_title.setText(title);
            tv_remind_content.setText(content);

            // Closing an ordinary reminder removes only that card and does not call closeListener.
            remindView.findViewById(R.id.iv_remind_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindContainer.removeView(remindView);
                }
            });

            ensureRemindContainer();
            // Index 0 puts the newest card above the older ones.
            remindContainer.addView(remindView, 0);
        }
    }

    public void showCountDown(int time) {
        if (countDownView == null) {
            countDownView = LayoutInflater.from(getContext()).inflate(R.layout.cc_view_remind, this, false);
            TextView tv_remind_title = countDownView.findViewById(R.id.tv_remind_title);
            countDownContent = countDownView.findViewById(R.id.tv_remind_content);

            tv_remind_title.setText(Tools.getString(R.string.cc_remind_count_down_title));
            // This runs after countDownView and countDownContent are assigned, so the guard in
            // updateCountDown passes and the first text is set.
            updateCountDown(time);

            countDownView.findViewById(R.id.iv_remind_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is removed before the listener runs, so the listener sees the
                    // countdown already hidden.
                    hideCountDown();
                    if (closeListener != null) {
                        closeListener.close();
                    }
                }
            });

            ensureRemindContainer();
            remindContainer.addView(countDownView, 0);
        }
    }

    /**
     * Does nothing when no countdown card is shown, so callers may tick after it was closed.
     */
    public void updateCountDown(int time) {
        if (countDownView != null && countDownContent != null) {
            SpannableString content = buildHighlightText(Tools.getString(R.string.cc_remind_count_down_content_front),
                    " " + time + " ", Tools.getString(R.string.cc_remind_count_down_content_after));
            countDownContent.setText(content);
        }
    }

    public void hideCountDown() {
        if (countDownView != null) {
            remindContainer.removeView(countDownView);
            // Clearing both fields makes later updates no-ops and lets the next showCountDown
            // build a new card.
            countDownView = null;
            countDownContent= null;
        }
    }
}
