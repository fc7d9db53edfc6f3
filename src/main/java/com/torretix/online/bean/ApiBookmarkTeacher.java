/*
 * Carries the id of the teacher whose bookmark state was changed.
 */
package com.torretix.online.bean;

/**
 * 收藏/取消收藏的老师
 */
public class ApiBookmarkTeacher {

    private String teacher_id;

    public String getTeacher_id() {
        return teacher_id;
    }
}
