/*
 * A horizontal scrolling comment overlay. addDanmaku inflates and measures a view per item and
 * appends it to pendingViews. A background HandlerThread handles one message every 3 seconds: it
 * takes the head view, posts its animation to the main thread, and puts it back at the tail, so
 * the queue cycles without end. Each animation slides a view from the right edge until it is fully
 * off the left over 6 seconds, then removes it. start sends the first message once the size is
 * known. Detaching stops the thread, and attaching again restarts it.
 */
package com.ralrelio.zzq.view.danmaku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import unnamed.DanmakuItem;
import unnamed.Logger;
import unnamed.LayoutIds;
import unnamed.TrackingHelper;
import unnamed.ViewIds;

/**
 * 滚弹幕View
 */
public class DanmakuView extends FrameLayout {

    /**
     * Usable size in pixels, excluding padding. Zero means not known yet, and start then measures
     * it after layout.
     */
    public int viewWidth;
    /**
     * Set the same way as viewWidth, either through setHeight or by start's deferred measurement.
     */
    public int viewHeight;

    /**
     * When true, every item uses topGravity with no top margin instead of a random row from
     * pickRow.
     */
    public boolean topAligned;
    /**
     * Set on the first animation and never cleared in this class. Once true, start stops sending
     * kickoff messages, because the query loop already reschedules itself.
     */
    public boolean animating;

    /**
     * Filled on the caller's thread by inflateDanmaku and cycled by the query thread. Both lock on
     * this list.
     */
    public LinkedList<View> pendingViews = new LinkedList<>();
    /**
     * Built with no looper argument, so it posts to the thread that constructed the view;
     * animateView has to run there because it changes the view tree.
     */
    public Handler mainHandler = new Handler();
    public int topGravity = Gravity.CENTER_VERTICAL;
    /**
     * Makes the deferred measurement in start run only once, even if start is called again before
     * it runs.
     */
    public boolean layoutDone = false;

    /**
     * Top margins of rows currently in use. A row is added in pickRow and removed when its view's
     * animation ends, using the margin stored as the view's tag.
     */
    public Set<Integer> usedRows = new HashSet<>();
    /**
     * Pixels kept clear at the top edge; pickRow also uses it to pull a clamped row back from the
     * bottom.
     */
    public int rowPadding = 10;
    public int rowCount;
    /**
     * Row given to the previous item, which pickRow avoids unless there is only one row.
     */
    public int lastRow;

