package com.torretix.online.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式标签布局：标签来自适配器，一行放不下就换行；单选或多选，选中的标签 isSelected，
 * 不可用（isEnabled 为 false）的标签不能选。同 XUI 的 FlowTagLayout。
 */
public class FlowTagLayout extends com.xuexiang.xui.widget.flowlayout.FlowTagLayout {

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
