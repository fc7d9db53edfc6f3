/*
 * Checks the bookmarked-teacher list page against the Backend rule, logged in as Amy through
 * BookingHost. The list helper forces a layout so rows exist as child views, and findText locates
 * the manage action by its text. One test checks the single row and opens the teacher's detail.
 * The other switches to manage mode, confirms the removal, and then checks the empty state and the
 * server's bookmark flag.
 */
package com.torretix.online.fragment.bookmark_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.R;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.fragment.BookingHost;
import com.torretix.online.fragment.teacher.TeacherDetailFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        BookingHost.loginAmy();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView only creates row views during layout, and nothing lays it out by itself
        // here. measure(0, 0) asks for unspecified sizes, and layout gives it 1000x2000 to fill
        // with rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** S26: Amy's bookmarked teacher is listed; a tap on the row's button opens the teacher's detail page. */
    @Test
    public void listsTheBookmarkedTeachersAndOpensOne() throws Exception {
        // A null key and value give an empty argument bundle, as the page is opened without
        // parameters.
        Activity activity = BookingHost.open(ListFragment.class, null, null);
        RecyclerView list = list(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Ana", ((TextView) row.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("50pts", ((TextView) row.findViewById(R.id.tv_teacher_points)).getText().toString());
        assertEquals("1/30", ((TextView) row.findViewById(R.id.tv_bookmrak_total)).getText().toString());

        row.findViewById(R.id.s_button).performClick();
        // AppHost.settle is expected to return the activity that the click brought to the top,
        // which hosts the detail page.
        Activity detail = AppHost.settle(activity);
        assertTrue(BookingHost.page(detail) instanceof TeacherDetailFragment);
        assertEquals("Ana", ((TextView) detail.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("1/30", ((TextView) detail.findViewById(R.id.bookmark_tip)).getText().toString());
    }

    /** In manage mode the row's button asks, and "sure" removes the bookmark on the server; the empty list shows its state. */
    @Test
    public void manageModeRemovesABookmark() throws Exception {
        Activity activity = BookingHost.open(ListFragment.class, null, null);
        RecyclerView list = list(activity);
        // The manage action has no id in use here, so it is found by its localized text.
        TextView manage = findText(activity.getWindow().getDecorView(), activity.getString(R.string.VT_Mine_MyCollection_Manage));
        manage.performClick();
        // list is called again so the rows are laid out anew after manage mode changed them.
        list(activity).getChildAt(0).findViewById(R.id.s_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        // Waits for both the empty adapter and the hidden list; await gives up silently after
        // about 10 s, hence the assertion below.
        BookingHost.await(() -> list.getAdapter().getItemCount() == 0 && activity.findViewById(R.id.refreshLayout).getVisibility() == View.GONE);

        assertEquals(View.GONE, activity.findViewById(R.id.refreshLayout).getVisibility());
        // Reads the teacher back from the server, so the removal is checked beyond the screen.
        Teacher ana = BookingHost.teacher(11);
        assertEquals(0, ana.getIsBookMarked());
    }

    /**
     * Depth-first over the view tree; the first TextView with exactly this text wins, and null
     * means none.
     */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
