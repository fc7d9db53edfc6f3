/*
 * Holds one curriculum as listed by the server, plus a selection flag that only the app sets. The
 * two audience fields are ints that become booleans by comparing with 1.
 */
package com.torretix.online.bean.model;

/**
 * 课程
 */
public class Curriculum {

    private int id;
    private String code;
    private String name;
    private String description;
    private String image_file;
    private int lesson_time_id;
    /** 1: for children */
    private int children_curriculum;
    /** 1: for adults */
    private int adults_curriculum;
    /** 选中（只在本地用） */
    private boolean chooes;

    public Curriculum() {
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_file() {
        return image_file;
    }

    public int getLesson_time_id() {
        return lesson_time_id;
    }

    public boolean is_children_curriculum() {
        // Only the value 1 counts, so 0, 2 or any other number gives false here and in
        // is_adults_curriculum.
        return children_curriculum == 1;
    }

    public boolean is_adults_curriculum() {
        return adults_curriculum == 1;
    }

    public boolean getChooes() {
        return chooes;
    }

    /**
     * Api.getChooesCurriculum hands back the same kept objects on a cache hit. If these objects
     * are among them, a flag set here is still set on the next delivery, until
     * getChooesCurriculumNoCache fetches fresh ones.
     */
    public void setChooes(boolean chooes) {
        this.chooes = chooes;
    }
}
