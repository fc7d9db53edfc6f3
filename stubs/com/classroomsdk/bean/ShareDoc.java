// Stand-in for the classroom SDK's room document bean com.classroomsdk.bean.ShareDoc (called members
// only; filled by Gson from the room's document list).
package com.classroomsdk.bean;

public class ShareDoc {
    private String fileid;
    private String filename;
    private String title;
    private String filetype;
    private String swfpath;
    private String downloadpath;
    private String tailor;
    private String docThumb;
    private boolean isMedia;
    private boolean isFile = true;
    private boolean notExists;
    private int status;
    private int converStatus;
    private int fileprop;

    public String getFileid() {
        return fileid;
    }

    public String getFilename() {
        return filename;
    }

    public String getTitle() {
        return title;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getSwfpath() {
        return swfpath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    public String getTailor() {
        return tailor;
    }

    public boolean getIsMedia() {
        return isMedia;
    }

    public boolean isFile() {
        return isFile;
    }

    public boolean isNotExists() {
        return notExists;
    }

    public int getStatus() {
        return status;
    }

    public int getConverStatus() {
        return converStatus;
    }

    public int getFileprop() {
        return fileprop;
    }

    /** Thumbnail of the given page: the document's thumbnail address with the page number in it. */
    public String getDocThumb(int page) {
        return docThumb == null ? null : docThumb.replace("{page}", String.valueOf(page));
    }

    /** H5 test documents are the fileprop 4 documents. */
    public boolean isTestH5Document() {
        return fileprop == 4;
    }
}
