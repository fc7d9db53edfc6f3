/*
 * Carries one language a site supports, also used as a phone area-code option, with a settable
 * key, name and display name.
 */
package com.torretix.online.bean.model;

import com.google.gson.annotations.SerializedName;

/**
 * 站点支持的语言（也用作电话区号的选项）
 */
public class SupportLangBean {

    private String key;
    /**
     * Gson reads the JSON keys name and show_name into these two fields; key keeps its own field
     * name.
     */
    @SerializedName("name")
    private String nameX;
    @SerializedName("show_name")
    private String showName;

    public SupportLangBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNameX() {
        return nameX;
    }

    public void setNameX(String nameX) {
        this.nameX = nameX;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
