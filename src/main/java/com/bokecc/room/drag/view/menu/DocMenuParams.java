/*
 * Callbacks for paint choices (color, text size, stroke width, tool, paint switch) and for opening
 * images or the resource library.
 */
package com.bokecc.room.drag.view.menu;

/**
 * 画笔工具回调
 */
public interface DocMenuParams {
    void onColorChanged(String color);

    void settingOnTrigger(boolean isTrigger);

    void onTextSizeChanged(int size);

    void setStrokeWidth(float width);

    void onPaintToolChanged(int tool);

    void openImageToCoursewareView();

    void openResourceLib();
}
