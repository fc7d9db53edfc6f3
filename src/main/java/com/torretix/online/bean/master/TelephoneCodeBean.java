/*
 * A telephone country code entry with its code, name and country.
 */
package com.torretix.online.bean.master;

/**
 * 电话区号
 */
public class TelephoneCodeBean {

    private String code;
    private String name;
    private String country;

    /**
     * The empty constructor and the setters let the bean be built by parsing or by hand.
     */
    public TelephoneCodeBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
