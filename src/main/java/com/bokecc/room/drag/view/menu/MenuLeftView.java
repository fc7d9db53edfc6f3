/*
 * Shows a left-side menu with a state text line, a feedback icon and a custom feedback button, and
 * leaves almost all state to a MenuLeftPresenter built in initViews. The presenter reports state
 * strings through its StateListener, which writes them into the refresh text view, and most other
 * public methods only forward to the presenter. setMenuListener stores one MeetingMenuListener,
 * used both by the two feedback click handlers here and by the presenter. updateFeedback reads the
 * room's interact settings from the CCAtlasClient singleton to decide which feedback controls are
 * visible.
 */
package com.bokecc.room.drag.view.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CustomFeedBackInfo;

public class MenuLeftView extends RelativeLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Text target for every onStateChanged string sent by the presenter.
   */
  private TextView refreshText;

  private final String TAG = MenuLeftView.class.getSimpleName();
  private TextView feedbackButton;
  private ImageView feedbackIcon;

  /**
   * Created in initViews. setInspectView is the one forwarder that checks it for null before use.
   */
  private MenuLeftPresenter presenter;
  /**
   * Null until setMenuListener runs; both feedback click handlers check it and do nothing while it
   * is unset.
   */
  private MeetingMenuListener listener;

  public MenuLeftView(Context context) {
    super(context);

    initViews(context);
  }

  public MenuLeftView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initViews(context);
  }

  public MenuLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initViews(context);
  }

  /**
   * Shared by all three constructors, so the presenter has been built and init() has run by the
   * time the view is constructed, unless PatchProxy skips the body.
   */
  private void initViews(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2822, new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }
    LayoutInflater li = LayoutInflater.from(context);
    View view  = li.inflate(R.layout.cc_saas_view_menu_left_layout, this, true);
    refreshText = view.findViewById(R.id.refresh);
    feedbackButton = view.findViewById(R.id.custom_feed_back_button);
    // The text button and the icon report different events: the button fires onCustomFeedbackClick
    // and the icon fires onFeedbackClick.
    feedbackButton.setOnClickListener(new OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2844, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }

        if (listener != null) {
          listener.onCustomFeedbackClick();
        }
      }
    });
    feedbackIcon = view.findViewById(R.id.iv_feedback);
    feedbackIcon.setOnClickListener(new OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2845, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }

        if (listener != null) {
          listener.onFeedbackClick();
        }
      }
    });

    presenter = new MenuLeftPresenter(context, this, true, new MenuLeftPresenter.StateListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      // Refresh start and finish leave the view unchanged; only onStateChanged updates it.
      @Override
      public void onRefreshStarted() {

      }

      @Override
      public void onRefreshFinished() {

      }

      @Override
      public void onStateChanged(String stateString) {
        if (PatchProxy.proxy(new Object[]{stateString}, this, changeQuickRedirect, false, 2846, new Class[]{String.class}, Void.TYPE).isSupported) {
          return;
        }

        refreshText.setText(stateString);
      }
    });
    // init() runs after the presenter has received its StateListener, so the listener is already
    // attached when the presenter starts.
    presenter.init();
  }

  /**
   * Private; clearStatus is its only caller.
   */
  private void refreshPresenter() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2828, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    presenter.refresh();
  }

  /**
   * start, stop and release hand the view's lifecycle to the presenter; this view keeps no state
   * of its own for them.
   */
  public void startPresenter() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2827, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    presenter.start();
  }

  public void stopPresenter() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2826, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    presenter.stop();
  }

  public void setMediaState(int roomMode, int onLineSize, int offLineSize) {
    if (PatchProxy.proxy(new Object[]{roomMode, onLineSize, offLineSize}, this, changeQuickRedirect, false, 2835, new Class[]{int.class, int.class, int.class}, Void.TYPE).isSupported) {
      return;
    }

    // The room mode and the online and offline counts pass through unchanged; the presenter
    // interprets them.
    presenter.setMediaState(roomMode, onLineSize, offLineSize);
  }

  public void disableAudio() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2840, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    presenter.disableAudio();
  }

  public void disableVideo() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2839, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    presenter.disableVideo();
  }

  public void clearStatus() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2824, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // Clearing comes first, so the refresh that follows runs on the cleared status.
    presenter.clearStatus();

    refreshPresenter();
  }

  public void startLiveTimer() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2825, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    presenter.startLiveTimer();
  }

  public void stopLiveTimer() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2829, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    presenter.stopLiveTimer();
  }

  public void updateFeedback() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2843, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Read fresh on each call, so changes to the room's interact settings show only when this
    // method runs again.
    CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
    // The icon follows isAllow_feedback alone, regardless of what the custom button below does.
    feedbackIcon.setVisibility(interactBean.isAllow_feedback() ? VISIBLE : GONE);
    CustomFeedBackInfo info = interactBean.getCustomFeedBackInfo();
    // The custom button is set only when the info exists, is open, and has a non-empty label. It is
    // hidden otherwise.
    if (info != null && info.isOpen() && !TextUtils.isEmpty(info.getButton())) {
      feedbackButton.setText(info.getButton());
      feedbackButton.setVisibility(VISIBLE);
    } else {
      feedbackButton.setVisibility(GONE);
    }
  }

  public void reset() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2834, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    presenter.reset();
  }

  public void setCameraStatus(boolean isOpen) {
    if (PatchProxy.proxy(new Object[]{isOpen ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2833, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }

    presenter.setCameraStatus(isOpen);
  }

  public void setInspectView(boolean visible) {
    if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2838, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }

    // Unlike the other forwarders, this one tolerates a null presenter, and then does nothing.
    if (presenter != null) {
      presenter.setInspectView(visible);
    }
  }

  public void setMicClickStatus(boolean isOpen) {
    if (PatchProxy.proxy(new Object[]{isOpen ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2832, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }

    presenter.setMicClickStatus(isOpen);
  }

  public void setMicStatus(boolean success) {
    if (PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2831, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }

    presenter.setMicStatus(success);
  }

  public void setRoomMode(int mode) {
    if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 2841, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }

    presenter.setRoomMode(mode);
  }

  public void setRoomType(int roomType) {
    if (PatchProxy.proxy(new Object[]{roomType}, this, changeQuickRedirect, false, 2842, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }

    presenter.setRoomType(roomType);
  }

  public void setStatusBar(boolean isShow) {
    if (PatchProxy.proxy(new Object[]{isShow ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2830, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }

    presenter.setStatusBar(isShow);
  }

  public void setStopLiveEnable(boolean enable) {
    if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2836, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }

    presenter.setStopLiveEnable(enable);
  }

  public void setMenuListener(boolean isTrigger, MeetingMenuListener listener) {
    if (PatchProxy.proxy(new Object[]{isTrigger ? (byte) 1 : (byte) 0, listener}, this, changeQuickRedirect, false, 2823, new Class[]{boolean.class, MeetingMenuListener.class}, Void.TYPE).isSupported) {
      return;
    }

    // The same listener is kept here for the feedback clicks and given to the presenter together
    // with isTrigger, so one call sets both.
    this.listener = listener;
    presenter.setMenuListener(isTrigger, listener);
  }

  public void release() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2837, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // Releases only the presenter; the listener and view references stay set.
    presenter.release();
  }
}
