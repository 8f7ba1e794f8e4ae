/*
 * Backs a row of top-level tabs, each a SecondaryTabModel whose own filters list holds the
 * sub-options of that tab. selectTab moves the selected flag from the tab at selectedPosition to
 * the new one, redraws both rows and calls the listener, and convert then draws the indicator and
 * text colour from that flag. The filter methods act on the tab at selectedPosition through
 * getCurrentModel. They keep the chosen filter in that model's selectedFilterIndex, so each tab
 * remembers its own filter. Data must be loaded before selectTab is called, because it reads the
 * list at both positions.
 */
package com.ralrelio.xiaodupi.view.tabView;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutIds;
import kotlin.Unit;
import unnamed.ViewIds2;

public final class PrimaryTabAdapter extends BaseQuickAdapter<SecondaryTabModel, BaseViewHolder> {
    /**
     * Called from selectTab with the newly selected model. It is null until setOnTabSelectListener
     * is called, and selection still works without it.
     */
    public Function1<? super SecondaryTabModel, Unit> selectListener;
    /**
     * Index into getData() of the selected tab. It starts at 0, so before any selection
     * getCurrentModel returns the first tab if the list has one.
     */
    public int selectedPosition;

    public PrimaryTabAdapter() {
        super(LayoutIds.item_photo_tab, null);
    }

    /**
     * Returns early only when position is already selected and its model is flagged, so an
     * unflagged tab at the same index, as after new data, is still selected. Both selectedPosition
     * and position must be valid indices, because getData().get throws otherwise.
     */
    public final void selectTab(int position) {
        if (this.selectedPosition != position || !((SecondaryTabModel) getData().get(this.selectedPosition)).isSelected()) {
            ((SecondaryTabModel) getData().get(this.selectedPosition)).setSelected(false);
            notifyItemChanged(this.selectedPosition);
            ((SecondaryTabModel) getData().get(position)).setSelected(true);
            // The listener runs before selectedPosition is updated, so getSelectedPosition and
            // getCurrentModel still report the previous tab while it runs.
            Function1<? super SecondaryTabModel, Unit> listener = this.selectListener;
            if (listener != null) {
                listener.invoke(getData().get(position));
            }
            notifyItemChanged(position);
            this.selectedPosition = position;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, SecondaryTabModel secondaryTabModel) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        if (secondaryTabModel != null) {
            // The red dot shows only when getRed() is exactly 1, and any other value hides it.
            helper.setVisible(ViewIds2.vIndicator, secondaryTabModel.isSelected()).setVisible(ViewIds2.redDot, secondaryTabModel.getRed() == 1).setText(ViewIds2.tvTab, secondaryTabModel.getName()).setTextColor(ViewIds2.tvTab, Color.parseColor(secondaryTabModel.isSelected() ? "#FFC7653B" : "#FF6F3B1D"));
        }
    }

    public final void setOnTabSelectListener(Function1<? super SecondaryTabModel, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.selectListener = listener;
    }

    /**
     * Stores index as the current tab's selectedFilterIndex without notifying the view or the
     * listener. It is ignored when there is no current tab, when the tab has no filters, when
     * index is negative or already chosen, or when index is past the last filter. With three
     * filters, 2 is accepted and 3 is dropped.
     */
    public final void selectFilter(int index) {
        SecondaryTabModel currentModel = getCurrentModel();
        if (currentModel != null) {
            Collection filters = currentModel.getFilters();
            boolean noFilters = filters == null || filters.isEmpty();
            if (!noFilters) {
                if (index == currentModel.getSelectedFilterIndex() || index < 0) {
                    return;
                }
                List filterList = currentModel.getFilters();
                if (filterList != null) {
                    if (index <= CollectionsKt.getLastIndex(filterList)) {
                        currentModel.setSelectedFilterIndex(index);
                        return;
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Selects the first tab whose type equals the given one, and does nothing when none matches.
     * indexOf finds the tab by content equality, but any earlier equal tab would have the same
     * type and would have matched first, so the index is that of the tab found.
     */
    public final void selectTabByType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "default");
        Iterator it = getData().iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (Intrinsics.areEqual(((SecondaryTabModel) next).getType(), type)) {
                break;
            }
        }
        SecondaryTabModel secondaryTabModel = (SecondaryTabModel) next;
        if (secondaryTabModel != null) {
            selectTab(getData().indexOf(secondaryTabModel));
        }
    }

    /**
     * True only when a current tab exists and its filter list is non-null and non-empty.
     */
    public final boolean hasFilters() {
        SecondaryTabModel currentModel = getCurrentModel();
        if (currentModel != null) {
            Collection filters = currentModel.getFilters();
            return !(filters == null || filters.isEmpty());
        }
        return false;
    }

    /**
     * Returns the current tab's filter index, or null when the tab has no filters. While the index
     * is still -1, it picks the first filter whose type equals defaultFilter and stores it,
     * falling back to 0. For filter types a, b, c and default b it stores 1, and for default z it
     * stores 0. Later calls return whatever was stored, including a choice made by selectFilter.
     */
    public final Integer getDefaultFilterIndex() {
        Integer selectedIndex = null;
        if (!hasFilters()) {
            return null;
        }
        SecondaryTabModel currentModel = getCurrentModel();
        if (currentModel != null) {
            if (currentModel.getSelectedFilterIndex() == -1) {
                List filters = currentModel.getFilters();
                int i = 0;
                if (filters != null) {
                    Iterator it = filters.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(((SecondaryTabModel) it.next()).getType(), currentModel.getDefaultFilter())) {
                            break;
                        }
                        index++;
                    }
                    if (index != -1) {
                        i = index;
                    }
                    currentModel.setSelectedFilterIndex(i);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            selectedIndex = Integer.valueOf(currentModel.getSelectedFilterIndex());
        }
        return selectedIndex;
    }

    /**
     * Type of the filter at the current tab's stored index, so after selectFilter it names that
     * filter rather than the default one. Returns null when the tab has no filters.
     */
    public final String getDefaultFilterType() {
        Integer defaultFilterIndex = getDefaultFilterIndex();
        String type = null;
        if (defaultFilterIndex != null) {
            int intValue = defaultFilterIndex.intValue();
            SecondaryTabModel currentModel = getCurrentModel();
            if (currentModel != null) {
                List filters = currentModel.getFilters();
                if (filters != null) {
                    SecondaryTabModel secondaryTabModel = (SecondaryTabModel) filters.get(intValue);
                    if (secondaryTabModel != null) {
                        type = secondaryTabModel.getType();
                    }
                }
            }
        }
        return type;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final SecondaryTabModel getCurrentModel() {
        // With empty data getLastIndex is -1, so even position 0 yields null instead of throwing.
        if (this.selectedPosition > CollectionsKt.getLastIndex(getData())) {
            return null;
        }
        return (SecondaryTabModel) getData().get(this.selectedPosition);
    }

    public final String getCurrentType() {
        SecondaryTabModel currentModel = getCurrentModel();
        return currentModel != null ? currentModel.getType() : null;
    }
}
