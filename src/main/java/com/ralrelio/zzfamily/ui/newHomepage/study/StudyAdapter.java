/*
 * Feeds ViewPager2 one PhotoListFragment per photo tab. updateTabs rebuilds the whole fragment
 * list from the tab info. The pager tells fragments apart by identity hash through getItemId and
 * containsItem, so fresh instances count as new items.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralrelio.xiaodupi.model.photo.PhotoListModel;
import com.ralrelio.zzfamily.model.homepage.PhotoTabInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StudyAdapter extends FragmentStateAdapter {

    /**
     * Only updateTabs fills or replaces this list. createFragment returns these stored instances
     * instead of building new ones.
     */
    public final List<PhotoListFragment> fragments = new ArrayList<>();

    public StudyAdapter(StudyFragment fragment) {
        super((Fragment) fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    // Each fragment instance has its own id, so the pager drops the old tabs' fragments and shows
    // the ones updateTabs put in their place.
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        // The pager calls this to check whether a kept fragment's id still belongs to the data.
        // Ids of cleared fragments return false, so those fragments are removed.
        for (PhotoListFragment fragment : fragments) {
            if (System.identityHashCode(fragment) == itemId) {
                return true;
            }
        }
        return false;
    }

    public final PhotoListFragment getItem(int position) {
        // Returns null for a position outside the list, for example 3 when there are three tabs.
        return (PhotoListFragment) CollectionsKt.getOrNull(fragments, position);
    }

    public final void updateTabs(List<PhotoTabInfo> tabInfo, PhotoListModel showingModel) {
        Intrinsics.checkNotNullParameter(tabInfo, "tabInfo");
        List<PhotoListFragment> fragments = this.fragments;
        Iterable tabs = tabInfo;
        // Presizes the list to the tab count, or to 10 when the Iterable's size is not known.
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(tabs, 10));
        Iterator iterator = tabs.iterator();
        int i = 0;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object item = iterator.next();
            int next = i + 1;
            PhotoListModel model = null;
            // i only goes negative after an int overflow past Integer.MAX_VALUE tabs, and that
            // case throws.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PhotoTabInfo info = (PhotoTabInfo) item;
            PhotoListFragment.Companion companion = PhotoListFragment.Companion;
            // With three tabs, i becomes 1, 2 and 3 here in turn, so only the first fragment gets
            // showingModel and the other two get null.
            i = next;
            // only the first tab receives the already loaded model
            if (i == 1)
                model = showingModel;
            collection.add(companion.newInstance(info, model));
        }

        // New fragments replace the old ones, so a second call does not keep the old tabs.
        fragments.clear();
        fragments.addAll((List) collection);
        this.notifyDataSetChanged();
    }
}
