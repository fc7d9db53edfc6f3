// Stand-in for the messenger engine's contact object.
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
    private final String jid;
    private final String screenName;
    private String localPicturePath;
    private boolean imBlockedByIB;
    private boolean zoomRoom;
    private boolean externalUser;
    private boolean phoneCallable;

    public ZoomBuddy(String jid, String screenName) {
        this.jid = jid;
        this.screenName = screenName;
    }

    public String getJid() { return jid; }
    public String getLocalPicturePath() { return localPicturePath; }
    public boolean isIMBlockedByIB() { return imBlockedByIB; }
    public boolean isZoomRoom() { return zoomRoom; }
    public void setZoomRoom(boolean room) { zoomRoom = room; }
    public boolean isExternalUser() { return externalUser; }
    public void setExternalUser(boolean external) { externalUser = external; }
    public boolean isPhoneCallable() { return phoneCallable; }
    public void setPhoneCallable(boolean callable) { phoneCallable = callable; }
}
