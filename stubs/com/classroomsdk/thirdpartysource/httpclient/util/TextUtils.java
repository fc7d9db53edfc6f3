// Stand-in for httpclient's TextUtils as the classroom SDK carries it under its own package.
package com.classroomsdk.thirdpartysource.httpclient.util;

public class TextUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
