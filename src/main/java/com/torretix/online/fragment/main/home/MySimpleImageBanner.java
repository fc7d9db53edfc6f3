/*
 * Banner view for layouts; hands the context and XML attributes straight to the library's
 * SimpleImageBanner and adds nothing.
 */
package com.torretix.online.fragment.main.home;

import android.content.Context;
import android.util.AttributeSet;

import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

/**
 * 图片轮播（the app's banner view in layouts）
 */
public class MySimpleImageBanner extends SimpleImageBanner {
    public MySimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
