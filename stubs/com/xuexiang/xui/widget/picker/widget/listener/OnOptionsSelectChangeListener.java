// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): option-picker wheel callback.
package com.xuexiang.xui.widget.picker.widget.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
