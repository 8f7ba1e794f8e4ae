/*
 * Event object carrying one integer status for an account quit.
 */
package com.ralrelio.zzq.model.event;

public class AccountQuitEvent {
    public int status;

    public AccountQuitEvent(int status) {
        this.status = status;
    }
}
