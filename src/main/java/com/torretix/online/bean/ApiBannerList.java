/*
 * Holds the list of Informations items parsed from the server response.
 */
package com.torretix.online.bean;

import com.torretix.online.bean.model.Informations;

import java.util.List;

/**
 * 系统消息列表
 */
public class ApiBannerList {

    private List<Informations> informations;

    public List<Informations> getInformations() {
        return informations;
    }
}
