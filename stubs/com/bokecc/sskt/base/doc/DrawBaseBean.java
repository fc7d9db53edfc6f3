// Stand-in for the live-class SDK's drawing message base: where on which page, in which colour and size.
package com.bokecc.sskt.base.doc;

public class DrawBaseBean {
    private int pusherType;
    private String currentFileName;
    private int currentPage;
    private String currentDocId;
    private int drawWidth;
    private int drawHeight;
    private String currentColor;
    private float currentSize;
    private String currentDrawId;

    public void setPusherType(int pusherType) {
        this.pusherType = pusherType;
    }

    public String getCurrentFileName() {
        return currentFileName;
    }

    public void setCurrentFileName(String currentFileName) {
        this.currentFileName = currentFileName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getCurrentDocId() {
        return currentDocId;
    }

    public void setCurrentDocId(String currentDocId) {
        this.currentDocId = currentDocId;
    }

    public void setDrawWidth(int drawWidth) {
        this.drawWidth = drawWidth;
    }

    public void setDrawHeight(int drawHeight) {
        this.drawHeight = drawHeight;
    }

    public String getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

    public float getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(float currentSize) {
        this.currentSize = currentSize;
    }

    public String getCurrentDrawId() {
        return currentDrawId;
    }

    public void setCurrentDrawId(String currentDrawId) {
        this.currentDrawId = currentDrawId;
    }
}
