package com.torretix.online.fragment.main.lesson.dialog;

import android.app.Dialog;
import android.view.View;

import com.torretix.online.widget.dialog.CustomizeViewModel;

/**
 * 预约成功弹窗的 view model: besides closing, the dialog leads to a lesson request or to the lesson;
 * the page that shows it says where those go.
 */
public abstract class ReserveOkDialogVM extends CustomizeViewModel {

    public ReserveOkDialogVM(Dialog dialog) {
        super(dialog);
    }

    public abstract void goLessonRequest(View view);

    public abstract void goLesson(View view);
}
