// Stand-in for the live-class SDK's text drawing message.
package com.bokecc.sskt.base.doc;

public class DrawTextBean extends DrawBaseBean {
    private String label;
    private float x;
    private float y;
    private int width;
    private int height;
    private int pptWidth;
    private int pptHeight;
    private int textSize;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPpt_width() {
        return pptWidth;
    }

    public void setPpt_width(int pptWidth) {
        this.pptWidth = pptWidth;
    }

    public int getPpt_Height() {
        return pptHeight;
    }

    public void setPpt_Height(int pptHeight) {
        this.pptHeight = pptHeight;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
