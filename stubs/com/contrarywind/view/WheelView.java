// Stand-in for Android-PickerView's wheel (com.contrarywind.view, not served by any registry): divider styles.
package com.contrarywind.view;

public class WheelView {
    public enum DividerType {
        FILL
    }
}
