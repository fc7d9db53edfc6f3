// Stand-in for the CircleDialog library (com.mylhyl.circledialog, not served by any registry): dialog part settings.
package com.mylhyl.circledialog.params;

public class DialogParams {
    /** width as a share of the screen */
    public float width;
}
