/*
 * Server-side site config that extends model.SiteConfig with an AIGC banner list. It also rebuilds
 * the inherited group banners as this class's own GroupBannerBean, so both lists share one type.
 */
package com.torretix.online.bean.master;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点设置（服务器返回的），比 model.SiteConfig 多 AIGC 的横幅
 */
public class SiteConfig extends com.torretix.online.bean.model.SiteConfig {

    /**
     * Filled by parsing; the getter returns it as is and may return null.
     */
    private List<GroupBannerBean> aigc_banner;

    public List<GroupBannerBean> getAigcBanner() {
        return aigc_banner;
    }

    /** 小组课横幅 */
    public List<GroupBannerBean> getGroupBanner() {
        // A missing parent list stays null instead of becoming an empty list.
        if (getGroup_banner() == null) {
            return null;
        }
        // Each parent banner is copied into a new bean with the same image and url, in the same
        // order.
        List<GroupBannerBean> list = new ArrayList<>();
        for (com.torretix.online.bean.model.SiteConfig.GroupBannerBean b : getGroup_banner()) {
            list.add(new GroupBannerBean(b.getImage(), b.getUrl()));
        }
        return list;
    }

    public static class GroupBannerBean {
        private String image;
        private String url;

        public GroupBannerBean(String image, String url) {
            this.image = image;
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
