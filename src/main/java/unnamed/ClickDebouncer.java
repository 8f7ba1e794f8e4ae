/*
 * Decides whether a click counts as a repeat inside a shared 400 ms window, in two independent
 * ways. tryMark keeps per-token entries in a static set and removes each one later through the
 * main-thread Handler. isRapidClick compares the clock against one static timestamp that every
 * caller shares.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

/**
 * 点击防抖工具：按 token 或按全局时间间隔判断是否为连续点击
 */
public class ClickDebouncer {

    private static final long MINIMUM_DELAY = 400;  // 防抖时间（单位：毫秒）
    public static long lastClickTime;
    public static HashSet<Object> pendingTokens = new HashSet<>();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HashSet getPendingTokens() {
        return pendingTokens;
    }

    /**
     * 尝试标记一个 token（使用外部传入的唯一标识对象）
     * @param token 本次点击的唯一标识
     * @return 如果该 token 在延迟时间内已经标记过，返回 true；否则返回 false 并启动延迟移除
     */
    public static boolean tryMark(final Object token) {
        if (pendingTokens.contains(token)) {
            return true; // 已存在，说明属于连续点击
        }

        // 加入 token
        pendingTokens.add(token);

        // 主线程延迟移除
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The removal is timed from the first mark only. A token marked at t=0 returns
                // true at t=300, but that repeat does not extend the window. The token is accepted
                // again once this runs at about t=400.
                getPendingTokens().remove(token);
            }
        }, MINIMUM_DELAY);

        return false;  // 首次点击
    }

    /**
     * 快速判断是否为连续点击,true 表示为连续点击
     *
     * @return 当前是否是短时间内第二次点击
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call returns false. Only accepted clicks move
        // the stamp. With a stamp of 1000, a call at 1300 returns true and leaves the stamp at
        // 1000. A call at 1400 returns false and sets the stamp to 1400.
        if (currentTime - lastClickTime >= MINIMUM_DELAY) {
            lastClickTime = currentTime;
            return false;// 非连续点击
        }
        return true; // 连续点击
    }

    public static boolean isFastClick() {
        return isRapidClick();
    }
}
