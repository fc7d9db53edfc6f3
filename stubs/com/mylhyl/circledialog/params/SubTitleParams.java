// Stand-in for the CircleDialog library (com.mylhyl.circledialog, not served by any registry): dialog part settings.
package com.mylhyl.circledialog.params;

public class SubTitleParams {
    /** gravity */
    public int g;
    /** padding */
    public int[] b;
    /** text colour */
    public int c;
    /** shown */
    public boolean i = true;
}
