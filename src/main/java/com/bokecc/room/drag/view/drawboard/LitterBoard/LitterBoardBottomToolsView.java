/*
 * Horizontal bar of three text buttons whose selected state follows one paint tool code out of
 * TOOLS. A tap marks its button and reports its code to the OnToolsActionListener. resetTools
 * selects the first tool and pushes the default color and that tool to DocMenuParams. Both targets
 * come from setListeners and are skipped while null.
 */
package com.bokecc.room.drag.view.drawboard.LitterBoard;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.room.drag.view.menu.DocMenuParams;

/**
 * 小白板底部工具栏：画笔、橡皮、相册
 */
public class LitterBoardBottomToolsView extends LinearLayout {
    /** 工具序号：1 画笔，3 橡皮，9 相册 */
    private static final int[] TOOLS = {1, 3, 9};
    /**
     * Same order and length as TOOLS, so index i of both arrays describes one button.
     */
    private static final String[] TOOL_NAMES = {"画笔", "橡皮", "相册"};
    private static final String DEFAULT_COLOR = "#FFC107";

    private DocMenuParams menuParams;
    private OnToolsActionListener toolsActionListener;
    /**
     * Indexed like TOOLS so markSelected can pair each button with its code.
     */
    private final TextView[] toolViews = new TextView[TOOLS.length];

    public LitterBoardBottomToolsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TOOLS.length; i++) {
            final int tool = TOOLS[i];
            toolViews[i] = new TextView(context);
            toolViews[i].setText(TOOL_NAMES[i]);
            // The code is captured per loop pass so each button reports its own tool; the third
            // button reports 9.
            toolViews[i].setOnClickListener(v -> selectTool(tool));
            addView(toolViews[i]);
        }
    }

    public void setListeners(DocMenuParams menuParams, OnToolsActionListener listener) {
        this.menuParams = menuParams;
        this.toolsActionListener = listener;
    }

    /** 恢复默认画笔与颜色 */
    public void resetTools() {
        // The highlight moves even when no menuParams is attached yet, so the bar shows the first
        // tool after any reset.
        markSelected(TOOLS[0]);
        if (menuParams != null) {
            menuParams.onColorChanged(DEFAULT_COLOR);
            menuParams.onPaintToolChanged(TOOLS[0]);
        }
    }

    private void selectTool(int tool) {
        markSelected(tool);
        if (toolsActionListener != null) {
            toolsActionListener.onPaintToolSelected(tool);
        }
    }

    private void markSelected(int tool) {
        for (int i = 0; i < TOOLS.length; i++) {
            // One button ends up selected when the code is in TOOLS; an unknown code clears all
            // three.
            toolViews[i].setSelected(TOOLS[i] == tool);
        }
    }

    public interface OnToolsActionListener {
        void onPaintToolSelected(int paintTool);
    }
}
