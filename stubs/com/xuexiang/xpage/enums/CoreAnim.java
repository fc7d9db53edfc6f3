// Stand-in for the XPage page framework (com.xuexiang.xpage, not served by any registry): page animations.
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none, slide, fade
}
