// Stand-in for the document SDK's web-view touch contract.
package com.bokecc.ccdocview.listener;

import android.view.MotionEvent;

public interface WebViewTouchListener {
    boolean canScroll();

    boolean oldLogic(MotionEvent event);

    void onTouchEvent(MotionEvent event);

    boolean receiveEvent();

    boolean tiggerEvent();
}
