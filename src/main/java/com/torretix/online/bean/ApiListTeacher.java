/*
 * Holds the Teacher list parsed from the server response.
 */
package com.torretix.online.bean;

import com.torretix.online.bean.model.Teacher;

import java.util.List;

/**
 * 老师列表
 */
public class ApiListTeacher {

    private List<Teacher> list;

    public List<Teacher> getList() {
        return list;
    }
}
