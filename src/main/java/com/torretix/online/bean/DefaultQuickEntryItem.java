/*
 * Keeps one shared list of four quick-entry items, built on the first getList call: the first item
 * points to the server's mypage path with an icon from the same server, and the other three are
 * empty QuickEntryItem objects. Later calls return the cached list and ignore their serverUrl, so
 * whichever call runs first fixes the URLs.
 */
package com.torretix.online.bean;

import com.torretix.online.bean.model.QuickEntryItem;

import java.util.ArrayList;
import java.util.List;

public class DefaultQuickEntryItem {
    private static List<QuickEntryItem> quickEntryList;

    /**
     * Passes an empty server URL, which matters only when this call is the one that builds the
     * list.
     */
    public static List getList() {
        return getList("");
    }

    private static List initData(String serverUrl) {
        QuickEntryItem newQuickEntryItem;
        QuickEntryItem newQuickEntryItem2;
        QuickEntryItem newQuickEntryItem3;
        QuickEntryItem newQuickEntryItem4;
        quickEntryList = new ArrayList();
        // Plain concatenation: a serverUrl of S gives S/m/mypage/, and a trailing slash on S would
        // double it.
        String h5Url = serverUrl + "/m/mypage/";
        String oldAppIcon = serverUrl + "/static/135/images/app/old_app_icon.png";

        // Arguments go in order h5 URL, icon, item name, name, native class, type.
        newQuickEntryItem = newQuickEntryItem(h5Url, oldAppIcon, "Old", "old_app", "", "h5");
        newQuickEntryItem2 = newQuickEntryItem();
        newQuickEntryItem3 = newQuickEntryItem();
        newQuickEntryItem4 = newQuickEntryItem();

        quickEntryList.add(newQuickEntryItem);
        quickEntryList.add(newQuickEntryItem2);
        quickEntryList.add(newQuickEntryItem3);
        quickEntryList.add(newQuickEntryItem4);

        return quickEntryList;
    }

    private static QuickEntryItem newQuickEntryItem() {
        return new QuickEntryItem();
    }

    public static List<QuickEntryItem> getList(String serverUrl) {
        List<QuickEntryItem> list = quickEntryList;
        if (list == null) {
            list = initData(serverUrl);
        }
        return list;
    }

    private static QuickEntryItem newQuickEntryItem(String h5_url, String icon, String item_name, String name, String native_class, String type) {
        QuickEntryItem quickEntryItem = new QuickEntryItem();
        quickEntryItem.setH5_url(h5_url);
        quickEntryItem.setIcon(icon);
        quickEntryItem.setItem_name(item_name);
        quickEntryItem.setName(name);
        quickEntryItem.setNative_class(native_class);
        quickEntryItem.setType(type);
        return quickEntryItem;
    }
}
