// Stand-in for the XPage page framework (com.xuexiang.xpage, not served by any registry): page lookup.
package com.xuexiang.xpage;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.model.PageInfo;

/**
 * Finds a page's registry entry: the app's AppPageConfig list first (by class), else the class's @Page.
 */
public class PageConfig {

    /** The page info of a page class (null when the class is no page). */
    public static PageInfo getPageInfo(Class<?> clazz) {
        for (PageInfo info : AppPageConfig.getInstance().getPages()) {
            if (clazz.getName().equals(info.getClassPath())) {
                return info;
            }
        }
        Page page = clazz.getAnnotation(Page.class);
        if (page == null) {
            return null;
        }
        String name = page.name().isEmpty() ? clazz.getSimpleName() : page.name();
        return new PageInfo(name, clazz.getName(), "", page.anim(), -1);
    }
}
