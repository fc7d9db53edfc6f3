// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a page's title bar.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar with a back text on the left and the page title.
 */
public class TitleBar extends LinearLayout {
    private final TextView mLeftText;
    private final TextView mTitleText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#1E88E5"));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mLeftText = new TextView(context);
        mLeftText.setText("<");
        mLeftText.setTextColor(Color.WHITE);
        mLeftText.setPadding(0, 0, pad, 0);
        addView(mLeftText);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setTextSize(18);
        addView(mTitleText);
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleText.setText(title);
        return this;
    }

    public TitleBar setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }
    public TitleBar setTitle(int resId) {
        return setTitle(getContext().getText(resId));
    }

    /** Adds an action at the right end of the bar. */
    public View addAction(Action action) {
        View view;
        if (action instanceof ImageAction) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(((ImageAction) action).mDrawable);
            view = image;
        } else {
            view = new TextView(getContext());
            if (action instanceof TextAction) {
                ((TextView) view).setText(((TextAction) action).mText);
            }
        }
        view.setOnClickListener(action::performAction);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        if (getChildCount() == 2) {
            addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
        addView(view, lp);
        return view;
    }

    /** An action of the bar. */
    public interface Action {
        void performAction(View view);
    }

    /** An action shown as an image. */
    public abstract static class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }
    }

    /** An action shown as a text. */
    public abstract static class TextAction implements Action {
        final String mText;

        public TextAction(String text) {
            mText = text;
        }
    }

    public TitleBar setLeftImageDrawable(android.graphics.drawable.Drawable drawable) {
        mLeftText.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }
}
