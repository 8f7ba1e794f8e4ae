/*
 * Serves pages from the public fragments list: each position indexes into the list, and the page
 * count is the list's size.
 */
package com.ralrelio.xiaodupi.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * This list must be assigned before the pager queries the adapter, since getCount and getItem
     * read it without a null check.
     */
    public List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    protected MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
