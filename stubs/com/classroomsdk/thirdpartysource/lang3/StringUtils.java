// Stand-in for commons-lang3 StringUtils as the classroom SDK carries it under its own package.
package com.classroomsdk.thirdpartysource.lang3;

public class StringUtils {
    public static boolean isNotEmpty(CharSequence cs) {
        return cs != null && cs.length() > 0;
    }
}
