package com.bokecc.ccdocview.net;

public interface Observer {
    public void update();
}
