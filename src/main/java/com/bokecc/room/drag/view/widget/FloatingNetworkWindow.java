/*
 * Shows a draggable overlay window that reports network quality and the latest chat line. The
 * window is 355 dp wide and starts at the top center of the screen. The constructor inflates the
 * layout and wires the touch and close handlers once. show and hide add or remove the view through
 * the WindowManager and keep the showing flag in step with it, and setNetworkQuality and
 * showChatMessage do nothing unless that flag is set. Most methods first ask PatchProxy whether to
 * return its result instead of running their own body.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.SpannableTextUtils;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.sskt.base.CCAtlasClient;

public class FloatingNetworkWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private WindowManager windowManager;
    private View floatingView;
    private WindowManager.LayoutParams layoutParams;

    private ImageView networkIcon;
    private TextView networkText;
    private TextView messageText;

    /**
     * True only between an addView in show and a removeView in hide; both methods check it so the
     * view is never added or removed twice.
     */
    private boolean showing = false;

    private View.OnClickListener closeListener;

    public FloatingNetworkWindow(Context context, View.OnClickListener closeListener) {
        this.context = context;
        this.closeListener = closeListener;
        init();
    }

    /**
     * Caps text at length characters, ending in "..." when cut: a 25-character name with length 20
     * keeps 17 characters plus the three dots, 20 in all. Length must be at least 3, or substring
     * gets a negative end.
     */
    private String truncate(String text, int length) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, length}, this, changeQuickRedirect, false, 3685, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (text.length() > length) {
            text = text.substring(0, length - 3) + "...";
        }
        return text;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        floatingView = LayoutInflater.from(context).inflate(R.layout.cc_floating_window_layout, null);

        int layoutType;
        // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY; older versions fall
        // back to TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE keeps key input going to the window behind, while touches inside the
        // overlay still reach floatingView.
        layoutParams = new WindowManager.LayoutParams(
                Tools.dipToPixel(355),
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        // With TOP|CENTER_HORIZONTAL, x is an offset from the horizontally centered position and y
        // is an offset from the top edge, so 0,0 is top center.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 0;
        layoutParams.y = 0;

        // Lets the user drag the floating window around the screen
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private int startWindowX;
            private int startWindowY;
            private float startTouchX;
            private float startTouchY;
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 3686, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (boolean) proxy.result;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the window position and the raw screen touch point at the start
                        // of the gesture; returning true claims the rest of the event stream.
                        startWindowX = layoutParams.x;
                        startWindowY = layoutParams.y;
                        startTouchX = event.getRawX();
                        startTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The offset is measured from the gesture start, not the previous move, so
                        // rounding doesn't build up: down at (100,200) with the window at (0,0),
                        // then a move to (130,250), puts the window at (30,50).
                        int x = (int) (event.getRawX() - startTouchX);
                        int y = (int) (event.getRawY() - startTouchY);

                        layoutParams.x = startWindowX + x;
                        layoutParams.y = startWindowY + y;

                        windowManager.updateViewLayout(floatingView, layoutParams);
                        return true;
                }
                // Up, cancel and other actions are not consumed.
                return false;
            }
        });

        floatingView.findViewById(R.id.cc_table_msg_win_close_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3687, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The window is removed before the caller's listener runs, so the listener already
                // sees isShowing() as false.
                hide();
                FloatingNetworkWindow.this.closeListener.onClick(view);
            }
        });

        networkIcon = floatingView.findViewById(R.id.cc_table_msg_win_network_iv);
        networkText = floatingView.findViewById(R.id.cc_table_msg_win_network_tv);
        messageText = floatingView.findViewById(R.id.cc_table_msg_win_msg_tv);

        // The first message line is the local user's name followed by a note that they entered the
        // live room, until showChatMessage replaces it.
        messageText.setText(CCAtlasClient.getInstance().getUserName() + ":进入直播间");

    }

    public void setNetworkQuality(int quality) {
        if (PatchProxy.proxy(new Object[]{quality}, this, changeQuickRedirect, false, 3683, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates are dropped while hidden, so after show the icon keeps its last state until the
        // next call arrives.
        if (!isShowing()) {
            return;
        }
        // 0 is excellent, 1 and 2 share the average icon, and 3 is poor; any other value leaves
        // the current icon and text unchanged.
        switch (quality) {
            case 0:
                networkIcon.setImageResource(R.mipmap.cc_table_msg_network1);
                networkText.setText("网络优秀");
                break;
            case 1:
            case 2:
                networkIcon.setImageResource(R.mipmap.cc_table_msg_network2);
                networkText.setText("网络一般");
                break;
            case 3:
                networkIcon.setImageResource(R.mipmap.cc_table_msg_network3);
                networkText.setText("网络较差");
                break;
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling hide when not showing does nothing, so the close button and outside callers may
        // both call it.
        if (showing) {
            windowManager.removeView(floatingView);
            showing = false;
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Repeated show calls are ignored instead of adding the same view to the window manager a
        // second time.
        if (!showing) {
            windowManager.addView(floatingView, layoutParams);
            showing = true;
        }
    }

    public void showChatMessage(ChatEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 3684, new Class[]{ChatEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        String msg;
        // Type 1 is a picture message
        if (entity.getType() != 1) {
            // Only the sender name is cut, to 20 characters; the message text itself is shown in
            // full.
            msg = truncate(entity.getUserName(), 20) + ":" + entity.getMsg();
        } else {
            msg = truncate(entity.getUserName(), 20) + ":" + Tools.getString(R.string.cc_saas_pic);
        }
        SpannableString sb = new SpannableString(msg);
        // The text returned by formatMessage, not the raw string, is what gets displayed.
        CharSequence spannableString = SpannableTextUtils.formatMessage(context, sb, 0);
        messageText.setText(spannableString);
    }

    public boolean isShowing() {
        return showing;
    }
}
