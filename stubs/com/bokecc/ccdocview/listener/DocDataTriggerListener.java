// Stand-in for the document SDK's listener for data the dp page hands out and for clicks on it.
package com.bokecc.ccdocview.listener;

public interface DocDataTriggerListener {
    void triggerData(String data);

    void onDpActionClick();
}
