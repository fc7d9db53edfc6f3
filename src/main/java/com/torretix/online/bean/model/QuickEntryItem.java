/*
 * Holds one home-page shortcut: a display name and an item name, a type, the web address or page
 * class to open, and an icon and an adult icon. Most fields have setters, so an item can also be
 * built in code.
 */
package com.torretix.online.bean.model;

/**
 * 首页快捷入口（type "h5" 打开网页，"native" 打开页面）
 */
public class QuickEntryItem {

    private String name;
    private String item_name;
    /**
     * The type is free text. Nothing here checks it or ties it to which of h5_url and native_class
     * is filled.
     */
    private String type;
    private String h5_url;
    private String native_class;
    private String icon;
    private String adult_icon;

    public QuickEntryItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setNative_class(String native_class) {
        this.native_class = native_class;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAdult_icon() {
        return adult_icon;
    }
}
