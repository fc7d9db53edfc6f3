// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): an animated check box.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A box that a tap checks or unchecks, telling the listener.
 */
public class SmoothCheckBox extends View implements Checkable {
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggle());
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            setBackgroundColor(checked ? Color.DKGRAY : Color.LTGRAY);
            if (mListener != null) {
                mListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
