/*
 * A plain holder pairing a document id with a room id; both start null until their setters are
 * called.
 */
package com.bokecc.ccdocview;

import com.bokecc.robust.ChangeQuickRedirect;

public class RoomDocRelate {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mDocid;
    private String mRoomId;

    public String getmDocid() {
        return this.mDocid;
    }

    public String getmRoomId() {
        return this.mRoomId;
    }

    public void setmDocid(String docid) {
        this.mDocid = docid;
    }

    public void setmRoomId(String roomId) {
        this.mRoomId = roomId;
    }
}
