/*
 * Keeps its own list of the caller's items, so later changes to that list are not seen until
 * setItems runs again; a null list leaves it empty.
 */
package com.ralrelio.common_watch.view.datepicker.wheelview;

import java.util.ArrayList;
import java.util.List;

/** The items of a {@link WheelView}, shown by their text. */
public class ArrayWheelAdapter {

    private final List<Object> items = new ArrayList<>();

    public void setItems(List<?> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        // An index out of range returns an empty string instead of throwing.
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }
}
