/*
 * Loads cancel reasons from the bundled asset cancel_reason.json through the XUI context, parses
 * them with Gson into a wrapper, and caches that wrapper statically for lookups by id. Lookups
 * find nothing until get() has loaded successfully. A failed read leaves the cache null, so the
 * next call tries the load again.
 */
package com.torretix.online.master;

import com.google.gson.Gson;
import com.torretix.online.bean.model.CancelReason;
import com.xuexiang.xui.XUI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

public class MasterCancelReason {
    private static ListCancelReason listCancelReason;

    public static List<CancelReason> get(){
        if (listCancelReason == null){
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(XUI.getContext().getResources().getAssets().open("cancel_reason.json")));
                String line;
                StringBuilder json = new StringBuilder();
                while ((line = in.readLine()) != null) {
                    json.append(line);
                }
                in.close();
                listCancelReason = new Gson().fromJson(json.toString(), ListCancelReason.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Covers a failed read or parse: callers get an empty list, so lookups return null or
        // false instead of iterating over null.
        if (listCancelReason == null) {
            return Collections.emptyList();
        }
        return listCancelReason.getData();
    }

    public static CancelReason getCancelReason(int id){
        for (CancelReason list :  get()){
            if (list.getId() == id){
                return list;
            }
        }
        return null;
    }

    static class ListCancelReason{
        private List<CancelReason> data;

        public List<CancelReason> getData() {
            return data;
        }

        public void setData(List<CancelReason> data) {
            this.data = data;
        }
    }

    /**
     * True only when the reason exists and its alert_to_student field equals 1. For an unknown id,
     * getCancelReason returns null, the dereference throws, and the catch turns that into false.
     */
    public static boolean isAlert_to_student(int id){
        try {
            CancelReason cr = getCancelReason(id);
            return cr.getAlert_to_student() == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
