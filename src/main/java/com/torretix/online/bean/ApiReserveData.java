/*
 * Result of a successful reservation: the lesson id, its date, and its start and end times, all as
 * given by the server.
 */
package com.torretix.online.bean;

/**
 * 预约成功的回答：课程 id、日期与时间
 */
public class ApiReserveData {

    private int id;
    private String date;
    private String time_from;
    private String time_to;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTime_from() {
        return time_from;
    }

    public String getTime_to() {
        return time_to;
    }
}
