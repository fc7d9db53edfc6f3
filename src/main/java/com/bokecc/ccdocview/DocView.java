/*
 * Renders whiteboard or document-page annotations into an off-screen bitmap that this ImageView
 * shows, and turns single-finger touches into strokes sent through CCAtlasClient. Page data from
 * setWebViewData or setHistoryData fixes the drawing size, either from the frame or after
 * PicLoadListener learns the image size, and is then passed to DocWebViewListener as a page_change
 * message. setDocBackground selects the page, and redrawCanvas has DrawInfo paint that page's
 * stored graphics at drawWidth by drawHeight. DrawHandler handles copied touch events on a
 * background HandlerThread, storing points as fractions of the drawing area and posting Path
 * updates to the UI thread; the drawing flag and stroke fields are shared by both threads.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.ccdocview.listener.DocWebViewListener;
import com.bokecc.ccdocview.model.DrawInfo;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.ccglide.CCGlide;
import com.bokecc.ccglide.listener.DrawableRequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocView extends ImageView {

    private static final String TAG = "DocView";
    private static final String EXCEPTION_TAG = "DocView-exception-";

    // msg
    private static final int MSG_SEND_LINE = 2;
    /**
     * Alpha that applyPaintStyle gives the fluorescent pen; every other tool is reset to 255,
     * fully opaque.
     */
    private static final int FLUORESCENT_ALPHA = 125;

    /**
     * Tool ids accepted by setCurrentPaintTool. onTouchEvent passes touches to the drawing thread
     * only for pen, fluorescent pen, straight line, text and eraser; Tool_MOVE gets the default
     * ImageView handling, and any other id consumes the touch without drawing.
     */
    public static final int Tool_TRIGGER = 0;
    public static final int Tool_PEN = 1;
    public static final int Tool_TEXT = 2;
    public static final int Tool_DELETE = 3;
    public static final int TOOL_FLUORESCENT_PEN = 4;
    public static final int Tool_ALBUM = 5;
    public static final int Tool_UNDO = 6;
    public static final int TOOL_STRAIGHT_LINE = 7;
    public static final int Tool_MOVE = 8;
    public static final int Tool_eraser = 10;

    /**
     * Callback of the background handler; it is created together with handlerThread on the first
     * drawing touch.
     */
    private DrawHandler drawHandler;
    private Context context;

    /**
     * When true, pressing down starts a loop that sends pen points every 100 ms; when false,
     * points are only sent when the stroke ends.
     */
    private boolean timelyPaint = true;
    /**
     * Picks the size reported for image pages: the fitted drawWidth by drawHeight when true, the
     * image's intrinsic size when false.
     */
    private boolean useThumbnail = true;
    /**
     * Started on the first drawing touch in handleTouch. recycle quits it but does not null it.
     */
    private HandlerThread handlerThread;
    // 分段发送线程
    private Handler handler;

    // 是否绘制中
    private boolean drawing = false;

    // background
    private JSONObject pageData;
    /**
     * Page image address after https normalisation; kept so that a retry in getPicSize reloads the
     * same image.
     */
    private String url;
    private PageInfo pageInfo;
    /**
     * Starts at -1 until a page is set; drawContent(JSONObject) compares incoming page numbers
     * against it.
     */
    private int pageIndex = -1;
    /**
     * Same text that isWhiteboard compares fileName with, so a view with no page set counts as a
     * whiteboard.
     */
    private String docId = "WhiteBorad";
    private String fileName = "WhiteBorad";
    /**
     * Passed as the last argument of CCAtlasClient.clear by clear and stopLiveClearDraw; clearAll
     * passes null in its place.
     */
    private String pendingFileName;

    // listener
    private DocWebViewListener webViewListener;
    /**
     * Receives the accumulated eraser path as JSON on every eraser move; it is called on the
     * drawing thread.
     */
    private DrawListener drawListener;
    /**
     * Told the new layout size and the frame size whenever applyLayoutSize succeeds.
     */
    private SizeChangeListener sizeChangeListener;

    // 文本框左上角坐标
    private float relativeX;
    /**
     * Text anchor as fractions of drawWidth and drawHeight, set on the drawing thread when a
     * text-tool touch is released and read later by sendDrawText.
     */
    private float relativeY;
    private String inTimeText;
    /**
     * Live preview of the stroke in view coordinates. It is created and changed only inside
     * runnables posted to the UI thread and drawn by onDraw; the stored strokes come from
     * drawBitmap instead.
     */
    private Path path;
    /**
     * Preview paint; its colour follows setColor and the role setters, and applyPaintStyle sets
     * its width and alpha for the current tool.
     */
    private Paint mPaint;
    /**
     * Created without a bitmap; redrawCanvas points it at each new drawBitmap before drawing.
     */
    private Canvas drawCanvas;
    /**
     * ARGB_4444 bitmap the size of drawWidth by drawHeight; the ImageView displays it through
     * setImageBitmap.
     */
    private Bitmap drawBitmap;
    /**
     * Holds received graphics by document and page. recycle releases it and sets it to null.
     */
    private DrawInfo drawInfo;

    // paint
    private int paintTool = Tool_PEN;
    // 画笔颜色
    private String currentColor;
    // 绘制Id，sdk生成
    private String currentDrawId;
    /**
     * Colour for every role except 0, the teacher role, which gets e33423.
     */
    private String defaultColorHex = "78a7f5";
    // 笔刷宽度
    private float strokeWidth = 6;
    // 橡皮宽度
    private float eraserWidth = 1;
    // 直线起点
    private float moveStartX;
    /**
     * Start point of a straight line in view coordinates. resetPath sets moveStartX to -1, which
     * stops onDraw from rebuilding the line from stale points.
     */
    private float moveStartY;

    // doc frame
    private int docFrameMode;
    /**
     * True only in frame mode 2; PicLoadListener then widens the page to the view width.
     */
    private boolean canScroll;
    /**
     * Intrinsic size of the page or image. The fitting code reads its aspect ratio and getDocWidth
     * and getDocHeight return it.
     */
    private int originalWidth;
    private int originalHeight;
    // 发送宽高
    private int drawWidth;
    /**
     * Size of the drawing area in pixels, used for the bitmap and as the reference size sent with
     * each stroke. Touch points are divided by it to give fractions from 0 to 1.
     */
    private int drawHeight;
    /**
     * With bitmapMode, the size of the current drawBitmap; redrawCanvas reuses the bitmap while
     * mode and size are unchanged.
     */
    private int lastBitmapWidth;
    private int lastBitmapHeight;
    /**
     * 0 before any bitmap exists, 1 for a whiteboard bitmap, 2 for a picture-document bitmap.
     */
    private int bitmapMode;
    /**
     * Frame size from setWhiteboard, setDocFrame or fitWindow. It stands in for the view size when
     * the view has not been measured yet.
     */
    private ViewSize docSize = new ViewSize();

    /**
     * Set by updateEraserMode when the tool changes. While true, onDraw shows no preview and a
     * finished stroke goes out through sendEraser.
     */
    private boolean eraser = false;

    // 是否手势模式
    private boolean gestureMode = false;

    // touch settings
    private boolean noInterceptor = false;
    /**
     * currentX and currentY are the straight-line end point for onDraw. downX and downY hold the
     * previous move point for smoothing, and at release the press point used to detect a tap.
     */
    private float currentX, currentY, downX, downY;
    /**
     * Last role passed to setRolePaint or setTouchInterceptor.
     */
    private int role;

    // whiteboard
    private boolean whiteboardMode = true;
    /**
     * Image load retries for the current page; handleWebViewImage resets it to 0.
     */
    private int retryCount;

    // ppt mode
    private boolean pptBackground = false;
    /**
     * Tells getPicSize's listener whether the load came from history data; setHistoryData sets it
     * and setWebViewData clears it.
     */
    private volatile boolean isHistory = false;
    /**
     * True when the last setDocBackground switched to another docId; PicLoadListener resizes the
     * layout only then.
     */
    private boolean docChanged;
    /**
     * Set on every touch event, including ignored ones.
     */
    private long lastClickTime;
    private String lastDocId;
    /**
     * When drawOnce is true, redrawCanvas keeps the bitmap and passes only drawOnceGraphic to
     * DrawInfo, instead of clearing and redrawing the whole page. enableDrawOnce sets it from
     * hasDrawGraphic, and each size or page change clears it through disableDrawOnce.
     */
    private boolean drawOnce;
    private boolean hasDrawGraphic;
    private DrawInfo.DrawGraphic drawOnceGraphic;

    // text tool
    // 文本大小
    private int textSize = 32;
    /**
     * Told on the UI thread when a text-tool touch counts as a tap.
     */
    private TextClickListener textClickListener;

    public DocView(Context context) {
        this(context, null);
    }

    /**
     * The paint draws round-jointed, round-capped strokes for the preview. drawCanvas has no
     * bitmap until redrawCanvas first runs with a positive size.
     */
    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        drawCanvas = new Canvas();
        this.drawInfo = new DrawInfo(context);
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setFilterBitmap(true);
        this.mPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mPaint.setStrokeWidth(this.strokeWidth);
    }

    /**
     * Preloads the page image only to learn its size. The listener keeps the pageData and
     * isHistory current at this call, and PicLoadListener calls this again to retry.
     */
    private void getPicSize() {
        CCGlide.with(context).load(url).listener(new PicLoadListener(pageData, isHistory)).preload();
    }

    private void log(String msg) {
        Tools.log(TAG, msg);
    }

    /**
     * 清除当前页的画笔
     */
    public void clear() {
        // Drops the local preview and asks CCAtlasClient to clear the current page; any exception
        // is logged and not rethrown.
        try {
            if (path != null) {
                path.reset();
            }
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, pendingFileName);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Does nothing once recycle has nulled drawInfo; otherwise it clears local data first, then
     * asks the client to clear the page.
     */
    public void clearAll() {
        if (drawInfo != null) {
            drawInfo.clearAll();
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, null);
        }
    }

    @Deprecated
    public void clearAllCallBack() {
        clearCallBack();
    }

    @Deprecated
    public void clearCallBack() {
        // Posted so that setImageBitmap runs on the UI thread; pageInfo must be set by then.
        post(new Runnable() {
            @Override
            public void run() {
                if (!pageInfo.isUseSDK()) {
                    setImageBitmap(drawBitmap);
                }
            }
        });
        if (drawInfo != null) {
            drawInfo.clearAll();
        }
    }

    /**
     * Clears only the local graphics. The redraw then clears the bitmap, unless drawOnce is on,
     * and paints nothing.
     */
    public void clearLocalDraw() {
        Tools.log(TAG, "clearLocalDraw");
        if (drawInfo != null) {
            drawInfo.clearAll();
        }
        redrawCanvas();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param drawData 接收的绘制数据
     */
    public void drawContent(String drawData, Map resources) {
        // Stores the data without redrawing; the bitmap changes only at the next redrawCanvas.
        drawInfo.addDrawInfo(drawData, resources);
    }

    /**
     * 当前存在的画笔
     *
     * @return
     */
    public Map<Integer, List<DrawInfo.DrawGraphic>> getCurrentData() {
        // Map from page index to that page's graphics for the current document.
        return drawInfo.getCurrentData(docId);
    }

    /**
     * 处理正常显示
     *
     * @param pageData
     */
    public void handleWebViewImage(JSONObject pageData, boolean isHistory) {
        try {
            Tools.log(TAG, "-----handleWebViewImage---");
            // Marks the page change as unfinished until the listener is given the new page.
            if (webViewListener != null) {
                webViewListener.setPageChangeComplete(false);
            }
            String url = pageData.optString("url");
            int docType = pageData.optInt("docType");

            if (url.startsWith("http:")) {
                url = url.replace("http:", "https:");
            } else if (!url.startsWith("https:")) {
                url = "https:" + url;
            }
            // Each new page starts with a fresh retry budget.
            this.retryCount = 0;
            this.url = url;
            this.pageData = pageData;
            // 图片类型先加载图片获取宽高，其他直接发送翻页
            if (docType != 5 && docType != 6) {
                getPicSize();
            } else {
                // Frame mode 0 uses the view's current size. The other modes make the stored frame
                // size both the original and the drawing size, and resize the layout to it.
                if (docFrameMode == 0) {
                    drawWidth = getWidth();
                    drawHeight = getHeight();
                } else {
                    resetToDocSize();
                }

                // Envelope sent to both listener methods here, with the page JSON under "value"
                // and the current time.
                JSONObject value = new JSONObject();
                value.put("action", "page_change");
                value.put("value", pageData);
                value.put("time", System.currentTimeMillis());
                if (webViewListener != null) {
                    if (isHistory) {
                        webViewListener.setDocHistory(value);
                    } else {
                        webViewListener.setPPTBackground(value, pptBackground);
                    }
                }
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 判断是否是白板
     *
     * @return 是否白板
     */
    public boolean isWhiteboard() {
        // Whiteboard is decided by fileName alone, not by docId or page url.
        boolean equals = fileName.equals("WhiteBorad");
        Tools.log(TAG, "---isWhiteboard:" + equals);
        return equals;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws only the live preview over the bitmap from the ImageView. For the straight-line
        // tool the path is rebuilt every frame from the start point to the current point, so only
        // one segment shows while dragging.
        super.onDraw(canvas);
        log("======onDraw=======");
        try {
            if (!eraser && path != null) {
                // 画直线
                if (paintTool == TOOL_STRAIGHT_LINE && moveStartX >= 0) {
                    path.reset();
                    path.moveTo(moveStartX, moveStartY);
                    path.lineTo(currentX, currentY);
                }
                canvas.drawPath(path, mPaint);
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 接受点击、滑动
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When noInterceptor is true the view takes touches for drawing. Gesture mode returns
        // false so the events go elsewhere, and Tool_MOVE keeps the ImageView behaviour. When
        // noInterceptor is false, the preview is dropped and the default handling runs.
        Tools.log(TAG, "onTouchEvent:isNoInterceptor:" + noInterceptor);
        this.lastClickTime = System.currentTimeMillis();
        if (noInterceptor) {
            // 手势
            if (gestureMode) {
                return false;
            }

            if (paintTool == Tool_MOVE) {
                return super.onTouchEvent(event);
            }

            // Only single-pointer events reach the drawing thread, so a second finger adds no
            // points; such events are still consumed.
            if ((paintTool == Tool_PEN || paintTool == TOOL_FLUORESCENT_PEN || paintTool == TOOL_STRAIGHT_LINE
                    || paintTool == Tool_TEXT || paintTool == Tool_eraser) && event.getPointerCount() == 1) {
                handleTouch(event);
            }
            return true;
        }

        if (!gestureMode && path != null) {
            path.reset();// 清除掉该点路径
        }
        return super.onTouchEvent(event);
    }

    /**
     * 释放资源
     */
    public void recycle() {
        // Stops the drawing thread before releasing DrawInfo, so queued touch or send messages are
        // dropped first. After this, methods that use drawInfo without a null check would fail.
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                handlerThread.quit();
            }
            if (drawInfo != null) {
                drawInfo.release();
                drawInfo = null;
            }
            if (drawHandler != null) {
                drawHandler.clear();
            }
        } catch (Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }
    }

    /**
     * 重置path
     */
    public void resetPath() {
        // Ignored while a stroke is in progress, so a stroke is not cut short. For the
        // straight-line tool the start point is also invalidated.
        if (!drawing) { // 绘制中不做处理
            if (paintTool == TOOL_STRAIGHT_LINE) {
                moveStartX = -1;
            }
            if (path != null) {
                path.reset();
            }
        }
    }

    /**
     * 定向
     *
     * @param landscape 竖向还是横向
     */
    public void rotate(boolean landscape) {
        // Landscape compares the screen height-to-width ratio with the draw ratio. Example: draw
        // 1600 by 900 (1.78), screen height 2000 and width 1000 (2.0): 2.0 is at least 1.78, so
        // height becomes 1000 and width 1777. Whiteboards take the full screen size. Portrait fits
        // the original ratio into docSize the same way.
        disableDrawOnce();
        Tools.log(TAG, "---begin rotate---");
        // 横向 全屏显示 竖向则恢复
        if (landscape) {
            float screan_ratio = (float) (Tools.getScreenHeight() * 1.0 / Tools.getScreenWidth());
            float doc_ratio = (float) (drawWidth * 1.0 / drawHeight);
            if (screan_ratio >= doc_ratio) {
                drawHeight = Tools.getScreenWidth();
                drawWidth = (int) (drawHeight * doc_ratio);
            } else {
                drawWidth = Tools.getScreenHeight();
                drawHeight = (int) (drawWidth / doc_ratio);
            }
            if (whiteboardMode) {
                drawWidth = Tools.getScreenHeight();
                drawHeight = Tools.getScreenWidth();
            }
        } else {
            int setSizeW = docSize.width;
            int setSizeH = docSize.height;
            float doc_ratio = (float) (originalWidth * 1.0 / originalHeight);
            float screan_ratio = (float) (setSizeW * 1.0 / setSizeH);
            if (screan_ratio >= doc_ratio) {
                drawHeight = setSizeH;
                drawWidth = (int) (setSizeH * doc_ratio);
            } else {
                drawWidth = setSizeW;
                drawHeight = (int) (setSizeW / doc_ratio);
            }
            if (whiteboardMode) {
                drawHeight = setSizeH;
                drawWidth = setSizeW;
            }
        }
        redrawCanvas();
    }

    /**
     * 发送文字画板数据
     */
    public void sendDrawText(String str) {
        // Uses the anchor stored by the last text-tool release. fillDrawBean then adds page, size,
        // colour and the pusher type of the current tool, which is 5 only while the text tool is
        // active.
        DrawTextBean drawTextBean = new DrawTextBean();
        drawTextBean.setLabel(str);
        drawTextBean.setX(relativeX);
        drawTextBean.setY(relativeY);
        //宽高无效
        drawTextBean.setWidth(0);
        drawTextBean.setHeight(0);
        drawTextBean.setPpt_width(drawWidth);
        drawTextBean.setPpt_Height(drawHeight);
        drawTextBean.setTextSize(textSize);
        fillDrawBean(drawTextBean, fileName, pageIndex, docId, drawWidth, drawHeight, currentColor, strokeWidth, currentDrawId);
        CCAtlasClient.getInstance().sendDrawData(drawTextBean);
    }

    /**
     * 设置画笔颜色
     *
     * @param color    颜色值
     * @param colorStr 颜色string
     */
    public void setColor(int color, int colorStr) {
        // The second argument, kept as a decimal string, is what gets sent with strokes; the first
        // sets the preview paint.
        Tools.log(TAG, "setColor :color" + color + ",  colorStr:" + colorStr);
        currentColor = Integer.toString(colorStr);
        mPaint.setColor(color);
        applyPaintStyle();
    }

    /**
     * 书写工具
     *
     * @param paintTool 工具id
     */
    public void setCurrentPaintTool(int paintTool) {
        // Restyles the paint so a switch between the pens does not keep the tripled fluorescent
        // width, then updates the eraser flag.
        this.paintTool = paintTool;
        applyPaintStyle();
        updateEraserMode();
    }

    /**
     * 设置画布背景
     *
     * @param imageUrl  地址
     * @param pageIndex 页码
     * @param docId     文档id
     * @param fileName  文件名
     */
    public void setDocBackground(String imageUrl, int pageIndex, String docId, String fileName) {
        // Updates only the page identity fields; nothing is redrawn and no size changes.
        this.fileName = fileName;
        this.docId = docId;
        this.pageIndex = pageIndex;
    }

    /**
     * 设置doclayout参数（fitwindow和original需要设置）
     *
     * @param w    doc 宽
     * @param h    doc 高
     * @param mode 模式 0,自定义,1,fitwindow,2,original
     */
    public void setDocFrame(int w, int h, int mode) {
        // Mode 0 only records the mode and leaves sizes alone. Mode 1 hands off to fitWindow. Mode
        // 2 keeps the current draw ratio at width w for documents: draw 800 by 600 with w 1000
        // gives 1000 by 750. Whiteboards take w by h as given.
        Tools.loge(TAG, "width:" + w + ", height:" + h + ", mode:" + mode);
        disableDrawOnce();
        docFrameMode = mode;
        canScroll = mode == 2;
        if (webViewListener != null) {
            webViewListener.setCanScroll(canScroll);
        }
        if (mode == 1) { // fitwindow
            fitWindow(w, h);
        } else if (mode == 2) { // original
            // redrawCanvas draws stored graphics only when pageInfo is set, so a blank one is
            // created here.
            if (pageInfo == null) {
                pageInfo = new PageInfo();
            }
            if (!isWhiteboard()) {
                // 图片模式根据width 和 height 比例处理
                docSize.width = w;
                docSize.height = h;

                float wh = (float) (drawWidth * 1.0 / drawHeight);
                drawWidth = w;
                drawHeight = (int) (w / wh);
                applyLayoutSize(w, drawHeight);
                Tools.log(TAG, "mode==2 isWhiteboard:false,drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            } else {
                // 白板模式下 使用宽高拉伸
                docSize.width = w;
                docSize.height = h;
                drawWidth = w;
                drawHeight = h;
                applyLayoutSize(w, h);
                Tools.log(TAG, "mode==2  isWhiteboard:true,drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            }
            Tools.log(TAG, "setDocFrame");
            redrawCanvas();
        }
    }

    /**
     * 橡皮擦模式
     *
     * @param isEraser
     */
    public void setEraser(boolean isEraser) {
        Tools.log(TAG, "setEraser isEraser:" + isEraser);
        eraser = isEraser;
    }

    public void setGestureAction(boolean isGesture) {
        Tools.log(TAG, "setGestureAction isGesture=" + isGesture);
        gestureMode = isGesture;
    }

    /**
     * 历史加载
     */
    public void setHistoryData(JSONObject data) {
        // "url" and "mode" are required: if either is missing, getString or getInt throws and the
        // exception is only logged. For a mode-0 whiteboard ("#") the size goes into data and the
        // listener gets data itself through setDocHistory. Every other case goes through
        // handleWebViewImage as history.
        try {
            Tools.log(TAG, "==setHistoryData==");
            isHistory = true;
            String url = data.getString("url");
            int width = data.optInt("width");
            int height = data.optInt("height");
            int mode = data.getInt("mode");
            // Gives a first fit from the reported size. For images, PicLoadListener later replaces
            // it with a fit from the image's real size.
            calculateSize(width, height);
            if (mode == 0) {
                if (url.equals("#")) { // 白板模式
                    if (docFrameMode == 0) {
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        data.put("width", drawWidth);
                        data.put("height", drawHeight);
                    } else {
                        resetToDocSize();
                        data.put("width", docSize.width);
                        data.put("height", docSize.height);
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", "page_change");
                    jsonObject.put("value", data);
                    jsonObject.put("time", System.currentTimeMillis());
                    if (webViewListener != null) {
                        webViewListener.setDocHistory(data);
                    }
                } else {
                    handleWebViewImage(data, true);
                }
            } else {
                handleWebViewImage(data, true);
            }
        } catch (Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }
    }

    /**
     * 设置是否使用界面拦截(true拦截，false不拦截)
     *
     * @param isNoInterceptor
     */
    public void setNoInterceptor(boolean isNoInterceptor) {
        // Changes only the interception flag; setTouchInterceptor also resets the colour for a
        // role.
        noInterceptor = isNoInterceptor;
        Tools.log(TAG, "setNoInterceptor  one parameter :" + isNoInterceptor);
    }

    /**
     * 根据角色设置画笔颜色
     */
    public void setRolePaint(int role) {
        // Role 0 gets e33423 and every other role gets defaultColorHex. currentColor holds the
        // decimal value of the hex, so 78a7f5 is sent as "7907317".
        this.role = role;
        if (role == 0) { // 老师都是红色
            currentColor = String.valueOf(Integer.parseInt("e33423", 16));
            mPaint.setColor(Color.parseColor("#e33423"));
        } else if (role == 1) {
            currentColor = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColorHex));
        } else {
            currentColor = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColorHex));
        }
        applyPaintStyle();
    }

    /**
     * 设置当前画笔的笔触粗细
     */
    public void setStrokeWidth(float strokeWidth) {
        // strokeWidth is always stored. The fluorescent pen previews at three times the width (6
        // gives 18), the eraser only records eraserWidth, and the other tools use the width as
        // given.
        Tools.log(TAG, "setStrokeWidth:" + strokeWidth);
        this.strokeWidth = strokeWidth;
        if (paintTool == TOOL_FLUORESCENT_PEN) {
            mPaint.setStrokeWidth(strokeWidth * 3);// 荧光笔放大三倍
        } else if (paintTool == Tool_eraser) {
            this.eraserWidth = strokeWidth;
        } else {
            mPaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * Same as setNoInterceptor followed by setRolePaint.
     */
    public void setTouchInterceptor(boolean isNoInterceptor, int role) {
        Tools.log(TAG, "setTouchInterceptor isNoInterceptor:" + isNoInterceptor + "  , role=" + role);
        noInterceptor = isNoInterceptor;
        this.role = role;
        if (role == 0) { // 老师都是红色
            currentColor = String.valueOf(Integer.parseInt("e33423", 16));
            mPaint.setColor(Color.parseColor("#e33423"));
        } else if (role == 1) {
            currentColor = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColorHex));
        } else {
            currentColor = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColorHex));
        }
        applyPaintStyle();
    }

    /**
     * 设置doc数据，包括宽高等
     */
    public void setWebViewData(JSONObject data) {
        // Live page data. isHistory is cleared before any image load so PicLoadListener reports
        // through setPPTBackground. A mode-0 whiteboard ("#") gets its size from the view or frame
        // at once; every other page goes through handleWebViewImage. JSONException is printed, not
        // rethrown.
        Tools.log(TAG, "--setWebViewData==");
        try {
            String url;
            int mode;
            isHistory = false;
            url = data.optString("url");
            calculateSize(data.optInt("width"), data.optInt("height"));
            mode = data.optInt("mode");
            if (mode == 0) {
                if (url.equals("#")) {
                    Tools.log(TAG, "---webview data whiteboard---");
                    // 手动构造一个pageData
                    if (docFrameMode == 0) {
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        data.put("width", drawWidth);
                        data.put("height", drawHeight);
                    } else {
                        resetToDocSize();
                        data.put("width", docSize.width);
                        data.put("height", docSize.height);
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", "page_change");
                    jsonObject.put("value", data);
                    jsonObject.put("time", System.currentTimeMillis());
                    if (webViewListener != null) {
                        webViewListener.setPPTBackground(jsonObject, pptBackground);
                    }
                } else {
                    Tools.log(TAG, "--webview data is pic---");
                    handleWebViewImage(data, false);
                }

            } else {
                Tools.log(TAG, "---webview data---" + (mode == 2 ? "Speed  document" : "Non-speed document") + mode);
                handleWebViewImage(data, false);
            }
            // 显示webview 设置图片显示按比例铺满
            post(new Runnable() {
                @Override
                public void run() {
                    if (webViewListener != null) {
                        webViewListener.setVisibility(View.VISIBLE);
                    }
                    // FIT_CENTER centres the bitmap in the view, which matches the centred drawing
                    // area that DrawHandler computes from the view size minus drawWidth and
                    // drawHeight.
                    setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 使用frame限定宽高
     *
     * @param width
     * @param height
     * @param isWhiteBoard 是否白板
     */
    public void setWhiteboard(int width, int height, boolean isWhiteBoard) {
        // When a frame was already set and its size changes, the original ratio is fitted into the
        // new size. Example: original 1600 by 900 into 1000 by 1000 gives 1000 by 562. Otherwise
        // the given size becomes both the original and the drawing size.
        Tools.log(TAG, "==setWhiteboard==" + "width:" + width + ", getWidth:" + getWidth() + ",height:" + height
                + ", getWidth:" + getHeight() + ", isWhiteBoard:" + isWhiteBoard);
        // 横屏转竖屏，竖屏转横屏的时候需要根据比例调整宽高,如果比例没变则不需要
        if (docSize.width != 0 && (docSize.width != width || docSize.height != height) && originalHeight > 0) { // 按当前原始大小换算
            float doc_ratio = (float) (originalWidth * 1.0 / originalHeight);
            float screan_ratio = (float) (width * 1.0 / height);
            // 说明应该适应高度 type : height
            if (screan_ratio >= doc_ratio) {
                drawHeight = height;
                drawWidth = (int) (drawHeight * doc_ratio);
            } else { // 适应宽度
                drawWidth = width;
                drawHeight = (int) (drawWidth / doc_ratio);
            }
        } else { // 根据传入的大小设置
            originalWidth = width;
            originalHeight = height;
            drawHeight = height;
            drawWidth = width;
        }
        docSize.width = width;
        docSize.height = height;
        // For a whiteboard whose page info still has the default docId, the page info is replaced
        // with a blank one before the redraw.
        if (pageInfo != null) {
            if (isWhiteBoard && pageInfo.getDocId().equals("WhiteBorad")) {
                pageInfo = new PageInfo();
            }
        } else {
            pageInfo = new PageInfo();
        }
        disableDrawOnce();
        redrawCanvas();
    }

    /**
     * 文本显示绘制
     */
    public void showInTimeText(String text) {
        // Stores the text and asks for a redraw.
        inTimeText = text;
        invalidate();
    }

    public void startDrawPaint() {
        // Redraws only when the selected page info matches the current page number and docId;
        // otherwise it only logs the mismatch.
        if (pageInfo != null && pageInfo.getPageIndex() == pageIndex && pageInfo.getDocId().equals(docId)) {
            redrawCanvas();
            return;
        }
        log("===pageInfo==" + pageInfo);
        if (pageInfo != null) {
            log("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
            log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()==="
                    + pageInfo.getDocId());
        }
    }

    @Deprecated
    public void stopLiveClearDraw() {
        // Unlike clearAll, only the current page's local graphics are cleared before the client
        // clear.
        post(new Runnable() {
            @Override
            public void run() {
                if (!pageInfo.isUseSDK()) {
                    setImageBitmap(drawBitmap);
                }
            }
        });
        if (drawInfo != null) {
            drawInfo.clear(pageIndex);
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, pendingFileName);
        }
    }

    /**
     * 老师端撤销
     */
    public void teacherUndo() {
        Tools.log(TAG, "======teacherUndo=======");
        // The undo is for fileName, page and docId; undo below passes the local user id from
        // CCAtlasClient.
        drawInfo.teacherUndo(fileName, pageIndex, docId);
    }

    /**
     * 撤销
     */
    public void undo() {
        try {
            Tools.log(TAG, "----undo--");
            String peerId = CCAtlasClient.getInstance().getUserIdInPusher();
            drawInfo.studentUndo(peerId, fileName, pageIndex, docId);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 添加一条绘制数据，属于当前页时记录为可单次绘制的图形
     */
    public void drawContent(JSONObject data) {
        // Stores the graphic whatever page it belongs to. For the current page it keeps the
        // graphic so a later enableDrawOnce and redraw paint just that graphic over the bitmap;
        // for any other page the single-graphic state is cleared.
        log("---drawContent---");
        if (data != null) {
            int page = data.optInt("page");
            String dataDocId = data.optString("docid");
            DrawInfo.DrawGraphic drawGraphic = drawInfo.addDrawInfo(data);
            if (TextUtils.equals(docId, dataDocId) && page == pageIndex) {
                if (drawInfo != null) {
                    Map<Integer, List<DrawInfo.DrawGraphic>> currentData = drawInfo.getCurrentData(docId);
                    if (currentData != null) {
                        List<DrawInfo.DrawGraphic> graphics = currentData.get(pageIndex);
                        // An empty list for the current page after the add also drops the live
                        // preview.
                        if (graphics != null && graphics.isEmpty()) {
                            if (path != null) {
                                path.reset();
                            }
                        }
                    }
                }
                drawOnceGraphic = drawGraphic;
                hasDrawGraphic = drawGraphic != null;
            } else {
                drawOnceGraphic = null;
                hasDrawGraphic = false;
            }
        }
    }

    /**
     * 设置画布背景
     *
     * @param pageInfo 分页信息
     */
    public void setDocBackground(PageInfo pageInfo) {
        // Switching pages drops the preview and sets drawing to false, so sendStroke discards a
        // stroke that was in progress. Doc modes 1 and 2 are never whiteboards. Other modes are
        // whiteboards only when the page url is "#". Nothing is redrawn here.
        if (path != null) {
            path.reset();
        }
        disableDrawOnce();
        Tools.log(TAG, "--setDocBackground\u2014\u2014");
        drawing = false;
        this.pageInfo = pageInfo;
        pageIndex = pageInfo.getPageIndex();
        docId = pageInfo.getDocId();
        fileName = pageInfo.getFileName();
        docChanged = !TextUtils.equals(lastDocId, docId);
        lastDocId = docId;
        if (pageInfo.getDocMode() != 1 && pageInfo.getDocMode() != 2) {
            if ("#".equals(pageInfo.getPageUrl())) { // 白板模式
                whiteboardMode = true;
                Tools.log(TAG, "whiteboard mode");
            } else {
                Tools.log(TAG, "pic mode");
                whiteboardMode = false;
            }
            return;
        }
        whiteboardMode = false;
        Tools.log(TAG, "docMode" + pageInfo.getDocMode());
    }

    /**
     * 画笔、荧光笔切换
     */
    private void applyPaintStyle() {
        // Fluorescent pen: three times the stroke width at alpha 125; any other tool: the stroke
        // width at full alpha.
        if (paintTool == TOOL_FLUORESCENT_PEN) {
            // Fluorescent pen should render wider with translucent alpha.
            mPaint.setStrokeWidth(strokeWidth * 3);
            mPaint.setAlpha(FLUORESCENT_ALPHA);
        } else {
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setAlpha(255);
        }
    }

    /**
     * Keeps the eraser flag in step with the tool; only Tool_eraser turns it on.
     */
    private void updateEraserMode() {
        if (paintTool == Tool_eraser) {
            setEraser(true);
        } else {
            setEraser(false);
        }
    }

    /**
     * 使用相框大小作为原始大小和绘制大小
     */
    private void resetToDocSize() {
        // Makes the frame size the original and drawing size, then resizes the layout to it.
        int width = docSize.width;
        originalWidth = width;
        int height = docSize.height;
        originalHeight = height;
        drawWidth = width;
        drawHeight = height;
        applyLayoutSize(width, height);
    }

    /**
     * 根据数据重绘制
     */
    private void redrawCanvas() {
        // Does nothing until both draw sizes are positive. A new bitmap is made only when the mode
        // or the size changes; otherwise it is cleared and reused. With drawOnce on, the clear is
        // skipped and DrawInfo gets the single graphic to add over what is already there.
        log("宽高 " + "drawWidth=" + drawWidth + ",drawHeight=" + drawHeight);
        if (drawWidth <= 0 || drawHeight <= 0) {
            Tools.log(TAG, "setWhiteboard width or height error!!");
            log("startDrawing setWhiteboard width or height error!!");
            return;
        }
        try {
            // bitmapMode: 1 白板, 2 图片文档
            if (whiteboardMode) {
                if (bitmapMode != 1 || lastBitmapWidth != drawWidth
                        || lastBitmapHeight != drawHeight) {
                    // 重新创建bitmap和canvas
                    log("===whiteboard==Bitmap.createBitmap====");
                    // Transparent background so that the document shown behind the view stays
                    // visible.
                    drawBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    drawCanvas.setBitmap(drawBitmap);
                    // 初始化画布背景色
                    setBackgroundColor(Color.argb(0, 255, 255, 255));
                }
                bitmapMode = 1;
                lastBitmapWidth = drawWidth;
                lastBitmapHeight = drawHeight;
            } else {
                if (bitmapMode != 2 || lastBitmapWidth != drawWidth
                        || lastBitmapHeight != drawHeight) {
                    // 重新创建bitmap和canvas
                    lastBitmapWidth = drawWidth;
                    lastBitmapHeight = drawHeight;
                    log("==pic===Bitmap.createBitmap===drawWidth=" + drawWidth + ", drawHeight=" + drawHeight);
                    drawBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    drawCanvas.setBitmap(drawBitmap);
                }
                bitmapMode = 2;
            }
            // Clearing with the CLEAR mode wipes every pixel to transparent before a full redraw.
            if (!drawOnce) {
                drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            if (drawInfo != null && pageInfo != null) {
                // Without drawOnce a leftover graphic must not be passed, or DrawInfo would get a
                // single graphic on a full redraw.
                if (!drawOnce) {
                    drawOnceGraphic = null;
                }
                drawInfo.startDrawing(pageInfo, drawCanvas, drawWidth, drawHeight, drawOnceGraphic);
            }
            setImageBitmap(drawBitmap);
        } catch (Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }
    }

    /**
     * 根据视图适合大小
     *
     * @param width  图片宽度
     * @param height 图片高度
     **/
    private void calculateSize(int width, int height) {
        // Fits the given size into the view's current size while keeping its ratio. Example: view
        // 1000 by 800 (1.25), image 1600 by 900 (1.78): 1.25 is below 1.78, so width 1000 and
        // height 562.
        originalWidth = width;
        originalHeight = height;

        float vh = (float) (getWidth() * 1.0 / getHeight());
        float wh = (float) (width * 1.0 / height);
        if (vh >= wh) {
            drawHeight = getHeight();
            drawWidth = (int) (drawHeight * wh);
        } else {
            drawWidth = getWidth();
            drawHeight = (int) (drawWidth / wh);
        }

        Tools.log(TAG, "---calculateSize--" + "originalWidth:" + originalWidth + "  originalHeight:" + originalHeight + "; drawWidth:"
                + drawWidth + "  drawHeight:" + drawHeight);
    }

    /**
     * 设置视图宽高并通知
     *
     * @param w    width
     * @param h    height
     */
    private void applyLayoutSize(int w, int h) {
        // Resizes through the layout params. If the view has none yet, the exception is caught and
        // logged, and sizeChangeListener is not called.
        try {
            if (webViewListener != null) {
                webViewListener.changeSize(w, h);
            }
            final ViewGroup.LayoutParams param = getLayoutParams();
            param.width = w;
            param.height = h;
            setLayoutParams(param);
            // 相框大小变
            if (sizeChangeListener != null) {
                sizeChangeListener.onSizeChange(w, h, docSize.width, docSize.height);
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
            Tools.log(TAG, "mDocWebView cannot be null");
        }
    }

    /**
     * Expects "#rrggbb": the leading character is dropped and six hex digits are parsed, so
     * "#78a7f5" is sent as "7907317". Non-hex input throws NumberFormatException to the caller.
     */
    public void setColor(String colorHex) {
        Tools.log(TAG, "setColor color:" + colorHex);
        currentColor = String.valueOf(Integer.parseInt(colorHex.substring(1), 16));
        mPaint.setColor(Color.parseColor(colorHex));
        applyPaintStyle();
    }

    /**
     * 将触摸事件交给绘制线程处理
     */
    private void handleTouch(MotionEvent event) {
        // Starts the drawing thread on first use. Only action, x and y are copied, because the
        // framework recycles MotionEvent objects after dispatch. what 0 sends the message to the
        // touch branch of DrawHandler.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handlerThread");
            handlerThread.start();
            drawHandler = new DrawHandler();
            handler = new Handler(handlerThread.getLooper(), drawHandler);
        }
        Message message = Message.obtain();
        message.what = 0;
        DocMotionEvent docMotionEvent = new DocMotionEvent(event.getAction(), event.getX(), event.getY());
        message.obj = docMotionEvent;
        handler.sendMessage(message);
    }

    /**
     * 重现绘画内容数据
     */
    public void drawContent(JSONArray array) {
        // Each element carries its graphic as a JSON string under "data"; type 12 is skipped. Once
        // the selected page info no longer matches the current page, the remaining elements are
        // not processed. A malformed element is printed and skipped.
        Tools.log(TAG, "call method drawContent(JSONArray)");
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject data = array.getJSONObject(i);
                JSONObject thisData = new JSONObject(data.getString("data"));
                int type = thisData.getInt("type");
                if (type == 12) {
                    continue;
                }
                drawInfo.addDrawInfo(thisData);
                if (pageInfo != null && pageInfo.getPageIndex() == pageIndex && pageInfo.getDocId().equals(docId)) { // 页面一致
                } else {
                    Tools.log(TAG, "===pageInfo==" + pageInfo);
                    if (pageInfo != null) {
                        Tools.log(TAG, "===currentPage==" + pageIndex + "=====currentDocId===" + docId);
                        Tools.log(TAG, "===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
                    }
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the shared page, size, colour, width, drawId and pusher type fields onto an outgoing
     * bean.
     */
    private void fillDrawBean(DrawBaseBean bean, String fileName, int pageIndex, String docId, int drawWidth,
            int drawHeight, String currentColor, float strokeWidth, String currentDrawId) {
        bean.setPusherType(getPusherType());
        bean.setCurrentFileName(fileName);
        bean.setCurrentPage(pageIndex);
        bean.setCurrentDocId(docId);
        bean.setDrawWidth(drawWidth);
        bean.setDrawHeight(drawHeight);
        bean.setCurrentColor(currentColor);
        bean.setCurrentSize(strokeWidth);
        bean.setCurrentDrawId(currentDrawId);
    }

    /**
     * 设置doclayout参数（fitwindow）
     * 保证原始宽高比不变
     *
     * @param w doc 宽
     * @param h doc 高
     */
    private void fitWindow(int w, int h) {
        // With a known original height, the original ratio is fitted into w by h. Example: 1600 by
        // 900 into 1200 by 1200 gives 1200 by 675. With none, the first frame becomes the original
        // size. The layout is applied and redrawn only after a fit or when w is 0.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        Tools.log(TAG, "==setWhiteboard==" + "width:" + w + ", getWidth:" + getWidth() + ",height:" + h
                + ", getHeight:" + getHeight() + ", isWhiteBoard:" + whiteboardMode);
        boolean fit = false;
        if (originalHeight > 0) { // 按当前原始大小换算
            float doc_ratio = (float) (originalWidth * 1.0 / originalHeight);
            Tools.log(TAG, "handleFitWindow-- [" + w + "," + h + "] original [" + originalWidth + ", " + originalHeight + "]");
            float screan_ratio = (float) (w * 1.0 / h);
            // 说明应该适应高度 type : height
            if (screan_ratio >= doc_ratio) {
                drawHeight = h;
                drawWidth = (int) (drawHeight * doc_ratio);
            } else { // 适应宽度
                drawWidth = w;
                drawHeight = (int) (drawWidth / doc_ratio);
            }
            fit = true;
        } else if (docSize.width == 0) { // 根据传入的大小设置
            originalWidth = w;
            originalHeight = h;
            drawHeight = h;
            drawWidth = w;
        }
        docSize.width = w;
        docSize.height = h;
        if (fit || w == 0) {
            disableDrawOnce();
            Tools.log(TAG, "handleFitWindow--setDocRealSize [" + drawWidth + "," + drawHeight + "]");
            applyLayoutSize(drawWidth, drawHeight);
            redrawCanvas();
        }
    }

    /**
     * 保留5位小数
     *
     * @param value
     */
    private double roundValue(double value) {
        // Rounds half up to five decimals: 0.1234567 becomes 0.12346. BigDecimal rejects NaN and
        // infinity, and the value is then returned unrounded.
        try {
            value = new BigDecimal(value).setScale(5, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Builds the type-10 JSON for the eraser listener, with the relative points under "draw" and
     * the given width as thickness. It returns null if building fails, and the listener then gets
     * null.
     */
    private JSONObject buildLineJson(String fileName, int pageIndex, String docId, int drawWidth, int drawHeight, String currentColor, double strokeWidth, ArrayList<LinePoint> linePoints, String currentDrawId) {
        try {
            JSONObject lineObj = new JSONObject();
            JSONArray lines = new JSONArray();

            lineObj.put("alpha", 1);
            lineObj.put("color", currentColor);
            lineObj.put("viewername", "");
            lineObj.put("viewerid", "");
            lineObj.put("drawid", currentDrawId);
            lineObj.put("docid", docId);

            for (LinePoint linePoint : linePoints) {
                JSONObject line = new JSONObject();
                line.put("x", linePoint.x);
                line.put("y", linePoint.y);
                lines.put(line);
            }
            lineObj.put("draw", lines);
            lineObj.put("height", drawHeight);
            lineObj.put("name", fileName);
            lineObj.put("page", pageIndex);
            try {
                lineObj.put("thickness", strokeWidth);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lineObj.put("type", 10);
            lineObj.put("width", drawWidth);

            return lineObj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据当前工具得到发送类型
     */
    private int getPusherType() {
        return paintTool == TOOL_FLUORESCENT_PEN ? 13 : paintTool == TOOL_STRAIGHT_LINE ? 11 : paintTool == Tool_TEXT ? 5 : 2;
    }

    /**
     * Forces the next redrawCanvas to clear the bitmap and redraw the whole page.
     */
    public void disableDrawOnce() {
        drawOnce = false;
        drawOnceGraphic = null;
    }

    /**
     * Takes effect only if drawContent(JSONObject) recorded a graphic for the current page.
     */
    public void enableDrawOnce() {
        drawOnce = hasDrawGraphic;
        if (!drawOnce) {
            drawOnceGraphic = null;
        }
    }

    /**
     * Original size, not the scaled drawing size.
     */
    public int getDocHeight() {
        return originalHeight;
    }

    public int getDocWidth() {
        return originalWidth;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public boolean isTimelyPaint() {
        return timelyPaint;
    }

    public boolean isUseThumbnail() {
        return useThumbnail;
    }

    /**
     * 停止绘制开关
     */
    public void reset() {
        // Clears the drawing flag, so sendStroke ignores the rest of the current stroke.
        drawing = false;
    }

    public void setDocViewListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    public void setDocWebViewListener(DocWebViewListener listener) {
        this.webViewListener = listener;
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTimelyPaint(boolean timelyPaint) {
        this.timelyPaint = timelyPaint;
    }

    public void setUseThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
    }

    /**
     * 相框改变回调
     */
    public interface SizeChangeListener {
        /**
         * 相框变化回调
         *
         * @param sWidth 相框宽度
         * @param sHeight 相框高度
         * @param docWidth doc宽度
         * @param docHeight doc高度
         */
        void onSizeChange(int sWidth, int sHeight, int docWidth, int docHeight);
    }

    /**
     * 文本点击事件
     */
    protected interface TextClickListener {
        void onClick();
    }

    /**
     * Result of the size preload started by getPicSize. It holds the page JSON it was created with
     * and whether that load came from history data.
     */
    private class PicLoadListener implements DrawableRequestListener {

        private final JSONObject pageJson;
        // 是否历史数据请求
        private final boolean history;

        PicLoadListener(JSONObject pageJson, boolean history) {
            this.pageJson = pageJson;
            this.history = history;
        }

        @Override
        public boolean onLoadFailed(List<Throwable> errors) {
            log("--onLoadFailed--pic download error");
            try {
                if (errors != null) {
                    for (Throwable e : errors) {
                        Tools.log(TAG, "GlideException otherExcption " + Arrays.toString(e.getStackTrace()));
                    }
                } else {
                    Tools.log("MyRequestListener onLoadFailed try e == null!");
                }
            } catch (Exception ex) {
                Tools.handleException("MyRequestListener onLoadFailed catch Exception!", ex);
            }

            // The first failure plus at most three retries, each posted to the UI thread. Once all
            // fail, the error is logged with the page and the listener is told.
            if (retryCount <= 2) {// 最多尝试3次
                retryCount++;
                log("--onLoadFailed--retry" + retryCount + "time");
                post(new Runnable() {
                    @Override
                    public void run() {
                        getPicSize();
                    }
                });
            } else { // 重试之后还是失败
                CCYktLogManager.previewErrorCallback(pageJson);
                if (webViewListener != null) {
                    webViewListener.loadDataError();
                }
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource) {
            try {
                CCYktLogManager.previewCompleteCallback(pageJson);

                log("=webview ==onResourceReady===");
                // 获取图片宽高，计算取值
                int picw = resource.getIntrinsicWidth();
                int pich = resource.getIntrinsicHeight();

                originalWidth = picw;
                originalHeight = pich;

                // 获取视图范围
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                if (viewWidth == 0 || viewHeight == 0) { // 视图异常，直接获取相框大小
                    viewWidth = docSize.width;
                    viewHeight = docSize.height;
                }

                float wh = (float) (picw * 1.0 / pich);
                float vh = (float) (viewWidth * 1.0 / viewHeight);
                if (vh >= wh) {
                    drawHeight = viewHeight;
                    drawWidth = (int) (drawHeight * wh);
                } else {
                    drawWidth = viewWidth;
                    drawHeight = (int) (drawWidth / wh);
                }

                log("---calculateSize--" + "originalWidth:" + originalWidth + "  originalHeight:" + originalHeight + "; drawWidth:"
                        + drawWidth + "  drawHeight:" + drawHeight);
                // After a document change, fit mode refits into the frame and resizes the layout,
                // while scroll mode stretches to the view width with the same ratio.
                if (docFrameMode == 1 && docChanged) {
                    vh = (float) (docSize.width * 1.0 / docSize.height);
                    if (vh >= wh) {
                        drawHeight = docSize.height;
                        drawWidth = (int) (drawHeight * wh);
                    } else {
                        drawWidth = docSize.width;
                        drawHeight = (int) (drawWidth / wh);
                    }
                    applyLayoutSize(drawWidth, drawHeight);
                } else if (canScroll && docChanged) {
                    // 按视图宽度铺满，保持当前比例
                    vh = (float) (drawWidth * 1.0 / drawHeight);
                    drawWidth = viewWidth;
                    drawHeight = (int) (drawWidth / vh);
                    applyLayoutSize(drawWidth, drawHeight);
                }

                if (useThumbnail) { // 使用缩略图
                    pageJson.put("width", drawWidth);
                    pageJson.put("height", drawHeight);
                } else {
                    pageJson.put("width", picw);
                    pageJson.put("height", pich);
                }

                JSONObject histroyJson = new JSONObject();
                histroyJson.put("action", "page_change");
                histroyJson.put("value", pageJson);
                histroyJson.put("time", System.currentTimeMillis());
                if (webViewListener != null) {
                    // History loads get the bare page JSON; live loads get the page_change
                    // envelope.
                    if (history) {
                        webViewListener.setDocHistory(pageJson);
                    } else {
                        webViewListener.setPPTBackground(histroyJson, pptBackground);
                    }
                }
            } catch (Exception e) {
                Tools.handleException(TAG, e);
            }
            return false;
        }
    }

    /**
     * 刷新view
     */
    private class InvalidateRunnable implements Runnable {
        /**
         * Lets the drawing thread ask for onDraw, since invalidate must run on the UI thread.
         */
        @Override
        public void run() {
            invalidate();
        }
    }

    /**
     * 绘制内容任务
     */
    private class DrawHandler implements Handler.Callback {
        /**
         * Points of the current stroke as fractions of the drawing area. It is replaced on each
         * press and trimmed by the 100 ms send loop.
         */
        private ArrayList<LinePoint> linePoints;
        /**
         * Press time of a text-tool touch, checked against 300 ms to detect a tap.
         */
        private long downTime;

        /**
         * Ends the current stroke and does nothing when no stroke is active. The text tool stores
         * the release point as the anchor and posts a click when the touch stayed within the touch
         * slop for under 300 ms. Pens send the full point list, the eraser sends its own width,
         * and the 100 ms send loop is then cancelled.
         */
        private void sendStroke(float x, float y, int minMargin, int minWidth) {
            if (!drawing) {
                return;
            }
            if (!eraser) {
                if (paintTool == Tool_TEXT) {
                    // Offsets are removed before dividing: view width 1000 and drawWidth 800 give
                    // minMargin 100, so x 500 becomes 0.5.
                    relativeX = (x - minMargin) / drawWidth;
                    relativeY = (y - minWidth) / drawHeight;
                    // 抬起位置接近按下位置且时间较短时视为点击
                    int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                    if (Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop
                            && SystemClock.uptimeMillis() - downTime < 300) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (textClickListener != null) {
                                    textClickListener.onClick();
                                }
                            }
                        });
                    }
                    return;
                }
                CCAtlasClient.getInstance().sendLine(getPusherType(), fileName, pageIndex,
                        docId, drawWidth, drawHeight, currentColor, strokeWidth,
                        linePoints, currentDrawId);
                drawing = false;
            } else {
                // 橡皮擦发送单个橡皮擦
                CCAtlasClient.getInstance().sendEraser(fileName, pageIndex, docId,
                        drawWidth, drawHeight, currentColor, eraserWidth,
                        linePoints, currentDrawId);
                drawing = false;
            }
            // 当前笔结束
            handler.removeMessages(MSG_SEND_LINE);
        }

        /**
         * Drops the stroke points; recycle calls it.
         */
        public void clear() {
            if (linePoints != null && !linePoints.isEmpty()) {
                linePoints.clear();
            }
            linePoints = null;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Only for the plain pen while a stroke is active: the points gathered so far are sent
            // and only the last one is kept, so the next batch joins on. Points p1 to p5 are sent
            // and the list becomes p5.
            if (msg.what == MSG_SEND_LINE) { // 分段发送数据
                try {
                    if (drawing && paintTool == Tool_PEN) {
                        if (linePoints != null && linePoints.size() > 0) {
                            // 只保留最后一个点
                            LinePoint lastPoint = linePoints.get(linePoints.size() - 1);
                            //分段发送
                            CCAtlasClient.getInstance().sendLine(fileName, pageIndex, docId, drawWidth, drawHeight,
                                    currentColor, strokeWidth, linePoints, currentDrawId);
                            linePoints.clear();
                            if (lastPoint != null) {
                                linePoints.add(lastPoint);
                            }
                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(EXCEPTION_TAG, e);
                }
                // Reschedules itself whatever the state, until sendStroke removes the pending
                // message.
                handler.sendEmptyMessageDelayed(MSG_SEND_LINE, 100);
                return true;
            } else { // 点事件
                DocMotionEvent event = (DocMotionEvent) msg.obj;
                float x = event.getX();
                float y = event.getY();
                // 所画区域
                int minWidth = (getHeight() - drawHeight) / 2;
                int maxWidth = minWidth + drawHeight;
                int minMargin = (getWidth() - drawWidth) / 2;
                int maxMargin = minMargin + drawWidth;
                // 判断是否在绘画区域
                if (x < minMargin || x > maxMargin || y < minWidth || y > maxWidth) {
                    if (paintTool != Tool_TEXT) {
                        sendStroke(x, y, minMargin, minWidth);
                    }
                    return true;
                }
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) { // 按下
                    case MotionEvent.ACTION_DOWN:
                        // Every tool records the press point. The drawId joins the local user id
                        // with the current time in milliseconds, so that every point of the stroke
                        // shares it.
                        moveStartX = x;
                        moveStartY = y;
                        downX = x;
                        downY = y;
                        currentDrawId = CCAtlasClient.getInstance().getUserIdInPusher() + System.currentTimeMillis();
                        if (paintTool == Tool_TEXT) {
                            downTime = SystemClock.uptimeMillis();
                            drawing = true;
                        } else {
                            final float startX = x;
                            final float startY = y;
                            // Path changes are posted because onDraw reads the path on the UI
                            // thread.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (path == null) {
                                        path = new Path();
                                    }
                                    path.reset();
                                    path.moveTo(startX, startY); // 绘制点
                                }
                            });
                            // 设置开始点
                            LinePoint linePoint = new LinePoint(currentDrawId, roundValue((x - minMargin) / drawWidth),
                                    roundValue((y - minWidth) / drawHeight));
                            linePoints = new ArrayList<>();
                            linePoints.add(linePoint);
                            drawing = true;
                            log("currentDrawId:" + currentDrawId + "  onTouchEvent: [ "
                                    + minMargin + "-" + minWidth + "-" + maxMargin + "-" + maxWidth + " ]");
                            // Sends the first batch at once; the send branch ignores message.obj.
                            if (timelyPaint) {
                                Message message = Message.obtain();
                                message.obj = event;
                                message.what = MSG_SEND_LINE;
                                handler.sendMessage(message);
                            }
                        }
                        break; // 移动
                    case MotionEvent.ACTION_MOVE:
                        if (paintTool == Tool_TEXT) {
                            return true;
                        }
                        // 是否绘制
                        if (drawing) {
                            // Smooths by using the previous point as control and the midpoint as
                            // end: previous (100,100) and current (120,110) add a curve ending at
                            // (110,105).
                            if (paintTool == Tool_PEN || paintTool == TOOL_FLUORESCENT_PEN
                                    || paintTool == Tool_eraser) {
                                final float ctrlX = downX;
                                final float ctrlY = downY;
                                final float endX = (downX + x) / 2;
                                final float endY = (downY + y) / 2;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        path.quadTo(ctrlX, ctrlY, endX, endY);
                                    }
                                });
                                // 获取点的相对比例
                                LinePoint linePoint = new LinePoint(currentDrawId, roundValue((x - minMargin) / drawWidth),
                                        roundValue((y - minWidth) / drawHeight));
                                linePoints.add(linePoint);
                                downX = x;
                                downY = y;
                            } else if (paintTool == TOOL_STRAIGHT_LINE) {
                                currentX = x;
                                currentY = y;
                                // 获取点的相对比例
                                LinePoint linePoint = new LinePoint(currentDrawId, roundValue((x - minMargin) / drawWidth),
                                        roundValue((y - minWidth) / drawHeight));
                                linePoints.add(linePoint);
                            }
                            // Sends the whole eraser path gathered so far on each move, not only
                            // the newest point.
                            if (paintTool == Tool_eraser && drawListener != null) {
                                JSONObject lineJson = buildLineJson(fileName, pageIndex, docId, drawWidth, drawHeight,
                                        currentColor, eraserWidth, linePoints, currentDrawId);
                                drawListener.onDrawData(lineJson);
                            }
                        } else { // 重置
                            // A move with no active stroke only drops the preview.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (path != null) {
                                        path.reset();// 清除掉该点路径
                                    }
                                }
                            });
                        }
                        // 刷新
                        post(new InvalidateRunnable());
                        break;
                    // Release and cancel both end the stroke the same way.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        sendStroke(x, y, minMargin, minWidth);
                        break;
                }
                return true;
            }
        }
    }

    /**
     * Copy of a touch event's action and position, passed as message.obj to the drawing thread.
     */
    private class DocMotionEvent implements Serializable {
        private int action;
        private float x;
        private float y;

        public DocMotionEvent(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * 橡皮擦绘制数据回调
     */
    public interface DrawListener {
        /**
         * Called on the drawing thread with the eraser path JSON, which may be null if it could
         * not be built.
         */
        void onDrawData(JSONObject data);
    }

    /**
     * Frame size; both fields stay 0 until a frame is set.
     */
    private final class ViewSize {
        int height;
        int width;
    }
}
