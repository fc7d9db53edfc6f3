/*
 * Supplies a fixed rating scale of eleven entries, parsed once from an inline JSON string with
 * Gson and cached statically. get() does the parse. The getIdTo helpers look up an entry by id and
 * return either the entry or one of its fields.
 */
package com.torretix.online.master;

import com.google.gson.Gson;

import java.util.List;

public class Rating {
    private static RatingList list;
    /**
     * Each id equals its label, and name is the id divided by ten with one decimal, so id 35 has
     * name "3.5" and id 50 has "5.0". Id 0 is named "0", with no decimal.
     */
    private static final String JSON = "{\"rating\" :[{\"id\":0,\"label\":0,\"name\":\"0\"},{\"id\":5,\"label\":5,\"name\":\"0.5\"},{\"id\":10,\"label\":10,\"name\":\"1.0\"},{\"id\":15,\"label\":15,\"name\":\"1.5\"},{\"id\":20,\"label\":20,\"name\":\"2.0\"},{\"id\":25,\"label\":25,\"name\":\"2.5\"},{\"id\":30,\"label\":30,\"name\":\"3.0\"},{\"id\":35,\"label\":35,\"name\":\"3.5\"},{\"id\":40,\"label\":40,\"name\":\"4.0\"},{\"id\":45,\"label\":45,\"name\":\"4.5\"},{\"id\":50,\"label\":50,\"name\":\"5.0\"}]}";
    class RatingList{

        private List<RatingBean> rating;

        public List<RatingBean> getRating() {
            return rating;
        }

        public void setRating(List<RatingBean> rating) {
            this.rating = rating;
        }

        public class RatingBean {
            /**
             * id : 0
             * label : 0
             * name : 0
             */

            private int id;
            private int label;
            private String name;

            public int getId() {
                return id;
            }

            public int getLabel() {
                return label;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLabel(int label) {
                this.label = label;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
    public static List<RatingList.RatingBean> get(){
        if (list == null){
            Gson gson = new Gson();
            list = gson.fromJson(JSON, RatingList.class);
        }
        return list.getRating();
    }

    /**
     * For an id absent from the table, such as 7, getIdToRatingBean returns null, so this method
     * and getIdToLabel throw NullPointerException.
     */
    public static String getIdToName(int id){
        return  getIdToRatingBean(id).getName();
    }

    public static int getIdToLabel(int id){
        return getIdToRatingBean(id).getLabel();
    }
    /**
     * Reads the private id field directly, which the enclosing class may do for its nested types.
     */
    public static RatingList.RatingBean getIdToRatingBean(int id){
        for (RatingList.RatingBean r : get()){
            if (r.id == id){
                return r;
            }
        }
        return null;
    }

}
