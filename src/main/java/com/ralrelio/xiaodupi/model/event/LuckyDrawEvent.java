/*
 * Carries two int flags that both start at -1 until a setter or a direct field write changes them.
 * The accessors only read or write.
 */
package com.ralrelio.xiaodupi.model.event;

public final class LuckyDrawEvent {
    public int isEnable = -1;
    public int isReset = -1;

    public final int isEnable() {
        return this.isEnable;
    }

    public final int isReset() {
        return this.isReset;
    }

    public final void setEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public final void setReset(int isReset) {
        this.isReset = isReset;
    }
}
