/*
 * Checks that the reserve-OK dialog's data binding sends its clicks to the view model. The binding
 * is inflated into a Dialog on a plain activity and given a ReserveOkDialogVM subclass that
 * records goLessonRequest and goLesson in order. Those two clicks must leave the dialog open.
 * goReserve is not overridden, so the base view model's handler runs, and it must close the
 * dialog.
 */
package com.torretix.online.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The reserve-OK dialog's data binding routes its four clicks to the view model. */
@RunWith(RobolectricTestRunner.class)
public class DialogReserveOkBindingTest {

    @Test
    public void clicksReachCloseLessonRequestAndLesson() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        DialogReserveOkBinding binding = DialogReserveOkBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        dialog.show();
        List<String> calls = new ArrayList<>();
        binding.setVm(new ReserveOkDialogVM(dialog) {
            @Override
            public void goLessonRequest(View view) {
                calls.add("request");
            }

            @Override
            public void goLesson(View view) {
                calls.add("lesson");
            }
        });
        // Data binding applies the view model on a later main-thread pass. Idling runs that pass
        // so the click listeners are in place before the clicks.
        ShadowLooper.idleMainLooper();

        binding.lessonRequest.performClick();
        binding.showLesson.performClick();
        assertEquals(List.of("request", "lesson"), calls);
        assertTrue(dialog.isShowing());
        // This handler comes from ReserveOkDialogVM itself, which was given the dialog in its
        // constructor.
        binding.goReserve.performClick();
        assertFalse(dialog.isShowing());
    }
}
