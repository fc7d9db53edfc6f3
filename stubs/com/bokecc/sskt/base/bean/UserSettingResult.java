// Stand-in for the live-class SDK's settings-change push bean.
package com.bokecc.sskt.base.bean;

public class UserSettingResult {
    private final String userId;
    private final UserSetting userSetting;

    public UserSettingResult(String userId, UserSetting userSetting) {
        this.userId = userId;
        this.userSetting = userSetting;
    }

    public String getUserId() {
        return userId;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }
}
