// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): given the custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View view);
}
