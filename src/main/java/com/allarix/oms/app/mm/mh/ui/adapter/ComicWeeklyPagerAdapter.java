/*
 * Supplies a ViewPager with one ComicWeeklyFragment per ComicWeekly.Data entry. Each fragment gets
 * its entry's up_time under the "upgradeTime" argument key, and each tab is titled with that
 * entry's name.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.allarix.oms.app.mm.mh.model.ComicWeekly;
import com.allarix.oms.app.mm.mh.ui.fragment.ComicWeeklyFragment;

import java.util.ArrayList;
import java.util.List;

public class ComicWeeklyPagerAdapter extends FragmentPagerAdapter {

    private List<ComicWeekly.Data> stringList = new ArrayList<>();

    public ComicWeeklyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ComicWeeklyPagerAdapter(FragmentManager fm , List<ComicWeekly.Data> stringList ) {
        super(fm);
        // The entries are copied into the adapter's own list, so later edits to the caller's list
        // do not change the page count. A null list makes addAll throw.
        this.stringList.clear();
        this.stringList.addAll(stringList);
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Fragment getItem(int arg0) {

        Fragment fragment = new ComicWeeklyFragment();
        Bundle bundle = new Bundle();
        // The bundle is attached first, so getArguments() returns that same bundle and putString
        // writes into it.
        fragment.setArguments(bundle);
        fragment.getArguments().putString("upgradeTime", stringList.get(arg0).up_time);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (stringList != null && !stringList.isEmpty()){
            return stringList.get(position).name;
        }
        // This is reached only when the list is empty, where getCount is 0.
        return super.getPageTitle(position);
    }

}
