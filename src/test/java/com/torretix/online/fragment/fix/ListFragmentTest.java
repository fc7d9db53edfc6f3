/*
 * Checks the fixed lesson-order list page for Amy against the Backend rule. setUp clears the
 * order-list cache before logging in. The test waits for the order row to load, checks its texts,
 * taps cancel, confirms with the Sure button of the dialog that appears, and waits for the list to
 * empty. It then asks the server for the order list to confirm it is empty there too.
 */
package com.torretix.online.fragment.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.Backend;
import com.torretix.online.R;
import com.torretix.online.bean.model.LessonOrder;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.BookingHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Cleared before login so the page and the later getLessonOrderList call are not answered
        // from an earlier test's cached list.
        Api.removeCacheForLessonOrderList();
        BookingHost.loginAmy();
    }

    /** S27: Amy's fixed order with Leo is listed; "give up" with a last date stops it on the server and empties the list. */
    @Test
    public void listsTheOrderAndGivesItUp() throws Exception {
        Activity activity = BookingHost.open(ListFragment.class, null, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the wait lasts until the first row shows the teacher's
        // name.
        BookingHost.await(() -> "Leo".equals(text(list, R.id.tv_teacher_name)));
        assertEquals("Daily Talk", text(list, R.id.tv_curriculum_name));
        // Only the end is checked, so whatever date text comes before the time range does not
        // matter.
        assertTrue(text(list, R.id.tv_lesson_time).endsWith(" 21:00-21:25"));
        // 80 points of the curriculum, 16 extra, 80 of the teacher
        assertTrue(text(list, R.id.tv_lesson_points).endsWith(" 176pts"));

        list.getChildAt(0).findViewById(R.id.bt_cancel).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The Sure button is found by its text inside the picker's window.
        button(picker.getWindow().getDecorView(), activity.getString(R.string.VT_Global_Sure)).performClick();
        BookingHost.await(() -> list.getAdapter().getItemCount() == 0);
        // await returns without failing on timeout, so the outcome is asserted here.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.refreshLayout).getVisibility());

        // A one-element array lets the anonymous callback hand back its result, since a local
        // variable it captures must be effectively final.
        List<?>[] orders = new List<?>[1];
        Api.getLessonOrderList(new TipCallBack<List<LessonOrder>>() {
            @Override
            public void onSuccess(List<LessonOrder> response) {
                orders[0] = response;
            }
        }, ApiParams.getNullParams());
        BookingHost.await(() -> orders[0] != null);
        assertEquals(0, orders[0].size());
    }

    private static String text(RecyclerView list, int id) {
        // Lays the list out on every call so rows appear once the data arrives.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Returns null while there are no rows, so await's condition keeps polling instead of
        // throwing.
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Depth-first; the first Button whose text matches exactly is returned, or null if there is
     * none.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
