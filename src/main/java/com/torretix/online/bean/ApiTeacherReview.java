/*
 * One page of teacher reviews, with the page number read from the pager.
 */
package com.torretix.online.bean;

import com.torretix.online.bean.model.TeacherReview;

import java.util.List;

/**
 * 老师的评价（分页）
 */
public class ApiTeacherReview {

    private List<TeacherReview> list;
    private Pager pager;

    public List<TeacherReview> getList() {
        return list;
    }

    public Pager getPager() {
        return pager;
    }

    public static class Pager {
        /**
         * The current page number; it is 0 when the field is absent.
         */
        private int page;

        public int getPage() {
            return page;
        }
    }
}
