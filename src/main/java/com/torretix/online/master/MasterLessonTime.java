/*
 * Reads lesson-time entries from the asset master_lesson_time.json through the XUI context, parses
 * them with Gson, and caches the result in a static field. Lookups by id go through get(), which
 * loads on first use and returns an empty list if loading failed. getLessonTimeReal converts an
 * entry's minutes text to an int.
 */
package com.torretix.online.master;

import com.google.gson.Gson;
import com.xuexiang.xui.XUI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

public class MasterLessonTime {
    private static ListLessonTime listLessonTime;

    public static List<LessonTime> get(){
        if (listLessonTime == null){
            try {
                // Lines are joined without separators, which is harmless for JSON because line
                // breaks there are only whitespace.
                BufferedReader in = new BufferedReader(new InputStreamReader(XUI.getContext().getResources().getAssets().open("master_lesson_time.json")));
                String line;
                StringBuilder json = new StringBuilder();
                while ((line = in.readLine()) != null) {
                    json.append(line);
                }
                in.close();
                listLessonTime = new Gson().fromJson(json.toString(), ListLessonTime.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listLessonTime == null) {
            return Collections.emptyList();
        }
        return listLessonTime.getData();
    }

    public static LessonTime getLessonTime(int id){
        for (LessonTime list :  get()){
            if (list.getId() == id){
                return list;
            }
        }
        return null;
    }

    /**
     * An id with no entry makes getLessonTime return null, so this call throws
     * NullPointerException. mins must hold a plain integer such as "30", or parseInt throws
     * NumberFormatException.
     */
    public static int getLessonTimeReal(int id){
        return Integer.parseInt(getLessonTime(id).getMins());
    }

    static class ListLessonTime{
        private List<LessonTime> data;

        public List<LessonTime> getData() {
            return data;
        }

        public void setData(List<LessonTime> data) {
            this.data = data;
        }
    }

    /**
     * Fields mirror the JSON keys; mins is kept as text and becomes a number only in
     * getLessonTimeReal.
     */
    class LessonTime{
        private int id;
        private String label;
        private String mins;
        private String name;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getMins() {
            return mins;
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

        public void setMins(String mins) {
            this.mins = mins;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
