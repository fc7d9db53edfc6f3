/*
 * Lets an inserted media window report hide and close to its owner.
 */
package com.bokecc.room.drag.view.multimedia.inter;

/**
 * 插播音视频窗口通知白板区域：窗口被隐藏 / 被关闭
 */
public interface CCInterMediaCallback {

    void hide();

    void close();
}
