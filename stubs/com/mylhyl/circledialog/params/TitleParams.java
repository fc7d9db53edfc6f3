// Stand-in for the CircleDialog library (com.mylhyl.circledialog, not served by any registry): dialog part settings.
package com.mylhyl.circledialog.params;

public class TitleParams {
    /** gravity */
    public int gravity;
    /** padding */
    public int[] padding;
}
