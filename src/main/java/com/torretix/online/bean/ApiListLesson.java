package com.torretix.online.bean;

/**
 * 课程列表（只读总数）
 */
public class ApiListLesson {

    private Pager pager;

    public Pager getPager() {
        return pager;
    }

    public static class Pager {
        private String total;

        public String getTotal() {
            return total;
        }
    }
}
