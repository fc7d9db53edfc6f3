// Stand-in for the document SDK's listener: whether document data is waiting to be shown.
package com.bokecc.ccdocview.listener;

public interface DocDataLoadListener {
    boolean haveWaitingData();
}
