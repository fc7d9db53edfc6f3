/*
 * Maps a key made of an age prefix ("Child_" or "Adult_") plus a number to an integer course id,
 * and looks ids up by that key. Each call to getDefaultCurriculum builds a new map, so every
 * lookup rebuilds the whole table, and a caller that changes the returned map affects no other
 * caller.
 */
package com.torretix.online.fragment.frist_login;

import android.util.ArrayMap;

import java.util.Map;

public class DefaultCurriculum {

    public static Map<String, Integer> getDefaultCurriculum() {
        Map<String, Integer> map = new ArrayMap<>();
        //课程key规则‘年龄（Child/Adult）+点数’
        //>>1课程id
        map.put("Child_100", 1000010);
        map.put("Adult_100", 1000020);
        map.put("Child_101", 1000398);
        map.put("Adult_101", 1010090);
        map.put("Child_102", 1002158);
        map.put("Adult_102", 1001614);
        map.put("Child_103", 1030010);
        map.put("Adult_103", 1030020);
        map.put("Child_104", 1040010);
        map.put("Adult_104", 1040020);
        map.put("Child_105", 1050010);
        map.put("Adult_105", 1050020);
        map.put("Child_106", 1060010);
        map.put("Adult_106", 1060020);
        map.put("Child_108", 1000433);
        map.put("Adult_108", 1000434);
        map.put("Child_109", 1000531);
        map.put("Adult_109", 1000529);
        map.put("Child_110", 1000626);
        map.put("Adult_110", 1000625);
        //3-11百分百课程
        map.put("Child_200", 2000090);
        map.put("Adult_200", 1000031);
        //elt 3-11英语全课程
        map.put("Child_201", 2010010);
        map.put("Adult_201", 2010020);
        //3-11思维课程
        map.put("Child_400", 1000730);
        map.put("Adult_400", 1000074);

        //3-6启蒙课程
        map.put("Child_300", 1000041);
        // Both age groups map to the same id for this number.
        map.put("Adult_300", 1000041);

        //阅读进阶课程
        map.put("Child_107", 1000341);
        map.put("Adult_107", 1000339);

        //自然
        map.put("Child_111", 1001451);
        map.put("Adult_111", 1001452);

        //歌曲
        map.put("Child_112", 1001792);
        map.put("Adult_112", 1001772);

        //编程创客课程
        map.put("Child_600", 1002159);
        map.put("Adult_600", 1001969);

        return map;
    }

    /**
     * 根据是否child和点数，返回id
     *
     * @param isChild    是否child
     * @param ptcurrency 点数
     * @return 课程id，0已代表错误的点数
     */
    public static int getCurriculumID(boolean isChild, int ptcurrency) {
        // Example: isChild true with 105 gives "Child_105", which maps to 1050010; a number with
        // no entry, such as 999, finds nothing and returns 0.
        String key = (isChild ? "Child_" : "Adult_") + ptcurrency;
        Object id = getDefaultCurriculum().get(key);
        if (id != null) {
            return (int) id;
        }
        return 0;
    }

    public static int getCurriculumID(String key, int ptcurrency) {
        // The caller passes the prefix without its underscore, e.g. ("Adult", 200) builds
        // "Adult_200", which maps to 1000031.
        return getDefaultCurriculum().get(key + "_" + ptcurrency);
    }

}
