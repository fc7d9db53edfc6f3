/*
 * Holds one review of a teacher: the reviewing student, the creation time as text, a rating that
 * can be fractional, and the comment, all read-only.
 */
package com.torretix.online.bean.model;

/**
 * 老师的评价
 */
public class TeacherReview {

    private long id;
    private Student student;
    private String created_time;
    private float rating_num;
    private String comment;

    public TeacherReview() {
    }

    public long getId() {
        return id;
    }

    public Student getStudent() {
        return student;
    }

    public String getCreated_time() {
        return created_time;
    }

    public float getRating_num() {
        return rating_num;
    }

    public String getComment() {
        return comment;
    }
}
