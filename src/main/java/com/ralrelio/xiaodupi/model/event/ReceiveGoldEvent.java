/*
 * Holds one public gold amount that stays 0 until set.
 */
package com.ralrelio.xiaodupi.model.event;

public class ReceiveGoldEvent {
    public int gold;
}
