/*
 * Pages a caller-built list of fragments, with optional tab titles from a parallel list of
 * strings.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> listfragment;

    private List<String> stringList;

    public MyFragmentPagerAdapter(FragmentManager fm , List<Fragment> list) {
        super(fm);
        // The caller's list is kept by reference, so page count and pages follow whatever that
        // list holds at call time.
        listfragment = list;
    }
    public MyFragmentPagerAdapter(FragmentManager fm , List<Fragment> list, List<String> stringList ) {
        super(fm);
        listfragment = list;
        this.stringList = stringList;
    }
    @Override
    public int getCount() {
        return listfragment.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        return listfragment.get(arg0);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the same index as the fragment, so the title list must be at least as
        // long as the fragment list. Without titles, the superclass default is used.
        if (stringList != null && !stringList.isEmpty()){
            return stringList.get(position);
        }
        return super.getPageTitle(position);
    }
}
