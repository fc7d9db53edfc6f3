/*
 * Holds one given-up fixed booking; only its id is exposed.
 */
package com.torretix.online.bean;

/**
 * 放弃的固定预约
 */
public class ApiCancelLessonOrder {

    private int id;

    public int getId() {
        return id;
    }
}
