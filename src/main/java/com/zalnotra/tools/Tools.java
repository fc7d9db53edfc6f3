/*
 * Decides whether the device is a pad by masking the screen-size field out of the current
 * configuration and comparing it with the large size class.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.content.res.Configuration;

public class Tools {

    /** Large and extra-large screens count as pads. */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
