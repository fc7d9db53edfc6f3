// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): how loaded images are cached.
package com.xuexiang.xui.widget.imageview.strategy;

public enum DiskCacheStrategyEnum {
    AUTOMATIC
}
