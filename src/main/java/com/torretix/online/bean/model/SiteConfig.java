/*
 * Holds site-wide settings as mapped from JSON by Gson: each field takes the JSON key of the same
 * name, except that @SerializedName maps the keywords public and default onto publicX and
 * defaultX. Nested static classes carry the fixing, game, gift card, group banner and teacher
 * review sections. Most flags and limits stay strings as received, four are int and three are
 * Object. getUri_https_base is the only accessor that alters a value; the rest read or write a
 * field directly.
 */
package com.torretix.online.bean.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SiteConfig {

    private String country_default;
    /**
     * int fields such as this stay 0 when the JSON key is absent.
     */
    private int site_id;
    private String default_lang;
    private String default_time_zone;
    /**
     * Nested sections are null when their JSON object is absent; the getter returns that null
     * unchanged.
     */
    private FixingBean fixing;
    private String force_ftl_with_guidance;
    private String force_ftl_without_guidance;
    private GameBean game;
    private GiftCardBean gift_card;
    /**
     * List fields stay null when their key is absent, so callers must check before iterating.
     */
    private List<GroupBannerBean> group_banner;
    private String label;
    /**
     * Lesson and reservation limits are kept as the strings received; a caller doing arithmetic
     * has to parse them.
     */
    private String max_lessons_of_today;
    private String max_lessons_per_day;
    private String max_reservations_counts;
    private String name;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds, such as a String, a
     * Double for any number, a Boolean, a List or a Map; readers must test the type.
     */
    private Object skip_ftl;
    private List<String> student_name_order;
    private TeacherReviewsBean teacher_reviews;
    private String telephone_code_default;
    private String uri_https_base;
    /**
     * Three int flags; their getters return the number directly, unlike the string-typed settings.
     */
    private int use_fixing;
    private int use_group_lesson;
    private int use_points;
    /**
     * Object for the same reason as skip_ftl, as is use_store below.
     */
    private Object use_sns;
    private Object use_store;

    public String getCountry_default() {
        return country_default;
    }

    public void setCountry_default(String country_default) {
        this.country_default = country_default;
    }

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    /**
     * Backed by a field declared near the end of the class; field position does not affect how
     * Gson maps it.
     */
    public String getDefault_currency_code() {
        return default_currency_code;
    }

    public void setDefault_currency_code(String default_currency_code) {
        this.default_currency_code = default_currency_code;
    }

    public String getDefault_lang() {
        return default_lang;
    }

    public void setDefault_lang(String default_lang) {
        this.default_lang = default_lang;
    }

    public String getDefault_time_zone() {
        return default_time_zone;
    }

    public void setDefault_time_zone(String default_time_zone) {
        this.default_time_zone = default_time_zone;
    }

    public FixingBean getFixing() {
        return fixing;
    }

    public void setFixing(FixingBean fixing) {
        this.fixing = fixing;
    }

    public String getForce_ftl_with_guidance() {
        return force_ftl_with_guidance;
    }

    public void setForce_ftl_with_guidance(String force_ftl_with_guidance) {
        this.force_ftl_with_guidance = force_ftl_with_guidance;
    }

    public String getForce_ftl_without_guidance() {
        return force_ftl_without_guidance;
    }

    public void setForce_ftl_without_guidance(String force_ftl_without_guidance) {
        this.force_ftl_without_guidance = force_ftl_without_guidance;
    }

    public GameBean getGame() {
        return game;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

    public GiftCardBean getGift_card() {
        return gift_card;
    }

    public void setGift_card(GiftCardBean gift_card) {
        this.gift_card = gift_card;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this config.
     */
    public List<GroupBannerBean> getGroup_banner() {
        return group_banner;
    }

    public void setGroup_banner(List<GroupBannerBean> group_banner) {
        this.group_banner = group_banner;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMax_lessons_of_today() {
        return max_lessons_of_today;
    }

    public void setMax_lessons_of_today(String max_lessons_of_today) {
        this.max_lessons_of_today = max_lessons_of_today;
    }

    public String getMax_lessons_per_day() {
        return max_lessons_per_day;
    }

    public void setMax_lessons_per_day(String max_lessons_per_day) {
        this.max_lessons_per_day = max_lessons_per_day;
    }

    public String getMax_reservations_counts() {
        return max_reservations_counts;
    }

    public void setMax_reservations_counts(String max_reservations_counts) {
        this.max_reservations_counts = max_reservations_counts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getSkip_ftl() {
        return skip_ftl;
    }

    public void setSkip_ftl(Object skip_ftl) {
        this.skip_ftl = skip_ftl;
    }

    /**
     * Returned as the stored list; its element order is the order the JSON array had.
     */
    public List<String> getStudent_name_order() {
        return student_name_order;
    }

    public void setStudent_name_order(List<String> student_name_order) {
        this.student_name_order = student_name_order;
    }

    public TeacherReviewsBean getTeacher_reviews() {
        return teacher_reviews;
    }

    public void setTeacher_reviews(TeacherReviewsBean teacher_reviews) {
        this.teacher_reviews = teacher_reviews;
    }

    public String getTelephone_code_default() {
        return telephone_code_default;
    }

    public void setTelephone_code_default(String telephone_code_default) {
        this.telephone_code_default = telephone_code_default;
    }

    public String getUri_https_base() {
        // Appends a slash on every call: a stored S yields S/, a stored S/ yields S//, and a null
        // field yields the string null/. Passing this result back to the setter adds one more
        // slash each round trip.
        return uri_https_base + "/";
    }

    public void setUri_https_base(String uri_https_base) {
        // Stores the value as given; the slash is added only when reading.
        this.uri_https_base = uri_https_base;
    }

    public int getUse_fixing() {
        return use_fixing;
    }

    public void setUse_fixing(int use_fixing) {
        this.use_fixing = use_fixing;
    }

    public int getUse_group_lesson() {
        return use_group_lesson;
    }

    public void setUse_group_lesson(int use_group_lesson) {
        this.use_group_lesson = use_group_lesson;
    }

    public int getUse_points() {
        return use_points;
    }

    public void setUse_points(int use_points) {
        this.use_points = use_points;
    }

    public Object getUse_sns() {
        return use_sns;
    }

    public void setUse_sns(Object use_sns) {
        this.use_sns = use_sns;
    }

    public Object getUse_store() {
        return use_store;
    }

    public void setUse_store(Object use_store) {
        this.use_store = use_store;
    }

    public List<SupportLangBean> getSupport_lang() {
        return support_lang;
    }

    public void setSupport_lang(List<SupportLangBean> support_lang) {
        this.support_lang = support_lang;
    }

    /**
     * Declared after the accessors that use them; Java resolves fields anywhere in the class.
     */
    private String default_currency_code;
    private List<SupportLangBean> support_lang;

    /**
     * One banner entry: an image and a url string per element of group_banner.
     */
    public static class GroupBannerBean {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Teacher review settings, with a nested group section.
     */
    public static class TeacherReviewsBean {
        private GroupBean group;
        /**
         * The JSON key public is a Java keyword, so the field uses another name and this
         * annotation maps it.
         */
        @SerializedName("public")
        private String publicX;
        private String show_null_comment;

        public GroupBean getGroup() {
            return group;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        /**
         * Reads the value Gson placed from the public key.
         */
        public String getPublicX() {
            return publicX;
        }

        public void setPublicX(String publicX) {
            this.publicX = publicX;
        }

        public String getShow_null_comment() {
            return show_null_comment;
        }

        public void setShow_null_comment(String show_null_comment) {
            this.show_null_comment = show_null_comment;
        }

        /**
         * Group review options: the list under availables and the value under default.
         */
        public static class GroupBean {
            private List<String> availables;
            /**
             * Same mapping as publicX, for the keyword default.
             */
            @SerializedName("default")
            private String defaultX;

            /**
             * Null when availables is absent from the JSON.
             */
            public List<String> getAvailables() {
                return availables;
            }

            public void setAvailables(List<String> availables) {
                this.availables = availables;
            }

            /**
             * Reads the value from the default key.
             */
            public String getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(String defaultX) {
                this.defaultX = defaultX;
            }
        }
    }

    /**
     * Single-setting section; the value is kept as a string.
     */
    public static class GiftCardBean {
        private String use_point_share;

        public String getUse_point_share() {
            return use_point_share;
        }

        public void setUse_point_share(String use_point_share) {
            this.use_point_share = use_point_share;
        }
    }

    /**
     * Single-setting section, kept as a string like the gift card one.
     */
    public static class GameBean {
        private String can_play_puzzle_game;

        public String getCan_play_puzzle_game() {
            return can_play_puzzle_game;
        }

        public void setCan_play_puzzle_game(String can_play_puzzle_game) {
            this.can_play_puzzle_game = can_play_puzzle_game;
        }
    }

    /**
     * Six settings of the fixing section, all held as strings; parse before any numeric use.
     */
    public static class FixingBean {
        private String available;
        private String available_negative_points;
        private String extra_points;
        private String extra_points_rate;
        private String negative_points;
        private String require_subscription;

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getAvailable_negative_points() {
            return available_negative_points;
        }

        public void setAvailable_negative_points(String available_negative_points) {
            this.available_negative_points = available_negative_points;
        }

        public String getExtra_points() {
            return extra_points;
        }

        public void setExtra_points(String extra_points) {
            this.extra_points = extra_points;
        }

        /**
         * A rate such as "1.5" arrives as that text; Double.parseDouble would be needed to use it
         * and throws on malformed input.
         */
        public String getExtra_points_rate() {
            return extra_points_rate;
        }

        public void setExtra_points_rate(String extra_points_rate) {
            this.extra_points_rate = extra_points_rate;
        }

        public String getNegative_points() {
            return negative_points;
        }

        public void setNegative_points(String negative_points) {
            this.negative_points = negative_points;
        }

        public String getRequire_subscription() {
            return require_subscription;
        }

        public void setRequire_subscription(String require_subscription) {
            this.require_subscription = require_subscription;
        }
    }
}
