// Stand-in for the XPage page framework (com.xuexiang.xpage, not served by any registry): one page registry entry.
package com.xuexiang.xpage.model;

import com.xuexiang.xpage.enums.CoreAnim;

/**
 * A page name, the fragment class that shows it, its default parameters (JSON), animation and request code.
 */
public class PageInfo {
    private final String name;
    private final String classPath;
    private final String params;
    private final CoreAnim anim;
    private final int requestCode;

    public PageInfo(String name, String classPath, String params, CoreAnim anim, int requestCode) {
        this.name = name;
        this.classPath = classPath;
        this.params = params;
        this.anim = anim;
        this.requestCode = requestCode;
    }

    public String getName() {
        return name;
    }

    public String getClassPath() {
        return classPath;
    }
}
