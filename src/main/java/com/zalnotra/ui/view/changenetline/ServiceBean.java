package com.zalnotra.ui.view.changenetline;

/**
 * One server line the room can be reached through.
 */
public class ServiceBean {

    private final String serviceName;

    public ServiceBean(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
