/*
 * Immutable event pairing an integer scroll state with a float scroll percentage, both fixed in
 * the constructor and read back through final getters.
 */
package com.ralrelio.zzq.model.event;

/**
 * 匹配成功弹窗滑动状态变化事件
 *
 * state         滑动状态
 * scrollPercent 滑动百分比
 */
public final class OnMatchSuccessDialogScrollStateChangedEvent {
    public final int state;
    public final float scrollPercent;

    public OnMatchSuccessDialogScrollStateChangedEvent(int state, float scrollPercent) {
        this.state = state;
        this.scrollPercent = scrollPercent;
    }

    public final float getScrollPercent() {
        return scrollPercent;
    }

    public final int getState() {
        return state;
    }
}
