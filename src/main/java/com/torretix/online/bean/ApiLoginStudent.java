/*
 * Login or lookup answer: a token, the domain of the student's site, and the student.
 */
package com.torretix.online.bean;

import com.torretix.online.bean.model.Student;

/**
 * 登录/查找学生的回答：令牌、学生所在站点的域名、学生
 */
public class ApiLoginStudent {

    private String token;
    private String domain;
    private Student student;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }

    public Student getStudent() {
        return student;
    }

    /**
     * The only setter, so the student can be replaced after parsing while the token and domain
     * stay fixed.
     */
    public void setStudent(Student student) {
        this.student = student;
    }
}
