/*
 * Holds one teacher as shown to a student: name, image, gender, points, rating, bookmark state and
 * the curriculum codes they can teach. A nested detail block adds background text, a TESOL flag
 * and review-group totals. Values are read through getters; the bookmark flag is the only one with
 * a setter. Numeric flags are ints and the rating is text.
 */
package com.torretix.online.bean.model;

import java.util.List;

/**
 * 老师
 */
public class Teacher {

    private int id;
    private String name;
    private String image_file;
    private String gender;
    private int points;
    /** e.g. "4.85" */
    private String rating;
    /**
     * Kept as text and not interpreted anywhere in this class.
     */
    private String bookmarked_limitted;
    /** 1: bookmarked by the student */
    private int isBookMarked;
    private List<String> available_curriculum_codes;
    private DetailBean detail;

    public Teacher() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_file() {
        return image_file;
    }

    public String getGender() {
        return gender;
    }

    public int getPoints() {
        return points;
    }

    public String getRating() {
        return rating;
    }

    public String getBookmarked_limitted() {
        return bookmarked_limitted;
    }

    public int getIsBookMarked() {
        return isBookMarked;
    }

    /**
     * The only setter in the class, so the bookmark flag is the one value that can change after
     * the teacher is filled. A page can flip it between 1 and 0 after a bookmark call without
     * fetching again.
     */
    public void setIsBookMarked(int isBookMarked) {
        this.isBookMarked = isBookMarked;
    }

    /**
     * No null guard here, unlike Student.getCommonCurriculumIds, so callers check before
     * iterating.
     */
    public List<String> getAvailable_curriculum_codes() {
        return available_curriculum_codes;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String country;
        private String career;
        private String degree;
        private String school_graduated;
        private String about_me;
        private int tesol;
        private String certification_file;
        private List<ReviewsTotalOfGroupBean> reviews_total_of_group;

        public String getCountry() {
            return country;
        }

        public String getCareer() {
            return career;
        }

        public String getDegree() {
            return degree;
        }

        public String getSchool_graduated() {
            return school_graduated;
        }

        public String getAbout_me() {
            return about_me;
        }

        public boolean isTesol() {
            // Only the value 1 gives true; 0 or any other number gives false.
            return tesol == 1;
        }

        public String getCertification_file() {
            return certification_file;
        }

        /**
         * May be null when no totals were given; each entry's id is kept as text.
         */
        public List<ReviewsTotalOfGroupBean> getReviews_total_of_group() {
            return reviews_total_of_group;
        }

        public static class ReviewsTotalOfGroupBean {
            private String id;
            private String name;
            private String label;
            private String icon;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLabel() {
                return label;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
