// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a page's title bar.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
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
        // The attribute set goes only to LinearLayout. Unlike XUI's TitleBar, which takes its
        // title, colours and sizes from layout attributes and the theme, this stub reads none of
        // them and always uses a fixed background colour and padding.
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

    private final java.util.Map<Action, android.view.View> mActionViews = new java.util.LinkedHashMap<>();
    private int mActionTextColor = Color.WHITE;

    /** Immersive bars sit under the status bar; here the bar is laid out as usual. */
    public TitleBar setImmersive(boolean immersive) {
        return this;
    }

    public TitleBar setTitleColor(int color) {
        mTitleText.setTextColor(color);
        return this;
    }

    public TitleBar setLeftImageDrawable(Drawable drawable) {
        mLeftText.setText("");
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public TitleBar setActionTextColor(int color) {
        mActionTextColor = color;
        return this;
    }

    /** An action on the right end of the bar. */
    public interface Action {
        String getText();

        void performAction(android.view.View view);
    }

    public abstract static class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }
    }

    public android.view.View addAction(Action action) {
        TextView view = new TextView(getContext());
        view.setText(action.getText());
        if (action instanceof ImageAction) {
            view.setCompoundDrawablesWithIntrinsicBounds(((ImageAction) action).mDrawable, 0, 0, 0);
        }
        view.setTextColor(mActionTextColor);
        view.setOnClickListener(action::performAction);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        mTitleText.setLayoutParams(params);
        addView(view);
        mActionViews.put(action, view);
        return view;
    }

    public android.view.View getViewByAction(Action action) {
        return mActionViews.get(action);
    }
    public TitleBar setTitle(int resId) {
        return setTitle(getContext().getText(resId));
    }

    /** An action shown as an image. */
    public abstract static class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return "";
        }

        /** Space left of the image. */
        public int leftPadding() {
            return 0;
        }

        /** Space right of the image. */
        public int rightPadding() {
            return 0;
        }
    }

    public TextView getLeftText() {
        return mLeftText;
    }
}
