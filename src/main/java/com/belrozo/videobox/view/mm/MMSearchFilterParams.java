/*
 * Holds the filters chosen for a content search as plain serializable fields, and turns them into
 * a count of active filters and the filter button's label. getFiltersCountText builds on
 * getFiltersCount, so the label always follows the same counting rule.
 */
package com.belrozo.videobox.view.mm;

import java.io.Serializable;

/**
 * The filters of a content search: file type, session, sender and time range.
 */
public class MMSearchFilterParams implements Serializable {
    /**
     * Stored and returned as set; neither counting method reads it.
     */
    private int filtersType;
    private int fileType;
    private boolean isIgnoreSelectedSession;
    private String searchInSelectedSessionId;
    private String sentBySelectedJid;
    /**
     * Together with endTime it forms the time filter, where 0 on both bounds means no time range.
     */
    private long startTime;
    private long endTime;
    private boolean isPbxOnly;

    public int getFiltersType() { return filtersType; }
    public void setFiltersType(int filtersType) { this.filtersType = filtersType; }
    public int getFileType() { return fileType; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public boolean isIgnoreSelectedSession() { return isIgnoreSelectedSession; }
    public void setIgnoreSelectedSession(boolean ignore) { isIgnoreSelectedSession = ignore; }
    public String getSearchInSelectedSessionId() { return searchInSelectedSessionId; }
    public void setSearchInSelectedSessionId(String id) { searchInSelectedSessionId = id; }
    public String getSentBySelectedJid() { return sentBySelectedJid; }
    public void setSentBySelectedJid(String jid) { sentBySelectedJid = jid; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public boolean isPbxOnly() { return isPbxOnly; }
    public void setPbxOnly(boolean pbxOnly) { isPbxOnly = pbxOnly; }

    /**
     * Filters chosen besides the defaults: a file type other than "all", a sender, a time range.
     */
    public int getFiltersCount() {
        int count = 0;
        // Only values above 1 count, so 0 and 1 both leave the count unchanged.
        if (fileType > 1) count++;
        // A null or empty sender id counts as no sender filter.
        if (sentBySelectedJid != null && !sentBySelectedJid.isEmpty()) count++;
        // Either bound alone is enough, and both bounds set together still count once.
        if (startTime > 0 || endTime > 0) count++;
        return count;
    }

    public String getFiltersCountText() {
        // Example: fileType 4, a sender set and both times 0 give a count of 2, so the label reads
        // "Filters (2)". With nothing set the label is plain "Filters".
        int count = getFiltersCount();
        return count == 0 ? "Filters" : "Filters (" + count + ")";
    }

    @Override
    public String toString() {
        // An unset session or sender prints as "null", and the times print as start-end, e.g. 0-0.
        return "MMSearchFilterParams{fileType=" + fileType + ", session=" + searchInSelectedSessionId
                + ", sender=" + sentBySelectedJid + ", time=" + startTime + "-" + endTime + "}";
    }
}