    public HandlerThread queryThread;
    public Handler queryHandler;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startQueryThread();
    }

    private void startQueryThread() {
        queryThread = new HandlerThread("query");
        queryThread.start();

        // Each message moves only one view, so with N queued items a given item comes around every
        // 3·N seconds.
        queryHandler = new Handler(queryThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                synchronized (pendingViews) {
                    View first = pendingViews.poll();
                    if (first != null) {
                        // The view is touched only on the main thread; the query thread just
                        // chooses which view goes next.
                        mainHandler.post(() -> DanmakuView.this.animateView(first));
                        // Re-queued at the tail so items keep cycling instead of being shown once.
                        pendingViews.offerLast(first);
                    }
                }

                // Reschedules even when the queue is empty, so items added later are picked up
                // without another call to start.
                sendEmptyMessageDelayed(0, 3000);
            }
        };
    }

    /**
     * Splits the height into equal rows, one item tall. For example, viewHeight 300 with a 40 px
     * item gives 7 rows spaced 42 px apart, so the candidates are 0, 42, … 252. A candidate of 0
     * becomes rowPadding (10).
     */
    public final int pickRow(View view) {
        rowCount = viewHeight / view.getMeasuredHeight();
        // If the item is taller than the view, integer division gives 0, so at least one row is
        // forced.
        if (rowCount <= 1) {
            rowCount = 1;
        }

        int row;
        while (true) {
            row = (int) (Math.random() * rowCount) * (viewHeight / rowCount);
            // Clamps a row that would overflow the bottom to just above it, rowPadding in from the
            // bottom edge.
            if (row > (viewHeight - view.getMeasuredHeight())) {
                row = viewHeight - view.getMeasuredHeight() - (rowPadding);
            }
            if (row == 0) {
                row = rowPadding;
            }

            // Only records the row; picking avoids just lastRow, as the check below shows.
            if (!usedRows.contains(row)) {
                usedRows.add(row);
            }

            // Keeps drawing until the row differs from the last one, so consecutive items never
            // share a row unless there is only one row.
            if (lastRow != row || rowCount == 1) {
                break;
            }
        }
        lastRow = row;
        return row;
    }

    public void addDanmaku(DanmakuItem item) {
        inflateDanmaku(item);
    }

    /**
     * Call after adding items. If the size is already known, the loop starts at once; otherwise it
     * starts after a layout pass has given the view a size.
     */
    public void start(boolean topAligned) {
        this.topAligned = topAligned;

        if (viewWidth != 0 && viewHeight != 0) {
            if (!animating) {
                queryHandler.sendEmptyMessage(0);
            }
        } else {
            Logger.log("DanmakuView  addOnGlobalLayoutListener");
            // post runs after the pending layout work on the main thread, so getWidth and
            // getHeight then hold real sizes.
            post(() -> {
                if (layoutDone) {
                    return;
                }
                layoutDone = true;

                // A width or height already given through setWidth or setHeight is kept; only zero
                // values are measured.
                if (viewWidth == 0) {
                    viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                }

                if (viewHeight == 0) {
                    viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                }

                if (!animating) {
                    Logger.log("DanmakuView  send message");
                    queryHandler.sendEmptyMessage(0);
                }
            });
        }

    }

    public boolean hasPending() {
        return pendingViews.size() > 0;
    }

    /**
     * A null item is ignored. The view is measured here because pickRow and animateView depend on
     * its measured size.
     */
    public final void inflateDanmaku(DanmakuItem item) {
        if (item == null) {
            return;
        }
        View view = View.inflate(getContext(), LayoutIds.item_danmaku, null);
        TextView textView = view.findViewById(ViewIds.tv_text);
        textView.setText(item.getText());
        // Zero specs mean UNSPECIFIED on both axes, so the view takes its natural size.
        view.measure(0, 0);
        synchronized (pendingViews) {
            pendingViews.offerLast(view);
        }
    }

    public final void animateView(View view) {
        // A view still on screen from the previous pass is left to finish its animation.
        if (indexOfChild(view) >= 0) {
            return;
        }
        animating = true;

        LayoutParams layoutParams = new LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
        // Starts just past the right edge, so the item slides in from off screen.
        layoutParams.leftMargin = viewWidth;

        if (topAligned) {
            layoutParams.gravity = Gravity.LEFT | topGravity;
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.topMargin = pickRow(view);
        }

        view.setLayoutParams(layoutParams);
        // Stored so the end listener can free this row; for top-aligned items the tag is 0.
        view.setTag(layoutParams.topMargin);

        TrackingHelper.track();
        // Runs until the left margin equals minus the item's width, so it ends fully past the left
        // edge. For example, a 1080 px view and a 200 px item travel 1280 px in 6 s, about 213 px
        // per second.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(viewWidth, -view.getMeasuredWidth());
        valueAnimator.addUpdateListener(animation -> {
            layoutParams.leftMargin = (int) animation.getAnimatedValue();
            view.setLayoutParams(layoutParams);
        });

        // Adding a view that already has a parent throws.
        if (indexOfChild(view) < 0) {
            addView(view);
        }
        valueAnimator.setDuration(6000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start(); // 执行动画
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearAnimation();
                usedRows.remove(view.getTag());
                // Removing the view lets the same view instance be added again when the queue
                // brings it around.
                removeView(view);
                animation.cancel();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending loop message and any posted animations. The thread field is cleared so
        // onAttachedToWindow knows to start a new one.
        queryHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        queryThread.quitSafely();
        queryThread = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach quit the query thread, so a view attached again gets a new one and the loop
        // resumes if it was running.
        if (queryThread == null) {
            startQueryThread();
            if (animating) {
                queryHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * A nonzero value set before start skips the deferred measurement of the height.
     */
    public void setHeight(int h) {
        this.viewHeight = h;
    }

    public void setTopGravity(int gravity) {
        this.topGravity = gravity;
    }

    /**
     * A nonzero value set before start skips the deferred measurement of the width.
     */
    public void setWidth(int w) {
        this.viewWidth = w;
    }

}
