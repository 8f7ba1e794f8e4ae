/*
 * Carries a cost, which starts at zero, and a new background image URL.
 */
package com.ralrelio.xiaodupi.model.event;

public class ChangeHomeItemEvent {
    public int cost = 0;
    public String newBgUrl;

}
