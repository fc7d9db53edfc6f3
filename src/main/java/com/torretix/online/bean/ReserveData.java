package com.torretix.online.bean;

import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Teacher;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 预约内容：老师、课程、日期和开始时间，支付方式等；getMap() 是预约接口的参数
 */
public class ReserveData {

    private Teacher teacher;
    private Curriculum curriculum;
    private String date;
    private String from_time;
    private String request_category_ids;
    private String allow_substitute_flag;
    private int paid_by_id;
    private int ticket_log_id;
    private String request;
    /** 固定预约：星期 */
    private String week;
    private int fixWeekIndex;
    private boolean fix;

    public ReserveData() {
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public Curriculum getCurriculum() {
        return curriculum;
    }

    public void setCurriculum(Curriculum curriculum) {
        this.curriculum = curriculum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public void setRequest_category_ids(String request_category_ids) {
        this.request_category_ids = request_category_ids;
    }

    public void setAllow_substitute_flag(String allow_substitute_flag) {
        this.allow_substitute_flag = allow_substitute_flag;
    }

    public int getPaid_by_id() {
        return paid_by_id;
    }

    public void setPaid_by_id(int paid_by_id) {
        this.paid_by_id = paid_by_id;
    }

    public void setTicket_log_id(int ticket_log_id) {
        this.ticket_log_id = ticket_log_id;
    }

    public String getRequest() {
        return request;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setFixWeekIndex(int fixWeekIndex) {
        this.fixWeekIndex = fixWeekIndex;
    }

    public void setFix(boolean fix) {
        this.fix = fix;
    }

    /** The request parameters: what is set so far, by the names the server reads. */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (teacher != null) {
            map.put("teacher_id", teacher.getId());
        }
        if (curriculum != null) {
            map.put("curriculum_id", curriculum.getId());
        }
        map.put("date", date);
        map.put("time_from", from_time);
        if (paid_by_id != 0) {
            map.put("paid_by_id", paid_by_id);
        }
        if (ticket_log_id != 0) {
            map.put("ticket_log_id", ticket_log_id);
        }
        if (request_category_ids != null) {
            map.put("request_category_ids", request_category_ids);
        }
        if (allow_substitute_flag != null) {
            map.put("allow_substitute_flag", allow_substitute_flag);
        }
        if (fix) {
            map.put("week", week);
        }
        return map;
    }
}
