/*
 * Holds the document service's request timeout, host, paths and endpoint URLs, plus local names
 * for the DP cache and its download.
 */
package com.bokecc.ccdocview;

import java.io.File;

public class DocConfig {

    public static final int REQUEST_TIMEOUT = 8000;
    /**
     * HOST is not final, but the three URLs built from it below are computed once when the class
     * is initialized. Changing HOST afterwards does not change them.
     */
    public static String HOST = "https://api.docs.example/";
    static final String DOCS_PATH = "docs";
    static final String DELETE_PATH = "delete";
    static final String DOC_PATH = "doc";
    private static final String API_PREFIX = "api/";
    public static final String VIEW_INFO_URL = "https://view.docs.example/api/view/info";
    public static final String DP_INIT_URL = "https://view.docs.example/live/interaction/initialize/dp";
    /**
     * Ends with "displayMode=", so callers append the mode value to the end.
     */
    public static final String DP_HTML_URL = "file:///android_asset/class_dp/dp.html?displayMode=";//加载 dp 后载入的 html 文件地址
    public static final String DP_NAME = "dp";
    public static final String VERSION_CONF_FILE = "version.conf";
    public static final String DP_DIR_NAME = "class_dp";
    public static String dpOnlineHtmlUrl = "https://image.docs.example/live/2.2.4/dp.html?displayMode=";//在线 dp.html 文件地址
    /**
     * On Android's '/' separator this becomes download/dp.zip.
     */
    public static final String DP_ZIP_PATH = "download" + File.separator + DP_NAME + ".zip";//dp 压缩包的下载路径
    public static final String DOC_AUTH_LIST_URL = HOST + API_PREFIX + "v1/serve/doc/auth/list";
    public static final String VIDEO_ONRELATED_URL = HOST + API_PREFIX + "v1/serve/video/onrelated";//视频关联
    static final String DOC_UNRELATE_URL = HOST + API_PREFIX + "v1/serve/doc/unrelate";//资源去关联文档
}
