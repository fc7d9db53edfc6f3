// Stand-in for the CircleDialog library (com.mylhyl.circledialog, not served by any registry): dialog part settings.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    /** text size (sp) */
    public int textSize;
    /** height (dp) */
    public int height;
}
