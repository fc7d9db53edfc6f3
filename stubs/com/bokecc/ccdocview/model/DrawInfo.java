// Stand-in for the document SDK's drawing model: keeps the strokes and texts of every document page and
// paints a page onto a canvas. Messages are the room's draw messages: type 0 clears a page, 3 is an
// eraser stroke, 5 a text, anything else a pen/line stroke; points are fractions of the page size.
package com.bokecc.ccdocview.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawInfo {
    public static final int TYPE_CLEAR = 0;
    public static final int TYPE_ERASER = 3;
    public static final int TYPE_TEXT = 5;

    private final Map<String, Map<Integer, List<DrawGraphic>>> docs = new HashMap<>();

    public DrawInfo(Context context) {
    }

    public static class DrawGraphic {
        final JSONObject data;

        DrawGraphic(JSONObject data) {
            this.data = data;
        }

        public String getDrawId() {
            return data.optString("drawid");
        }

        public String getUserId() {
            return data.optString("viewerid");
        }

        public int getType() {
            return data.optInt("type");
        }

        void draw(Canvas canvas, int width, int height) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int color = (int) Long.parseLong(data.optString("color", "0"));
            paint.setColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
            if (getType() == TYPE_TEXT) {
                paint.setTextSize(data.optInt("textSize", 32));
                canvas.drawText(data.optString("label"), (float) data.optDouble("x") * width, (float) data.optDouble("y") * height, paint);
                return;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth((float) data.optDouble("thickness", 6));
            if (getType() == TYPE_ERASER) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            JSONArray points = data.optJSONArray("draw");
            if (points == null || points.length() == 0) {
                return;
            }
            Path path = new Path();
            for (int i = 0; i < points.length(); i++) {
                JSONObject p = points.optJSONObject(i);
                float x = (float) p.optDouble("x") * width;
                float y = (float) p.optDouble("y") * height;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }

    public void addDrawInfo(String drawData, Map resources) {
        try {
            addDrawInfo(new JSONObject(drawData));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Adds one draw message; answers the new graphic, or null for a page clear. */
    public synchronized DrawGraphic addDrawInfo(JSONObject data) {
        List<DrawGraphic> page = page(data.optString("docid"), data.optInt("page"));
        if (data.optInt("type") == TYPE_CLEAR) {
            page.clear();
            return null;
        }
        DrawGraphic graphic = new DrawGraphic(data);
        page.add(graphic);
        return graphic;
    }

    private List<DrawGraphic> page(String docId, int page) {
        Map<Integer, List<DrawGraphic>> pages = docs.get(docId);
        if (pages == null) {
            pages = new HashMap<>();
            docs.put(docId, pages);
        }
        List<DrawGraphic> graphics = pages.get(page);
        if (graphics == null) {
            graphics = new ArrayList<>();
            pages.put(page, graphics);
        }
        return graphics;
    }

    public synchronized Map<Integer, List<DrawGraphic>> getCurrentData(String docId) {
        return docs.get(docId);
    }

    public synchronized void clear(int pageIndex) {
        for (Map<Integer, List<DrawGraphic>> pages : docs.values()) {
            pages.remove(pageIndex);
        }
    }

    public synchronized void clearAll() {
        docs.clear();
    }

    public void release() {
        clearAll();
    }

    /** Removes the page's last stroke (all its segments), whoever drew it. */
    public synchronized void teacherUndo(String fileName, int pageIndex, String docId) {
        undo(page(docId, pageIndex), null);
    }

    /** Removes the last stroke this user drew on the page. */
    public synchronized void studentUndo(String userId, String fileName, int pageIndex, String docId) {
        undo(page(docId, pageIndex), userId);
    }

    private static void undo(List<DrawGraphic> page, String userId) {
        String drawId = null;
        for (int i = page.size() - 1; i >= 0 && drawId == null; i--) {
            if (userId == null || userId.equals(page.get(i).getUserId())) {
                drawId = page.get(i).getDrawId();
            }
        }
        for (Iterator<DrawGraphic> it = page.iterator(); drawId != null && it.hasNext(); ) {
            if (drawId.equals(it.next().getDrawId())) {
                it.remove();
            }
        }
    }

    /** Paints the page's graphics, or only once when given, scaled to width x height. */
    public synchronized void startDrawing(PageInfo pageInfo, Canvas canvas, int width, int height, DrawGraphic once) {
        if (once != null) {
            once.draw(canvas, width, height);
            return;
        }
        for (DrawGraphic graphic : page(pageInfo.getDocId(), pageInfo.getPageIndex())) {
            graphic.draw(canvas, width, height);
        }
    }
}
