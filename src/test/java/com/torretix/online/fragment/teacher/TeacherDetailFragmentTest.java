/*
 * Opens TeacherDetailFragment for teacher 11 through BookingHost, with amy logged in and a Backend
 * rule in place. It checks the header, bookmark toggling, the reserve button, the profile tab's
 * certificate preview and the review filter. The bookmark checks read the teacher back through
 * BookingHost.teacher(11), so the server's state is asserted rather than just the view. Waits go
 * through BookingHost.await because page loads and toggles finish asynchronously.
 */
package com.torretix.online.fragment.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.fragment.BookingHost;
import com.torretix.online.fragment.schedule.teacher.TeacherSchedule;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeacherDetailFragmentTest {
    /**
     * A JUnit rule, so the backend is set up before each test and torn down after it.
     */
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every page opens in amy's session.
        BookingHost.loginAmy();
    }

    private Activity openAna() throws InterruptedException {
        // Passes the teacher returned by BookingHost.teacher(11) under the fragment's PARAMS_KEY.
        return BookingHost.open(TeacherDetailFragment.class, TeacherDetailFragment.PARAMS_KEY, BookingHost.teacher(11));
    }

    /** S10: the teacher's name, points and rating; the bookmark toggles on the server and the page follows. */
    @Test
    public void showsTheTeacherAndTogglesTheBookmark() throws Exception {
        Activity activity = openAna();
        assertEquals("Ana", ((TextView) activity.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("50pts", ((TextView) activity.findViewById(R.id.tv_teacher_points)).getText().toString());
        assertEquals("4.85", ((TextView) activity.findViewById(R.id.tv_rating_num)).getText().toString());
        // The teacher starts out bookmarked, so the first tap below removes the bookmark.
        assertTrue(activity.findViewById(R.id.im_bookmark).isSelected());

        activity.findViewById(R.id.im_bookmark).performClick();
        BookingHost.await(() -> !activity.findViewById(R.id.im_bookmark).isSelected());
        assertFalse(activity.findViewById(R.id.im_bookmark).isSelected());
        // Reads the teacher back from the server side, so 0 proves that the removal reached the
        // backend and not only the icon.
        assertEquals(0, BookingHost.teacher(11).getIsBookMarked());

        // The surrounding v_bookmark view toggles as well, and here it switches the bookmark back
        // on.
        activity.findViewById(R.id.v_bookmark).performClick();
        BookingHost.await(() -> activity.findViewById(R.id.im_bookmark).isSelected());
        assertEquals(1, BookingHost.teacher(11).getIsBookMarked());
    }

    /** The reserve button opens the teacher's schedule. */
    @Test
    public void reserveOpensTheSchedule() throws Exception {
        Activity activity = openAna();
        activity.findViewById(R.id.reserve_button).performClick();
        assertTrue(BookingHost.page(AppHost.settle(activity)) instanceof TeacherSchedule);
    }

    /** S11: the profile tab shows the details; a TESOL tap previews the certificate, except for the review account. */
    @Test
    public void profileTabShowsDetailsAndCertificate() throws Exception {
        Activity activity = openAna();
        assertEquals("Philippines", ((TextView) activity.findViewById(R.id.tv_country)).getText().toString());
        assertEquals("female", ((TextView) activity.findViewById(R.id.tv_Gender)).getText().toString());
        assertEquals("Hello!", ((TextView) activity.findViewById(R.id.tv_teacher_introduce)).getText().toString());

        activity.findViewById(R.id.view_tesol).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview != null && preview.isShowing());
        preview.dismiss();

        // Round-trips the stored login student through JSON and swaps amy's email for the review
        // account's. Only that field changes, and the second tap then shows no preview.
        String reviewer = new Gson().toJson(SettingUtils.getLoginStudent()).replace("amy@demo.example", "review@demo.example");
        SettingUtils.setLoginStudent(new Gson().fromJson(reviewer, ApiLoginStudent.class));
        // Clears Robolectric's record of dialogs, so a null latest dialog proves that the second
        // tap opened nothing.
        ShadowDialog.reset();
        activity.findViewById(R.id.view_tesol).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // lets ButterKnife's debounce take clicks again (its flag is static: later tests need it)
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** S12: the reviews tab lists the reviews with a comment; the check box asks again with the empty ones too. */
    @Test
    public void reviewsTabFiltersEmptyComments() throws Exception {
        Activity activity = openAna();
        ((ViewPager) activity.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Forces a measure and layout on every poll so the RecyclerView creates child views, and
        // waits until two rows are laid out.
        BookingHost.await(() -> list.getAdapter() != null && layout(list).getChildCount() == 2);
        // the header and the review with a comment
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ben", ((TextView) list.getChildAt(1).findViewById(R.id.tv_student_name)).getText().toString());

        SmoothCheckBox withEmpty = activity.findViewById(R.id.SmoothCheckBox);
        // Ticking the box reloads the reviews with the empty comments included, which adds one
        // row.
        withEmpty.performClick();
        BookingHost.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    private static RecyclerView layout(RecyclerView list) {
        // A measure spec of zero is UNSPECIFIED, and the fixed 1000 by 2000 layout then gives the
        // rows room to be created and bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
