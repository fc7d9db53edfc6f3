// Stand-in for the room module's doc-library pager: one page per list fragment.
package com.bokecc.room.drag.view.fragment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bokecc.room.drag.view.fragment.BaseFragment2;

import java.util.ArrayList;

public class DocLibPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BaseFragment2> fragments;

    public DocLibPagerAdapter(FragmentManager fm, ArrayList<BaseFragment2> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
