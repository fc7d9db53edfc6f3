// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a settings row with an
// icon and texts on the left, an edit box in the centre, a text and icon on the right and an optional switch.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * The left text is the row's android:text. Parts other than the left and right texts are made when first asked
 * for.
 */
public class SuperTextView extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final ImageView mLeftIcon;
    private final TextView mLeftTop;
    private final TextView mLeftText;
    private final TextView mLeftBottom;
    private final TextView mRightText;
    private final ImageView mRightIcon;
    private EditText mCenterEditText;
    private Switch mSwitch;
    private CompoundButton.OnCheckedChangeListener mSwitchListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftIcon = new ImageView(context);
        addView(mLeftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        mLeftTop = new TextView(context);
        mLeftText = new TextView(context);
        mLeftBottom = new TextView(context);
        left.addView(mLeftTop);
        left.addView(mLeftText);
        left.addView(mLeftBottom);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightText = new TextView(context);
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mRightIcon = new ImageView(context);
        addView(mRightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            int res = attrs.getAttributeResourceValue(ANDROID, "text", 0);
            mLeftText.setText(res != 0 ? context.getText(res) : attrs.getAttributeValue(ANDROID, "text"));
        }
    }

    public interface OnSuperTextViewClickListener {
        void onClick(SuperTextView superTextView);
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        mRightText.setText(text);
        return this;
    }

    public String getRightString() {
        return mRightText.getText().toString();
    }

    public TextView getRightTextView() {
        return mRightText;
    }

    public ImageView getRightIconIV() {
        return mRightIcon;
    }

    public SuperTextView setRightTvDrawableRight(Drawable drawable) {
        mRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        mLeftTop.setText(text);
        return this;
    }

    public TextView getLeftBottomTextView() {
        return mLeftBottom;
    }

    public ImageView getLeftIconIV() {
        return mLeftIcon;
    }

    public SuperTextView setLeftIcon(Drawable drawable) {
        mLeftIcon.setImageDrawable(drawable);
        return this;
    }

    public EditText getCenterEditText() {
        if (mCenterEditText == null) {
            mCenterEditText = new EditText(getContext());
            addView(mCenterEditText, indexOfChild(mRightText), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return mCenterEditText;
    }

    private Switch switchView() {
        if (mSwitch == null) {
            mSwitch = new Switch(getContext());
            mSwitch.setOnCheckedChangeListener((button, checked) -> {
                if (mSwitchListener != null) {
                    mSwitchListener.onCheckedChanged(button, checked);
                }
            });
            addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return mSwitch;
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        return setSwitchIsChecked(checked, true);
    }

    /** Sets the switch; the change listener hears of it only when notify is true. */
    public SuperTextView setSwitchIsChecked(boolean checked, boolean notify) {
        CompoundButton.OnCheckedChangeListener listener = mSwitchListener;
        if (!notify) {
            mSwitchListener = null;
        }
        switchView().setChecked(checked);
        mSwitchListener = listener;
        return this;
    }

    public boolean getSwitchIsChecked() {
        return switchView().isChecked();
    }

    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView();
        mSwitchListener = listener;
        return this;
    }

    /** The switch, for a row that shows one. */
    public Switch getSwitch() {
        return switchView();
    }
}
