package com.torretix.online.widget.flowlayout;

import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

/**
 * FlowTagLayout 的适配器：文字标签的列表（同 XUI 的标签适配器）。
 */
public abstract class TagAdapter extends BaseTagAdapter {
}
