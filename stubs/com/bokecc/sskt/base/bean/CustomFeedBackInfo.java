// Stand-in for the live-class SDK's custom feedback button setting.
package com.bokecc.sskt.base.bean;

public class CustomFeedBackInfo {
    private final boolean open;
    private final String button;

    public CustomFeedBackInfo(boolean open, String button) {
        this.open = open;
        this.button = button;
    }

    public boolean isOpen() {
        return open;
    }

    public String getButton() {
        return button;
    }
}
