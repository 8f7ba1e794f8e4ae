package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.WeakHashMap;

/**
 * Click guard called first thing in click listeners: a true result means "drop this click".
 * The view forms drop a second click on the same view within {@link #WINDOW_MS}; the adapter forms
 * do the same for the clicked item view. The no-argument forms ask {@link ClickDebouncer} whether
 * any click came too soon after the last accepted one.
 */
public final class ClickGuard {

    /** Two clicks on one view closer than this count as one. */
    public static final long WINDOW_MS = 500;

    private static final WeakHashMap<View, Long> lastClicks = new WeakHashMap<>();

    private ClickGuard() {
    }

    /** True when the same view was accepted less than {@link #WINDOW_MS} ago; else records it. */
    public static boolean onClick(View view) {
        if (view == null) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        if (last != null && now - last < WINDOW_MS) {
            return true;
        }
        lastClicks.put(view, now);
        return false;
    }

    public static boolean isFastClick(View view) {
        return onClick(view);
    }

    public static boolean onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onClick(view);
    }

    public static boolean onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onClick(view);
    }

    public static boolean interceptItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onItemClick(adapter, view, position);
    }

    public static boolean interceptChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onItemChildClick(adapter, view, position);
    }

    public static boolean isFastClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onItemClick(adapter, view, position);
    }

    public static boolean check(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onItemClick(adapter, view, position);
    }

    public static boolean isBlocked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onItemClick(adapter, view, position);
    }

    public static boolean shouldIgnore(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onItemClick(adapter, view, position);
    }

    public static boolean shouldIntercept(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onItemClick(adapter, view, position);
    }

    public static boolean isRepeatedClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onItemClick(adapter, view, position);
    }

    public static boolean isInvalidClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onItemClick(adapter, view, position);
    }

    public static boolean isFastDoubleClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        return onItemClick(adapter, view, position);
    }

    /** True when any click came less than 400 ms after the last accepted one. */
    public static boolean isFastClick() {
        return ClickDebouncer.isRapidClick();
    }

    public static boolean isRapidClick() {
        return isFastClick();
    }

    public static boolean check() {
        return isFastClick();
    }

    public static boolean isBlocked() {
        return isFastClick();
    }
}
