// Stand-in for the live-class SDK's settings-change push bean.
package com.bokecc.sskt.base.bean;

public class UserSettingResult {
    private String userId;
    private UserSetting userSetting;

    public String getUserId() {
        return userId;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }
}
