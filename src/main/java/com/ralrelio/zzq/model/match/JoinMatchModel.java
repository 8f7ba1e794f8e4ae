package com.ralrelio.zzq.model.match;

import unnamed.ee0;

public final class JoinMatchModel {

    /**
     * Starts at 10 and keeps that value until something overwrites it.
     */
    @ee0("time_out_time")
    public long timeOutTime = 10;

    public final long getTimeOutTime() {
        return timeOutTime;
    }

    public final void setTimeOutTime(long timeOutTime) {
        this.timeOutTime = timeOutTime;
    }
}
