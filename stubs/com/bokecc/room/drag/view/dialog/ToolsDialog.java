// Stand-in for the room module's tools pop-up: six tool items (interaction/roll call, cycle live,
// grouping, settings, screen share, table message); a tap reports the item and closes the pop-up.
package com.bokecc.room.drag.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToolsDialog extends Dialog {
    public interface ToolsDialogListener {
        void onToolItem1();

        void onToolItem2();

        void onToolItem3();

        void onToolItem4();

        void onToolItem5();

        void onToolItem6();
    }

    private static final String[] ITEMS = {"互动", "轮播", "分组", "设置", "屏幕共享", "桌面消息"};

    public ToolsDialog(Activity activity, int classType, final ToolsDialogListener listener) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ITEMS.length; i++) {
            final int item = i + 1;
            TextView row = new TextView(activity);
            row.setText(ITEMS[i]);
            row.setOnClickListener(v -> {
                dismiss();
                switch (item) {
                    case 1: listener.onToolItem1(); break;
                    case 2: listener.onToolItem2(); break;
                    case 3: listener.onToolItem3(); break;
                    case 4: listener.onToolItem4(); break;
                    case 5: listener.onToolItem5(); break;
                    default: listener.onToolItem6(); break;
                }
            });
            list.addView(row);
        }
        setContentView(list);
    }

    /** Shows the pop-up with its left edge x pixels in and centred on y. */
    public void show(int x, int y) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.x = x;
        lp.y = y;
        getWindow().setAttributes(lp);
        show();
    }
}
