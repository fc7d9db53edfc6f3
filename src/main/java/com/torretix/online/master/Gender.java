/*
 * Holds a fixed set of gender entries (id, label, name), parsed once with Gson from an inline JSON
 * string and cached in a static field. get() does the parse on its first call. Every lookup method
 * walks that cached list linearly and returns the first match, or null when nothing matches.
 */
package com.torretix.online.master;

import com.google.gson.Gson;

import java.util.List;

public class Gender {
    /**
     * Stays null until the first get() call; after that, every call returns the same parsed
     * object.
     */
    private static MasterGender gender;
    private static final String JSON = "{\"gender\":[{\"id\":0,\"label\":\"default\",\"name\":\"--\"},{\"id\":1,\"label\":\"male\",\"name\":\"Male\"},{\"id\":2,\"label\":\"female\",\"name\":\"Female\"}]}";

    public static class MasterGender{

        private List<GenderBean> gender;

        public List<GenderBean> getGender() {
            return gender;
        }

        public void setGender(List<GenderBean> gender) {
            this.gender = gender;
        }

        public static class GenderBean {
            /**
             * id : 0
             * label : default
             * name : --
             */

            private int id;
            private String label;
            private String name;

            public int getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    public static List<MasterGender.GenderBean> get(){
        if (gender == null){
            Gson gson = new Gson();
            gender = gson.fromJson(JSON, MasterGender.class);
        }
        return gender.getGender();
    }
    /**
     * Matches on the numeric id: for example, 2 yields the entry labelled female, and an id
     * outside 0 to 2 yields null.
     */
    public static MasterGender.GenderBean getGenderBean(int id){
        for (MasterGender.GenderBean g : get()){
            if (g.getId() == id){
                return g;
            }
        }
        return null;
    }

    /**
     * by label default/male/female
     */
    public static MasterGender.GenderBean getGenderBeanForLabel(String g){
        // The match is exact and case sensitive, so "male" finds an entry and "Male" does not; a
        // null argument matches nothing, because equals(null) is false.
        for (MasterGender.GenderBean gender : get()){
            if (gender.getLabel().equals(g)){
                return gender;
            }
        }
        return null;
    }

    public static MasterGender.GenderBean getGenderBean(List<MasterGender.GenderBean> list, int id){
        // A null list falls back to the cached master list, so callers may pass their own subset
        // or none at all.
        if (list == null) list = get();
        for (MasterGender.GenderBean g : list){
            if (g.getId() == id){
                return g;
            }
        }
        return null;
    }
}
