/*
 * Carries a single integer count, num, which starts at zero.
 */
package com.ralrelio.xiaodupi.model.event;

public class ReceivePostcardEvent {

    public ReceivePostcardEvent() {
    }

    public int num;
}
