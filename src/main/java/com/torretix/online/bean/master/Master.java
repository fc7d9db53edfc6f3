package com.torretix.online.bean.master;

import java.util.List;

/**
 * 从站点设置列表里找站点
 */
public final class Master {

    private Master() {
    }

    /** The site's config as loaded from the server, null when the list lacks it. */
    public static SiteConfig getSiteConfig(List<? extends com.torretix.online.bean.model.SiteConfig> siteConfigs, int siteId) {
        if (siteConfigs == null) {
            return null;
        }
        for (com.torretix.online.bean.model.SiteConfig c : siteConfigs) {
            if (c.getSite_id() == siteId && c instanceof SiteConfig) {
                return (SiteConfig) c;
            }
        }
        return null;
    }
}
