/*
 * Holds one public int status, set by the only constructor.
 */
package com.ralrelio.xiaodupi.model.event;

public class AccountQuitEvent {
    public int status;

    public AccountQuitEvent(int status) {
        this.status = status;
    }
}
