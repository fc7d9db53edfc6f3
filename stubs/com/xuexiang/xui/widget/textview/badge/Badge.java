// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a number badge on a view.
package com.xuexiang.xui.widget.textview.badge;

import android.view.View;

public interface Badge {
    Badge bindTarget(View target);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeNumber(int number);

    void hide(boolean animate);
}
