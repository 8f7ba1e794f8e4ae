/*
 * Supplies the home pager with three fixed pages, StudyFragment, MemoryFragment and
 * CastleFragment, all built once in the constructor.
 */
package com.ralrelio.zzfamily.ui.newHomepage;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralrelio.zzfamily.ui.memory.MemoryFragment;
import com.ralrelio.zzfamily.ui.newHomepage.castle.CastleFragment;
import com.ralrelio.zzfamily.ui.newHomepage.study.StudyFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HomepageAdapter extends FragmentStateAdapter {
    /**
     * Fixed order: position 0 is StudyFragment, 1 is MemoryFragment and 2 is CastleFragment.
     * Positions beyond 2 throw in createFragment.
     */
    public final List<Fragment> fragments;

    public final List<Fragment> getFragments() {
        return this.fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public Fragment createFragment(int i) {
        // Returns the instance held in the list rather than building a new one on each call.
        return fragments.get(i);
    }

    public HomepageAdapter(Fragment fragment) {
        super(fragment);
        this.fragments = CollectionsKt.mutableListOf(
                new StudyFragment(),
                new MemoryFragment(),
                new CastleFragment()
        );
    }
}
