// Stand-in for the live-class SDK's version check answer (update prompt); travels in the room's result intent.
package com.bokecc.sskt.base.bean;

public class CCVersionInfo implements java.io.Serializable {
    private int versionCheck;
    private String updateDesc;

    public int getVersionCheck() {
        return versionCheck;
    }

    public void setVersionCheck(int versionCheck) {
        this.versionCheck = versionCheck;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }
}
