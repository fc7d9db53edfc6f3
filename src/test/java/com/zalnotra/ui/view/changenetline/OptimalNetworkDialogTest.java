/*
 * Checks the line-choice dialog, given two server lines with Beijing as the current one. The
 * current row must be marked, and OK must hand back the row last clicked or, with no click, just
 * dismiss. Each test builds its own activity and uses its own fragment tag.
 */
package com.zalnotra.ui.view.changenetline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.ui.activity.OneToManyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptimalNetworkDialogTest {

    /**
     * Written by the dialog callback. JUnit makes a new test instance for each test, so this
     * starts null every time.
     */
    private final ServiceBean[] picked = new ServiceBean[1];

    private OptimalNetworkDialog show(OneToManyActivity host, String tag) {
        OptimalNetworkDialog dialog = new OptimalNetworkDialog();
        dialog.setData(Arrays.asList(new ServiceBean("Beijing"), new ServiceBean("Frankfurt")), "Beijing");
        dialog.setCallBack(line -> picked[0] = line);
        dialog.showDialog(host.getSupportFragmentManager(), null, tag);
        // Idling the main looper runs the fragment transaction, so getDialog() returns a shown
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static View row(OptimalNetworkDialog dialog, int position) {
        RecyclerView list = dialog.getDialog().findViewById(R.id.tk_recyclerview);
        // The list is measured and laid out on each call, so view holders exist and reflect any
        // rebinding after a click.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickedLineIsHandedBackOnOk() {
        OneToManyActivity host = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        OptimalNetworkDialog dialog = show(host, "net1");
        assertEquals(View.VISIBLE, row(dialog, 0).findViewById(R.id.tk_iv_service_check).getVisibility());
        assertEquals(View.GONE, row(dialog, 1).findViewById(R.id.tk_iv_service_check).getVisibility());

        // Clicking a row only selects it; the callback fires when OK is pressed.
        row(dialog, 1).performClick();
        dialog.getDialog().findViewById(R.id.tk_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Frankfurt", picked[0].getServiceName());
        // Either result of dismissal passes: the fragment may drop its dialog or only hide it.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void okWithoutAPickOnlyCloses() {
        OneToManyActivity host = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        OptimalNetworkDialog dialog = show(host, "net2");
        dialog.getDialog().findViewById(R.id.tk_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(picked[0]);
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
