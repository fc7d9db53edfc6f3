// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): key helpers.
package com.xuexiang.xui.utils;

import android.view.KeyEvent;

public class KeyboardUtils {

    /** False for the back and home keys (they are disabled), true for every other key. */
    public static boolean onDisableBackKeyDown(int keyCode) {
        return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME;
    }
}
