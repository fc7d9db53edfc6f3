/*
 * Holds one student's profile and derives a few values from it: the language as a Locale, a
 * Chinese-language check, Zoom and Google Meet flags from the default video tool, and the common
 * curricula as a list that is never null. Nested types hold the applicable-user id and the family
 * members. Only some fields have setters; the rest keep the values they were filled with.
 */
package com.torretix.online.bean.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 学生
 */
public class Student {

    private int id;
    private String nickname;
    private String email;
    private String tel;
    private String mobile;
    private String lang;
    private String image_file;
    private int gender_id;
    private String gender;
    private String birthday;
    private String default_video_tool;
    private String default_video_tool_provider;
    private String time_zone;
    private int site_id;
    /**
     * Points are kept as text and nothing here parses them, so callers that need a number must
     * convert.
     */
    private String points;
    private String require_substitute;
    private int has_active_subscription;
    private int has_active_tickets;
    private List<Curriculum> common_curriculum_ids;
    private CurriculumApplicableUser curriculum_applicable_user;
    private List<Family> family;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /** The language as a Locale ("zh_CN" / "en"), null when none is set. */
    public Locale getLangForLocale() {
        // Null or empty gives null instead of a Locale, so callers must pick their own fallback.
        if (lang == null || lang.isEmpty()) {
            return null;
        }
        // Splits on underscore or hyphen: "zh_CN" and "zh-CN" both give ["zh","CN"] and
        // Locale("zh","CN"), while "en" gives one part and Locale("en"). Any third part, such as a
        // variant, is ignored.
        String[] parts = lang.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public boolean isZhForLang() {
        // A case-sensitive prefix test: "zh", "zh_CN" and "zh-TW" give true, while "ZH" and null
        // give false.
        return lang != null && lang.startsWith("zh");
    }

    public String getImage_file() {
        return image_file;
    }

    public int getGender_id() {
        return gender_id;
    }

    public void setGender_id(int gender_id) {
        this.gender_id = gender_id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDefault_video_tool() {
        return default_video_tool;
    }

    public void setDefault_video_tool(String default_video_tool) {
        this.default_video_tool = default_video_tool;
    }

    public String getDefault_video_tool_provider() {
        return default_video_tool_provider;
    }

    public void setDefault_video_tool_provider(String default_video_tool_provider) {
        this.default_video_tool_provider = default_video_tool_provider;
    }

    public boolean isZoom() {
        // Comparing from the constant's side gives false for a null tool instead of throwing. Only
        // the exact lowercase value matches, here and in isGoogleMeet.
        return "zoom".equals(default_video_tool);
    }

    public boolean isGoogleMeet() {
        return "google_meet".equals(default_video_tool);
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public int getSite_id() {
        return site_id;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRequire_substitute() {
        return require_substitute;
    }

    public int getHas_active_subscription() {
        return has_active_subscription;
    }

    public int getHas_active_tickets() {
        return has_active_tickets;
    }

    public List<Curriculum> getCommon_curriculum_ids() {
        return common_curriculum_ids;
    }

    /** Same list as getCommon_curriculum_ids, empty instead of null. */
    public List<Curriculum> getCommonCurriculumIds() {
        // When the list is absent, a new empty list is returned on each call, and adding to it
        // changes nothing in the student. When present, the field's own list is returned, so
        // changes to it show in this student.
        return common_curriculum_ids == null ? new ArrayList<>() : common_curriculum_ids;
    }

    public CurriculumApplicableUser getCurriculum_applicable_user() {
        return curriculum_applicable_user;
    }

    public List<Family> getFamily() {
        return family;
    }

    /** 课程适用对象：1 儿童，2 成人 */
    public static class CurriculumApplicableUser {
        /**
         * The id is kept as a string, so a check for 1 or 2 must compare text such as "1".
         */
        private String id;

        public String getId() {
            return id;
        }
    }

    /** 家庭成员 */
    public static class Family {
        private int id;
        private String image_file;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getImage_file() {
            return image_file;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
