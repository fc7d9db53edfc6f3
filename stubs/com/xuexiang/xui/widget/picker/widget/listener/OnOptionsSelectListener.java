// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): option-picker callback.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The options chosen; true keeps the picker open. */
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
