/*
 * Detects a double tap on this layout and, on phones, captures the current activity's screen and
 * opens ScreenShotHandleDialog with the bitmap. Tap history lives in the shared TouchState fields,
 * so the last position, tap time and click time recorded by any view all take part in the
 * decision. onTouch only reacts to ACTION_DOWN and always returns false, which leaves the touch to
 * the layout's other handling.
 */
package com.ralrelio.common_watch.utils.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.FeatureFlags;
import unnamed.Logger;
import unnamed.ScreenCapture;
import unnamed.TouchState;

public class SuspensionLayout extends FrameLayout implements View.OnTouchListener {

    public final static String TAG = SuspensionLayout.class.getSimpleName();

    /**
     * Time of the last double tap accepted here. A new down within doubleClickInterval of it is
     * only logged, so a triple tap opens just one dialog.
     */
    public long lastDoubleClickTime = 0;
    /**
     * Milliseconds allowed between the two taps; the same value is used for every other time check
     * in onTouch.
     */
    public long doubleClickInterval = 500;

    public SuspensionLayout(@NonNull Context context) {
        this(context, null);
    }

    public SuspensionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuspensionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    public final void initTouchListener() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float gLastX = TouchState.lastX;
            float gLastY = TouchState.lastY;

            TouchState.lastX = event.getRawX();
            TouchState.lastY = event.getRawY();

            // Straight-line distance between this down and the previous globally recorded one.
            double distance = Math.sqrt((TouchState.lastX - gLastX) * (TouchState.lastX - gLastX)
                    + (TouchState.lastY - gLastY) * (TouchState.lastY - gLastY));

            long curTapTime = System.currentTimeMillis();
            //判断距离最近一次全局点击事件是否已超过判定间隔，全局点击有可能是其他区域的
            if (curTapTime - TouchState.lastClickTime >= doubleClickInterval) {
                if (curTapTime - lastDoubleClickTime < doubleClickInterval) {
                    //距离上次双击时间没有超过判定时间间隔
                    Logger.log(TAG, "距离上次双击时间很近");
                } else if (gLastX == 0 || gLastY == 0 || !(distance > TouchState.moveThreshold)
                        || curTapTime - TouchState.lastTapTime >= doubleClickInterval) {
                    // Reached when there was no previous position, when the finger stayed within
                    // moveThreshold, or when the last tap is already older than the interval.
                    // Example: close taps at 1000 ms and 1300 ms give 300 < 500, so the second one
                    // is a double tap. A second tap at 1600 ms only records a new tap time.
                    if (curTapTime - TouchState.lastTapTime < doubleClickInterval) {

                        //双击事件，在这里需要根据上面的各种条件判定是不是至少快速点击了两次
                        Logger.log(TAG, "双击");
                        lastDoubleClickTime = curTapTime;
                        TouchState.reset();
                        Activity activity = null;
                        // The context is used directly when it is an Activity, or unwrapped one
                        // level from a ContextThemeWrapper. Any other context yields no activity
                        // and no screenshot.
                        if (getContext() instanceof Activity) {
                            activity = (Activity) getContext();
                        } else if (getContext() instanceof ContextThemeWrapper
                                && ((ContextThemeWrapper) getContext()).getBaseContext() instanceof Activity) {
                            activity = (Activity) ((ContextThemeWrapper) getContext()).getBaseContext();
                        }
                        if (activity != null) {
                            // Tablets get no screenshot dialog, even after a double tap.
                            if (!FeatureFlags.TabletUtils.isTablet()) {
                                final Bitmap screenShotBitmap = ScreenCapture.capture(activity);
                                ScreenShotHandleDialog screenShotHandleDialog = new ScreenShotHandleDialog(getContext());
                                screenShotHandleDialog.setScreenShotBitmap(screenShotBitmap);
                                screenShotHandleDialog.show();
                            }
                        }
                    } else {
                        Logger.log(TAG, "超出判定间隔");
                        TouchState.lastTapTime = curTapTime;
                    }
                } else {
                    Logger.log(TAG, "移动距离过大，重置双击事件");
                    // A recent tap far from this one cancels the pending double tap.
                    TouchState.lastTapTime = 0;
                    TouchState.reset();
                }
            } else {
                Logger.log(TAG, "有全局点击事件，重置lastClickTime");
                TouchState.lastTapTime = 0;
                TouchState.reset();
            }
        }
        return false;
    }
}
