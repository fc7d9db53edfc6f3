/*
 * Holds one lesson cancellation reason: its id and an alert-to-student flag.
 */
package com.torretix.online.bean.model;

/**
 * 取消课程的理由
 */
public class CancelReason {

    private int id;
    private int alert_to_student;

    public int getId() {
        return id;
    }

    public int getAlert_to_student() {
        return alert_to_student;
    }
}
