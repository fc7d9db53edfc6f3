package com.zalnotra.ui.dialog;

import com.classroomsdk.bean.ShareDoc;

/**
 * The courseware dialog.
 */
public class CourseDialog {

    /** A course picked in the list is put to use. */
    public interface OnUpdateUseUiListener {
        void onUseCourse(ShareDoc doc);
    }
}
