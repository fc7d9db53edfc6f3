/*
 * Checks that the language list adapter shows the mark only on checked rows and reports a clicked
 * row's abbreviation with its position. Two rows are parsed from JSON and bound in a real
 * RecyclerView laid out at 400 by 400, then the second row's container is clicked.
 */
package com.zalnotra.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classroomsdk.bean.LocationMessageBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnotra.R;
import com.zalnotra.ui.activity.OneToManyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationMessageAdapterTest {

    @Test
    public void checkedRowShowsItsMarkAndAClickGivesAbbreviationAndPosition() {
        OneToManyActivity host = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        // Gson's fromJson reads leniently, which is why unquoted names and single-quoted strings
        // parse here. The second row is the only checked one.
        List<LocationMessageBean.DataBean> rows = new Gson().fromJson(
                "[{name:'English',abbreviation:'en',checked:false},{name:'Deutsch',abbreviation:'de',checked:true}]",
                new TypeToken<List<LocationMessageBean.DataBean>>() { }.getType());
        LocationMessageAdapter adapter = new LocationMessageAdapter(host, rows, R.layout.tk_item_translation_language);
        // A one-slot array is used because the lambda may only capture effectively final locals.
        String[] picked = new String[1];
        adapter.setOnClickListener((name, position) -> picked[0] = name + "@" + position);

        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // Without measure and layout the RecyclerView creates no view holders, and the lookups
        // below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);

        View english = list.findViewHolderForAdapterPosition(0).itemView;
        View deutsch = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, english.findViewById(R.id.translation_language_item_iv).getVisibility());
        assertEquals(View.VISIBLE, deutsch.findViewById(R.id.translation_language_item_iv).getVisibility());

        // The click goes to the inner container view, not the row itself. The expected "de@1" is
        // row 1's abbreviation joined to its position.
        deutsch.findViewById(R.id.translation_language_item_cl).performClick();
        assertEquals("de@1", picked[0]);
    }
}
