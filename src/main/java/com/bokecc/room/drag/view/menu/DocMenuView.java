/*
 * Builds a menu strip with a document-list button, a collapsible DocListView and a tools button
 * that opens a ToolsDialog, and relays their events to two listeners set from outside. setup must
 * run first: it stores the activity and class type used to build the dialog and creates the
 * DocMenuController, which setAuthTeacher and releaseViewData call without a null check. Each
 * document change on DocListView is followed by updateDocMenuVisibility. As a result, the list
 * button shows only while authTeacher is true and the list has data, and an open list is closed
 * when the button hides. Most methods first ask PatchProxy whether to skip their own body.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.dialog.ToolsDialog;
import com.bokecc.room.drag.view.interact.InteractPanel;
import com.bokecc.room.drag.view.multimedia.doc.DocListView;

public class DocMenuView extends RelativeLayout implements View.OnClickListener {
  /**
   * Checked by PatchProxy in each guarded method below. When the proxy result reports isSupported,
   * the method returns at once, or returns the proxy's result, without running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private final String TAG = "DocMenuView";

  /**
   * Only setAuthTeacher writes this field, and updateDocMenuVisibility needs it true to show the
   * list button. setup hands its trigger flag to the controller but leaves this field false until
   * setAuthTeacher is called.
   */
  private boolean authTeacher;

  private ImageView docListButton;
  private DocListView docListView;

  private View toolsButton;
  /**
   * Built lazily on the first tools click and reused afterwards, so it keeps the activity and
   * classType that were current at that first click.
   */
  private ToolsDialog toolsDialog;
  /**
   * mActivity and classType are both copied in setup and read only when the tools dialog is first
   * built.
   */
  private int classType;
  private DocMenuController docMenuController;
  private DocMenuListener listener;
  private InteractPanel interactPanel;
  private Activity mActivity;
  /**
   * May stay null; each tool callback checks it before forwarding, and drops the selection when it
   * is unset.
   */
  private ToolsSelectListener toolsSelectListener;

  public void setToolsSelectListener(ToolsSelectListener toolsSelectListener) {
    this.toolsSelectListener = toolsSelectListener;
  }

  /**
   * Receives the six ToolsDialog item callbacks one to one, with dialog item N going to
   * onToolItemN.
   */
  public interface ToolsSelectListener{
    void onToolItem1();
    void onToolItem2();
    void onToolItem3();
    void onToolItem4();
    void onToolItem5();
    void onToolItem6();
  }

  public DocMenuView(Context context) {
    super(context);

    initViews(context);
  }

  public DocMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initViews(context);
  }

  public DocMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initViews(context);
  }

  /**
   * All three constructors end here, so the layout and child lookups exist before any public
   * method runs. The listeners and the controller are attached later, through setup and the
   * setters.
   */
  private void initViews(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2793, new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }


    LayoutInflater.from(context).inflate(R.layout.cc_saas_view_menu_doc_layout, this, true);

    docListButton = (ImageView) findViewById(R.id.menu_doc_list_iv);
    docListButton.setOnClickListener(this);
    docListView = (DocListView) findViewById(R.id.menu_doc_list_view);
    toolsButton = findViewById(R.id.cc_room_tools);
    toolsButton.setOnClickListener(new OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2811, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }

        showToolsDialog();
      }
    });

    // Each DocListView event is forwarded unchanged to the outer listener, which is read at event
    // time, so a listener set after construction still receives events.
    docListView.setOnVisiableCLickListener(new DocListView.DocListListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onDocListOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2813, new Class[0], Void.TYPE).isSupported) {
          return;
        }

        if (listener != null) {
          listener.onDocListOpen();
        }
      }

      @Override
      public void onDocSelected(DocListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2812, new Class[]{DocListBean.class}, Void.TYPE).isSupported) {
          return;
        }

        if (listener != null) {
          listener.onDocSelected(bean);
        }
      }

      @Override
      public void onDocListClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2814, new Class[0], Void.TYPE).isSupported) {
          return;
        }

        if (listener != null) {
          listener.onDocListClose();
        }
      }
    });
  }


  /**
   * Runs on each tools button click. A click while the dialog is already showing does nothing,
   * because the isShowing check guards the whole show step.
   */
  private void showToolsDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2794, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    if (toolsDialog == null) {
      // The dialog is built with mActivity, which stays null until setup has run.
      toolsDialog = new ToolsDialog(mActivity, classType, new ToolsDialog.ToolsDialogListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onToolItem1() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2815, new Class[0], Void.TYPE).isSupported) {
            return;
          }

          if (toolsSelectListener != null) {
            toolsSelectListener.onToolItem1();
          }
        }

        @Override
        public void onToolItem2() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2816, new Class[0], Void.TYPE).isSupported) {
            return;
          }

          if (toolsSelectListener != null) {
            toolsSelectListener.onToolItem2();
          }
        }

        @Override
        public void onToolItem3() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2817, new Class[0], Void.TYPE).isSupported) {
            return;
          }

          if (toolsSelectListener != null) {
            toolsSelectListener.onToolItem3();
          }
        }

        @Override
        public void onToolItem4() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2818, new Class[0], Void.TYPE).isSupported) {
            return;
          }

          if (toolsSelectListener != null) {
            toolsSelectListener.onToolItem4();
          }
        }

        @Override
        public void onToolItem5() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2819, new Class[0], Void.TYPE).isSupported) {
            return;
          }

          if (toolsSelectListener != null) {
            toolsSelectListener.onToolItem5();
          }
        }

        @Override
        public void onToolItem6() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2820, new Class[0], Void.TYPE).isSupported) {
            return;
          }

          if (toolsSelectListener != null) {
            toolsSelectListener.onToolItem6();
          }
        }
      });
      // Clears the selected state set below whenever the dialog closes, so the button's selected
      // look matches whether the dialog is open.
      toolsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDismiss(DialogInterface dialog) {
          if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2821, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
          }

          toolsButton.setSelected(false);
        }
      });
    }

    if (!toolsDialog.isShowing()) {
      toolsButton.setSelected(true);

      // The anchor is a fixed 35 dp horizontal offset converted to pixels, plus the vertical
      // screen centre of the tools button. For a button whose top is at 400 px on screen and whose
      // height is 90 px, y is 400 + (90 >> 1) = 445.
      int toolsBtnWidthOffset = Tools.dipToPixel(35.0F);
      int[] location = new int[2];
      toolsButton.getLocationOnScreen(location);
      int y = location[1];
      int toolsBtnHeightOffset = y + (toolsButton.getHeight() >> 1);
      toolsDialog.show(toolsBtnWidthOffset, toolsBtnHeightOffset);
    }
  }

  /**
   * Must precede setAuthTeacher, the first tools click and releaseViewData, which rely on the
   * controller and activity stored here. isTrigger shows or hides the tools button, and when shown
   * it resets the controller offset to 0. It is also handed to the controller as both its trigger
   * flag and its authority flag.
   */
  public void setup(Activity activity, boolean isTrigger, int classType, DocMenuParams menuParams) {
    if (PatchProxy.proxy(new Object[]{activity, new Byte(isTrigger ? (byte) 1 : (byte) 0), classType, menuParams}, this, changeQuickRedirect, false, 2792, new Class[]{Activity.class, boolean.class, Integer.TYPE, DocMenuParams.class}, Void.TYPE).isSupported) {
      return;
    }

    mActivity = activity;
    this.classType = classType;
    // Whenever the controller fires onBeforeClick, the document list is closed first.
    docMenuController = new DocMenuController(activity, this, new DocMenuController.BeforeClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onBeforeClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2810, new Class[0], Void.TYPE).isSupported) {
          return;
        }

        Tools.loge(TAG, "beforeClick");
        hideDocList();
      }
    });

    docMenuController.setDocMenuListener(menuParams);
    if (isTrigger) {
      toolsButton.setVisibility(VISIBLE);
      if (docMenuController != null) {
        docMenuController.setOffset(0.0F);
      }
    } else {
      toolsButton.setVisibility(GONE);
    }

    docMenuController.setTrigger(isTrigger);
    docMenuController.setAuthTeacher(isTrigger);
  }

  /**
   * After each change to the list, the button visibility is recomputed because hasData may now
   * give a different answer.
   */
  public void updateDocument(DocListBean docBean) {
    if (PatchProxy.proxy(new Object[]{docBean}, this, changeQuickRedirect, false, 2802, new Class[]{DocListBean.class}, Void.TYPE).isSupported) {
      return;
    }

    docListView.updateDocument(docBean);
    updateDocMenuVisibility();
  }

  /**
   * 设置 权限 开关
   */
  public void setAuthTeacher(boolean authTeacher) {
    if (PatchProxy.proxy(new Object[]{authTeacher ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2800, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }

    // The field is set before updateDocMenuVisibility reads it, so revoking authority hides the
    // list button and closes an open list. The controller is updated last, which needs setup to
    // have run.
    this.authTeacher = authTeacher;
    updateDocMenuVisibility();

    docMenuController.setAuthTeacher(authTeacher);
  }

  /**
   * 更新文档列表按钮是否可展示：有权限且有文档时展示，否则隐藏
   */
  public void updateDocMenuVisibility() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2801, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // For example, authTeacher true with an empty list gives GONE, and so does authTeacher false
    // with documents present.
    docListButton.setVisibility(authTeacher && docListView.hasData() ? VISIBLE : GONE);
    // hideDocList also sends onDocListToggled(false). Each call that ends with a hidden button
    // therefore sends that event, even if the list was already closed.
    if (docListButton.getVisibility() == GONE) {
      hideDocList();
    }
  }

  public void addDocument(String id) {
    if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 2803, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }

    docListView.addDocument(id);
    updateDocMenuVisibility();
  }

  public void removeDocument(String id) {
    if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 2804, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }

    docListView.removeDocument(id);
    updateDocMenuVisibility();
  }

  /**
   * Resetting follows the same pattern: the list changes first, then the button visibility is
   * recomputed from the new data.
   */
  public void resetDocList() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2805, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    docListView.resetDocList();
    updateDocMenuVisibility();
  }

  public int getDocListCount() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2806, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      // In the patched path, the boxed Integer held in the proxy result is unboxed and returned in
      // place of the list count.
      return (Integer) proxyResult.result;
    }

    return docListView.getDocListCount();
  }

  public void setDocListEnabled(boolean isEnabled) {
    if (PatchProxy.proxy(new Object[]{isEnabled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2807, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }

    docListView.setDocListEnabled(isEnabled);
  }

  public void refreshDocList() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2808, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    docListView.refreshDocList();
  }

  public DocListBean getDocBean(String docId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{docId}, this, changeQuickRedirect, false, 2798, new Class[]{String.class}, DocListBean.class);
    if (proxyResult.isSupported) {
      return (DocListBean) proxyResult.result;
    }

    return docListView.getDocBean(docId);
  }

  @Deprecated
  public void replaceDocument(String oldDocId, DocListBean newDocBean) {
    // Replaces a document in the list, then recomputes the button visibility like the other
    // document changes.
    docListView.replaceDocument(oldDocId, newDocBean);
    updateDocMenuVisibility();
  }

  public void disableAuthTeacher() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2797, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // setAuthTeacher is called only when authority is currently on, so an already revoked state
    // causes no visibility update and no controller call.
    if (authTeacher) {
      setAuthTeacher(false);
    }
  }

  public void hideDocList() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2796, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // 关闭文档列表
    docListButton.setImageResource(R.mipmap.menu_doc_list);
    // Closes the list after restoring the unselected icon. This is shared by the button toggle,
    // updateDocMenuVisibility and the controller's before-click hook.
    docListView.setVisibility(GONE);
    if (listener != null) {
      listener.onDocListToggled(false);
    }
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2795, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }

    // Only the document-list button is registered with this listener. The list's current
    // visibility decides whether a click opens or closes it; the open branch swaps in the
    // highlighted icon and reports onDocListToggled(true).
    if (v.getId() == R.id.menu_doc_list_iv) {
      // 展示文档列表
      if (docListView.getVisibility() == GONE) {
        Tools.loge(TAG, "show 文档列表");
        docListButton.setImageResource(R.mipmap.menu_doc_list_click);
        docListView.setVisibility(VISIBLE);
        if (listener != null) {
          listener.onDocListToggled(true);
        }
      } else {
        Tools.loge(TAG, "关闭 文档列表");
        hideDocList();
      }
    }
  }

  public void releaseViewData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2809, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // Teardown order: dismiss the tools dialog, release the controller, clear the list, then
    // recompute visibility so the button and list hide once the list reports no data. toolsDialog
    // is still null here if the tools button was never clicked.
    ToastUtils2.dismissDialogs(new Dialog[]{toolsDialog});

    docMenuController.releaseViewData();

    docListView.clearDocList();

    updateDocMenuVisibility();
  }

  public void setListener(DocMenuListener listener) {
    this.listener = listener;
  }

  public void notifyDocSelected(DocListBean docBean) {
    if (PatchProxy.proxy(new Object[]{docBean}, this, changeQuickRedirect, false, 2799, new Class[]{DocListBean.class}, Void.TYPE).isSupported) {
      return;
    }

    // Sends a selection straight to the outer listener without going through DocListView, so the
    // list's own state is not touched.
    if (listener != null) {
      listener.onDocSelected(docBean);
    }
  }


  /**
   * onDocListOpen, onDocSelected and onDocListClose come from DocListView. onDocListToggled comes
   * from this view when the list button opens or hides the list.
   */
  public interface DocMenuListener {
    void onDocSelected(DocListBean docBean);

    void onDocListOpen();

    void onDocListClose();

    void onDocListToggled(boolean isOpen);
  }
}
