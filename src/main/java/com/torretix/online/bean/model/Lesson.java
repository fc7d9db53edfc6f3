/*
 * Holds one lesson: its id, teacher, curriculum, date and times, the student's request text and
 * where the class takes place. Dates and times are plain strings that are set and read as given,
 * with no parsing or checks, so their format is whatever the source used. The classroom fields
 * have only getters, unlike most of the others, so they keep the values they were filled with.
 */
package com.torretix.online.bean.model;

/**
 * 课程（一节课）
 */
public class Lesson {

    private int id;
    /**
     * Teacher and curriculum are nested objects and may be null. The setters take any value, null
     * included, so callers check before reading through them.
     */
    private Teacher teacher;
    private Curriculum curriculum;
    private String start_date;
    private String start_time;
    private String end_time;
    private String time_from;
    private String time_to;
    private String request;

    public Lesson() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTime_from() {
        return time_from;
    }

    public void setTime_from(String time_from) {
        this.time_from = time_from;
    }

    public void setTime_to(String time_to) {
        this.time_to = time_to;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getEnd_time() {
        return end_time;
    }

    /** The kind of classroom: web, xdy, room or playback. */
    private String classroom_type;
    /** The meeting page, classroom page or recording of the lesson. */
    private String classroom_url;
    /** The live-class room of the lesson. */
    private String room_id;

    public String getClassroom_type() {
        return classroom_type;
    }

    public String getClassroom_url() {
        return classroom_url;
    }

    public String getRoom_id() {
        return room_id;
    }
}
