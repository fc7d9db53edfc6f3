// Stand-in for the document SDK's page description. A new page is the whiteboard's page (-1).
package com.bokecc.ccdocview.model;

public class PageInfo {
    private String docId = "WhiteBorad";
    private String fileName = "WhiteBorad";
    private int pageIndex = -1;
    private int docMode;
    private String pageUrl = "#";
    private boolean useSDK;

    public boolean isUseSDK() {
        return useSDK;
    }

    public String getDocId() {
        return docId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDocMode() {
        return docMode;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
