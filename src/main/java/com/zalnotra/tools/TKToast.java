/*
 * Static helpers that show a short or long toast. customToast shows one on any context; showToast
 * skips activities that are null or finishing, and its duration argument maps 1 to long and every
 * other value to short.
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class TKToast {

    public static void customToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Activity activity, String text) {
        showToast(activity, text, Toast.LENGTH_SHORT);
    }

    /** duration: 0 short, 1 long. */
    public static void showToast(Activity activity, String text, int duration) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
