/*
 * Has no fields, so only the type of an instance carries meaning.
 */
package com.ralrelio.xiaodupi.model.event;

public class CountDownFinishEvent {
    public CountDownFinishEvent() {
    }
}
