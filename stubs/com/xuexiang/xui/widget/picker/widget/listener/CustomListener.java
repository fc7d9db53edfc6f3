// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): picker custom-layout hook.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
