/*
 * Holds the mobile number bound to the site account.
 */
package com.torretix.online.bean;

/**
 * 站点账户：绑定的手机号
 */
public class SiteAccount {

    private String bind_mobile;

    public String getBind_mobile() {
        return bind_mobile;
    }
}
