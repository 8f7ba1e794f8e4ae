/*
 * Holds one public int index, set by the only constructor.
 */
package com.ralrelio.xiaodupi.model.event;

public class NavigationSelectEvent {
    public int index = 0;

    public NavigationSelectEvent(int index) {
        this.index = index;
    }
}
