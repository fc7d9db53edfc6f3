/*
 * Provides a fixed table of point levels, each pairing a point total with a per-minute rate kept
 * as text. The table is parsed once from an inline JSON string with Gson and cached in a static
 * list. get() does the parse and returns the list. getPoints finds the level whose rate equals a
 * given rate text by comparing parsed float values rather than strings.
 */
package com.torretix.online.master;

import com.google.gson.Gson;

import java.util.List;

public class MasterPoints {
    /**
     * Null until the first get() or getPoints call fills it; both methods share this cache.
     */
    private static List<PointsBean> list;
    /**
     * id : 1
     * name : 0pts
     * points : 0
     * per_min : 0
     */
    public class PointsBean {
        private int id;
        private String name;
        private int points;
        /**
         * per_min is text in the JSON, so getPoints parses it again on every comparison.
         */
        private String per_min;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPoints() {
            return points;
        }

        public String getPer_min() {
            return per_min;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setPer_min(String per_min) {
            this.per_min = per_min;
        }
    }

    /**
     * Wrapper matching the top-level object, whose only key is points.
     */
    class PointsBeanList{
        private List<PointsBean> points;

        public List<PointsBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }
    }

    /**
     * Each id equals its point total, and per_min rises by 0.04 per point: 25 points gives "1.0"
     * and 150 gives "6.0". Ids step by 5 up to 100, then by 10.
     */
    private static final String JSON = "{\"points\":[\n" +
            "{\"id\":  1,  \"name\":  \"0pts\",  \"points\":  0,  \"per_min\": \"0\"},\n" +
            "{\"id\":  5,  \"name\":  \"5pts\",  \"points\":  5,  \"per_min\": \"0.2\"},\n" +
            "{\"id\": 10,  \"name\": \"10pts\",  \"points\": 10,  \"per_min\": \"0.4\"},\n" +
            "{\"id\": 15,  \"name\": \"15pts\",  \"points\": 15,  \"per_min\": \"0.6\"},\n" +
            "{\"id\": 20,  \"name\": \"20pts\",  \"points\": 20,  \"per_min\": \"0.8\"},\n" +
            "{\"id\": 25,  \"name\": \"25pts\",  \"points\": 25,  \"per_min\": \"1.0\"},\n" +
            "{\"id\": 30,  \"name\": \"30pts\",  \"points\": 30,  \"per_min\": \"1.2\"},\n" +
            "{\"id\": 35,  \"name\": \"35pts\",  \"points\": 35,  \"per_min\": \"1.4\"},\n" +
            "{\"id\": 40,  \"name\": \"40pts\",  \"points\": 40,  \"per_min\": \"1.6\"},\n" +
            "{\"id\": 45,  \"name\": \"45pts\",  \"points\": 45,  \"per_min\": \"1.8\"},\n" +
            "{\"id\": 50,  \"name\": \"50pts\",  \"points\": 50,  \"per_min\": \"2.0\"},\n" +
            "{\"id\": 55,  \"name\": \"55pts\",  \"points\": 55,  \"per_min\": \"2.2\"},\n" +
            "{\"id\": 60,  \"name\": \"60pts\",  \"points\": 60,  \"per_min\": \"2.4\"},\n" +
            "{\"id\": 65,  \"name\": \"65pts\",  \"points\": 65,  \"per_min\": \"2.6\"},\n" +
            "{\"id\": 70,  \"name\": \"70pts\",  \"points\": 70,  \"per_min\": \"2.8\"},\n" +
            "{\"id\": 75,  \"name\": \"75pts\",  \"points\": 75,  \"per_min\": \"3.0\"},\n" +
            "{\"id\": 80,  \"name\": \"80pts\",  \"points\": 80,  \"per_min\": \"3.2\"},\n" +
            "{\"id\": 85,  \"name\": \"85pts\",  \"points\": 85,  \"per_min\": \"3.4\"},\n" +
            "{\"id\": 90,  \"name\": \"90pts\",  \"points\": 90,  \"per_min\": \"3.6\"},\n" +
            "{\"id\": 95,  \"name\": \"95pts\",  \"points\": 95,  \"per_min\": \"3.8\"},\n" +
            "{\"id\": 100, \"name\": \"100pts\", \"points\": 100, \"per_min\": \"4.0\"},\n" +
            "{\"id\": 110, \"name\": \"110pts\", \"points\": 110, \"per_min\": \"4.4\"},\n" +
            "{\"id\": 120, \"name\": \"120pts\", \"points\": 120, \"per_min\": \"4.8\"},\n" +
            "{\"id\": 130, \"name\": \"130pts\", \"points\": 130, \"per_min\": \"5.2\"},\n" +
            "{\"id\": 140, \"name\": \"140pts\", \"points\": 140, \"per_min\": \"5.6\"},\n" +
            "{\"id\": 150, \"name\": \"150pts\", \"points\": 150, \"per_min\": \"6.0\"}\n" +
            "]\n" +
            "}";

    public static List<PointsBean> get(){
        if (list == null){
            Gson gson = new Gson();
            list = gson.fromJson(JSON, PointsBeanList.class).getPoints();
        }
        return list;
    }

    /**
     * Comparing floats instead of strings lets "0.40" or "2" match the entries written "0.4" and
     * "2.0", returning the beans with 10 and 50 points. A rate not in the table, such as "0.3",
     * returns null. Unparseable or null input is caught and logged, and also yields null.
     */
    public static MasterPoints.PointsBean getPoints(String per_min){
        try {
            // Fills the shared cache itself, so this method works even if get() was never called.
            if (list == null){
                list = MasterPoints.get();
            }
            for (PointsBean bean : list){
                float p = Float.parseFloat(per_min);
                float b = Float.parseFloat(bean.getPer_min());
                if (p == b){
                    return bean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
