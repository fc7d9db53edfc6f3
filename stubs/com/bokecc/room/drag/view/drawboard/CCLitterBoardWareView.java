// Stand-in for the room module's small-whiteboard canvas: keeps the strokes it was given or drew
// (a touch stroke is reported as a message to send), draws nothing.
package com.bokecc.room.drag.view.drawboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CCLitterBoardWareView extends View {
    public interface SendMessageListener {
        void onSendMessage(String message, CCCoursewareInfo info);
    }

    private final List<CCCoursewareInfo> strokes = new ArrayList<>();
    private SendMessageListener sendMessageListener;
    private boolean touchEnabled;
    private boolean allowDraw;
    private String color = "#000000";
    private int paintTool;
    private int textSize;
    private float strokeWidth = 1f;
    private float startX;
    private float startY;

    public CCLitterBoardWareView(Context context) {
        super(context);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setAllowDraw(boolean allow) {
        allowDraw = allow;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSendMessageListener(SendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void clearBoard(boolean notify) {
        strokes.clear();
        if (notify && sendMessageListener != null) {
            sendMessageListener.onSendMessage("clear", null);
        }
    }

    public void setCurrentPaintTool(int tool) {
        paintTool = tool;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void prepareToolChange() {
    }

    public void release() {
        strokes.clear();
        sendMessageListener = null;
    }

    public void handleBoardData(String data, int width, int height) {
        strokes.add(new CCCoursewareInfo(data));
    }

    public void setHistory(List<CCCoursewareInfo> history) {
        strokes.addAll(history);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !allowDraw) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            try {
                String stroke = new JSONObject().put("tool", paintTool).put("color", color).put("width", strokeWidth)
                        .put("size", textSize).put("from", startX + "," + startY).put("to", event.getX() + "," + event.getY()).toString();
                CCCoursewareInfo info = new CCCoursewareInfo(stroke);
                strokes.add(info);
                if (sendMessageListener != null) {
                    sendMessageListener.onSendMessage(stroke, info);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }
}
