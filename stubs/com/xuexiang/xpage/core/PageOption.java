// Stand-in for the XPage page framework (com.xuexiang.xpage, not served by any registry): page-opening options.
package com.xuexiang.xpage.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.base.XPageActivity;

/**
 * Opens a page: z(page) picks it, w(true, host) opens it in a new activity of that class, j(fragment) opens
 * it from a page (in the same activity unless w asked for a new one).
 */
public class PageOption {
    private final Class<?> page;
    private boolean newActivity;
    private Class<? extends Activity> container = XPageActivity.class;

    private PageOption(Class<?> page) {
        this.page = page;
    }

    public static PageOption to(Class<?> page) {
        return new PageOption(page);
    }

    public PageOption setNewActivity(boolean newActivity, Class<? extends Activity> container) {
        this.newActivity = newActivity;
        this.container = container;
        return this;
    }

    public void open(Fragment from) {
        Activity activity = from.requireActivity();
        if (newActivity || !(activity instanceof XPageActivity)) {
            XPageActivity.openNewPage(activity, page, null, container);
        } else {
            ((XPageActivity) activity).openPage(page, null);
        }
    }
}
