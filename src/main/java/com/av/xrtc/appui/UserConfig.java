/*
 * Keeps process-wide screen limits in static fields: a caller stores the maximum width and height
 * through the setters and reads them back through the getters, and every caller shares the same
 * values.
 */
package com.av.xrtc.appui;

/**
 * Screen settings of the XRTC screen.
 */
public class UserConfig {

    private static boolean banScreenShot;
    /**
     * Both limits stay 0 until their setter runs, so a getter called first returns 0.
     */
    private static int maxScreenWidth;
    private static int maxScreenHeight;

    /** Off: the screen may be captured. */
    public static boolean isBanScreenShot() {
        return banScreenShot;
    }

    public static void setMaxScreenWidth(int width) {
        maxScreenWidth = width;
    }

    public static void setMaxScreenHeight(int height) {
        maxScreenHeight = height;
    }

    public static int getMaxScreenWidth() {
        return maxScreenWidth;
    }

    public static int getMaxScreenHeight() {
        return maxScreenHeight;
    }
}
