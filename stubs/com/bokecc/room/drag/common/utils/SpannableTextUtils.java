// Stand-in for the room module's chat text formatter (emoji spans); text passes through as is.
package com.bokecc.room.drag.common.utils;

import android.content.Context;
import android.text.SpannableString;

public class SpannableTextUtils {
    public static SpannableString process(Context context, SpannableString text, int size) {
        return text;
    }

    public static CharSequence formatMessage(Context context, SpannableString text, int size) {
        return process(context, text, size);
    }
}
