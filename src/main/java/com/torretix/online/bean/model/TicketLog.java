package com.torretix.online.bean.model;

/**
 * 学生的课时券记录
 */
public class TicketLog {
}
