/*
 * Lets the share-screen window hide, close, raise itself and read a z-index.
 */
package com.bokecc.room.drag.view.multimedia.sharescreen;

/**
 * <p>
 * 说明：共享桌面回调
 */
public interface ShareScreenControl {
    public void close();

    public void bringToFront();

    public void hide();

    public int getZIndex();
}
