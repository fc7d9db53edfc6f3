// Stand-in for the document SDK's listener between the drawing view and the dp web page.
package com.bokecc.ccdocview.listener;

import org.json.JSONObject;

public interface DocWebViewListener {
    void setPageChangeComplete(boolean complete);

    void setDocHistory(JSONObject history);

    void setPPTBackground(JSONObject pageChange, boolean seekBackToStart);

    void setCanScroll(boolean canScroll);

    void setVisibility(int visibility);

    void changeSize(int width, int height);

    void loadDataError();
}
