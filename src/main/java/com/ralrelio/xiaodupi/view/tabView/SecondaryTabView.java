/*
 * Shows a row of primary tabs with a row of filters under it, kept in step through the primary
 * adapter. setTabInfo loads the tabs and selects the default one, and showFilters rebuilds the
 * lower row from the selected tab. A tap on either row updates the selection and reports (primary
 * type, filter type) to the listener. Red dots are observed only when a red-dot key and a
 * lifecycle owner are both set before setTabInfo. A generation counter keeps observers left over
 * from an earlier tab list from touching the current one.
 */
package com.ralrelio.xiaodupi.view.tabView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralrelio.xiaodupi.databinding.ViewSecondaryTabBinding;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import unnamed.RedDotManager;

/**
 * Two rows of tabs: the primary tabs of a {@link SecondaryTabInfo} and, under them, the filters of
 * the selected one. A tap on another tab or filter calls the tab change listener with the primary
 * type and the filter type. With a red-dot key and a lifecycle owner, the red dot of the tab of
 * type T follows the red-dot node "key_T".
 */
public class SecondaryTabView extends ConstraintLayout {
    private final ViewSecondaryTabBinding binding;
    private final PrimaryTabAdapter primaryAdapter = new PrimaryTabAdapter();
    private final SecondaryTabAdapter secondaryAdapter = new SecondaryTabAdapter();
    private LifecycleOwner lifecycleOwner;
    private Function2<? super String, ? super String, Unit> tabChangeListener;
    private String redDotKey;
    /**
     * Raised by each non-empty setTabInfo; each observer keeps the value it was made with and acts
     * only while the two match.
     */
    private int redDotGeneration;

    public SecondaryTabView(Context context) {
        this(context, null);
    }

    public SecondaryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewSecondaryTabBinding.inflate(LayoutInflater.from(context), this, true);
        binding.primaryTab.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.primaryTab.setAdapter(primaryAdapter);
        binding.secondaryTab.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.secondaryTab.setAdapter(secondaryAdapter);
        // A tap on the tab already selected returns at once, so it neither rebuilds the filters
        // nor reports a change.
        primaryAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == primaryAdapter.getSelectedPosition()) {
                return;
            }
            primaryAdapter.selectTab(position);
            SecondaryTabModel model = primaryAdapter.getCurrentModel();
            // Opening a tab with its dot on turns the dot off and refreshes that item. With a key,
            // node "key_type" is cleared too (key "shop", type "suit" gives "shop_suit"), so an
            // observer does not turn the dot back on.
            if (model != null && model.getRed() == 1) {
                model.setRed(0);
                primaryAdapter.notifyItemChanged(position);
                if (redDotKey != null) {
                    RedDotManager.setRedDot(redDotKey + "_" + model.getType(), false);
                }
            }
            showFilters();
            notifyTabChange();
        });
        secondaryAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == secondaryAdapter.getSelectedPosition()) {
                return;
            }
            // The filter index goes to the primary adapter as well, because getSecondaryTabType
            // reads the filter from that adapter, not from secondaryAdapter. Skipping that call
            // would report the old filter.
            secondaryAdapter.selectTab(position);
            primaryAdapter.selectFilter(position);
            notifyTabChange();
        });
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    /**
     * Replaces any earlier listener; with null, selections are no longer reported.
     */
    public void setOnTabChangeListener(Function2<? super String, ? super String, Unit> listener) {
        this.tabChangeListener = listener;
    }

    /**
     * Without a red-dot key, no dots are observed, and tapping a tab does not clear any node.
     */
    public void setTabInfo(SecondaryTabInfo info) {
        setTabInfo(info, null);
    }

    /** Shows the tabs of info with its default tab selected; no change is reported for it. */
    public void setTabInfo(SecondaryTabInfo info, String redDotKey) {
        this.redDotKey = redDotKey;
        // The list is copied, but the tab models are shared with info, and their selected and red
        // flags are changed in place.
        List<SecondaryTabModel> tabs = info == null ? new ArrayList<>() : new ArrayList<>(info.getTabList());
        primaryAdapter.setNewInstance(tabs);
        // With no tabs the filter row is emptied and no observers are added; redDotKey is still
        // replaced.
        if (tabs.isEmpty()) {
            secondaryAdapter.setNewInstance(new ArrayList<>());
            return;
        }
        // The loop does not break, so the last tab whose type equals the default wins: types [a,
        // b, b] with default b select index 2. With no match, the first tab is selected.
        int selected = 0;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(false);
            if (tabs.get(i).getType() != null && tabs.get(i).getType().equals(info.getDefaultTab())) {
                selected = i;
            }
        }
        tabs.get(selected).setSelected(true);
        primaryAdapter.selectedPosition = selected;
        primaryAdapter.notifyDataSetChanged();
        showFilters();
        // The lifecycle owner must already be set here; setting it later adds no observers for
        // this list.
        final int generation = ++redDotGeneration;
        if (redDotKey != null && lifecycleOwner != null) {
            for (SecondaryTabModel tab : tabs) {
                String key = redDotKey + "_" + tab.getType();
                // Tabs with no red-dot node are skipped, so their dot only changes through the tap
                // handler.
                if (RedDotManager.hasNode(key)) {
                    RedDotManager.observe(key, lifecycleOwner, red -> {
                        int index = primaryAdapter.getData().indexOf(tab);
                        // An observer returns when a newer setTabInfo has run or its tab has left
                        // the adapter's data. Without this check, a stale callback would change
                        // the dot of a replaced list.
                        if (generation != redDotGeneration || index < 0) {
                            return;
                        }
                        tab.setRed(Boolean.TRUE.equals(red) ? 1 : 0);
                        primaryAdapter.notifyItemChanged(index);
                    });
                }
            }
        }
    }

    /** The type of the selected primary tab, or null when there are no tabs. */
    public String getPrimaryTabType() {
        SecondaryTabModel model = primaryAdapter.getCurrentModel();
        return model == null ? null : model.getType();
    }

    /** The type of the selected filter of the primary tab, or null when it has none. */
    public String getSecondaryTabType() {
        return primaryAdapter.getDefaultFilterType();
    }

    private void showFilters() {
        SecondaryTabModel model = primaryAdapter.getCurrentModel();
        // A tab without filters yields an empty row, which is hidden below.
        List<SecondaryTabModel> filters = model == null || model.getFilters() == null
                ? new ArrayList<>() : new ArrayList<>(model.getFilters());
        Integer index = primaryAdapter.getDefaultFilterIndex();
        for (int i = 0; i < filters.size(); i++) {
            // Only the filter at the primary adapter's index is marked. Without an index no filter
            // is marked, but the selected position still falls back to 0.
            filters.get(i).setSelected(index != null && index == i);
        }
        secondaryAdapter.selectedPosition = index == null ? 0 : index;
        secondaryAdapter.setNewInstance(filters);
        binding.secondaryTab.setVisibility(filters.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Either type passed may be null: the primary when there are no tabs, the filter when the tab
     * has none.
     */
    private void notifyTabChange() {
        if (tabChangeListener != null) {
            tabChangeListener.invoke(getPrimaryTabType(), getSecondaryTabType());
        }
    }
}
