/*
 * Wraps one image URL for preview; toString returns the URL itself.
 */
package com.torretix.online.fragment.teacher;

/**
 * 预览的图片：证书等图片的地址
 */
public class ImageViewInfo {
    private final String url;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
