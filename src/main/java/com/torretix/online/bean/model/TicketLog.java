/*
 * Holds one entry of a student's lesson-ticket log: its id and its ticket name.
 */
package com.torretix.online.bean.model;

/**
 * 学生的课时券记录
 */
public class TicketLog {

    private int ticket_log_id;
    private String ticket_name;

    public int getTicket_log_id() {
        return ticket_log_id;
    }

    public String getTicket_name() {
        return ticket_name;
    }
}
