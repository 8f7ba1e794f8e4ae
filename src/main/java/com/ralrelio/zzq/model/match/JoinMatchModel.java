/*
 * Holds one timeout value read from the "time_out_time" key; it stays 10 when the key is absent.
 */
package com.ralrelio.zzq.model.match;

import com.google.gson.annotations.SerializedName;

public final class JoinMatchModel {

    @SerializedName("time_out_time")
    public long timeOutTime = 10;

    public final long getTimeOutTime() {
        return timeOutTime;
    }

    public final void setTimeOutTime(long timeOutTime) {
        this.timeOutTime = timeOutTime;
    }
}
