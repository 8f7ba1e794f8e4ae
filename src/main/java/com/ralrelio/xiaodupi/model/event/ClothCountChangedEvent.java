/*
 * Event carrying one int amount, passed in through the constructor.
 */
package com.ralrelio.xiaodupi.model.event;

public class ClothCountChangedEvent {
    public int increase;

    public ClothCountChangedEvent(int increase) {
        this.increase = increase;
    }
}
