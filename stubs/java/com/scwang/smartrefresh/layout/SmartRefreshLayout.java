/*
 * Follows one pull-down gesture from the touch handlers into the offset mSpinner, which onLayout
 * applies to both content and header, and steps RefreshState from None through ReleaseToRefresh
 * and Refreshing back to None.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's {@code SmartRefreshLayout} (com.scwang.smartrefresh.layout), a
 * library no registry serves. It holds one content view; pulling the content down while it is at its top
 * moves it (and the header above it) down, and letting go past the header's height starts a refresh:
 * the header and the listener are told, the content stays pulled by the header's height until
 * {@code finishRefresh}, then it goes back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /** Header height used while the header has not measured (or when there is none). */
    private static final int DEFAULT_HEADER_DP = 100;
    /** The content moves this much per pixel the finger moves. */
    private static final float DRAG_RATE = 0.5f;
    /** The longest pull, in header heights. */
    private static final float MAX_DRAG_RATE = 2.5f;

    private RefreshHeader mHeader;
    /** Whether the header has been told its measured height. */
    private boolean mHeaderInitialized;
    private OnRefreshListener mRefreshListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private int mHeaderHeight;
    private float mTouchY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    };
    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = Math.round(DEFAULT_HEADER_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /**
     * Whether a pull up may load more. This stand-in has no pull-up loading (lists load more through
     * their adapters), so the flag is only kept.
     */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        mHeaderInitialized = false;
        if (header != null) {
            View view = header.getView();
            LayoutParams params = view.getLayoutParams();
            addView(view, 0, params != null ? params
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh(true);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        int stay = mHeader != null ? mHeader.onFinish(this, success) : 0;
        setState(RefreshState.RefreshFinish);
        if (stay > 0) {
            postDelayed(mFinish, stay);
        } else {
            mFinish.run();
        }
        return this;
    }

    /** The state the pull is in. */
    public RefreshState getState() {
        return mState;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null || child != mHeader.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        View content = content();
        if (content != null) {
            content.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            LayoutParams params = header.getLayoutParams();
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            int measured = header.getMeasuredHeight();
            if (!mHeaderInitialized || (measured > 0 && measured != mHeaderHeight)) {
                mHeaderHeight = measured > 0 ? measured : mHeaderHeight;
                mHeaderInitialized = true;
                mHeader.onInitialized(mKernel, mHeaderHeight, maxDrag());
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            content.layout(0, mSpinner, content.getMeasuredWidth(), mSpinner + content.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(0, mSpinner - header.getMeasuredHeight(), header.getMeasuredWidth(), mSpinner);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (canStartPull(ev.getY() - mTouchY)) {
                    mDragging = true;
                    mTouchY = ev.getY();
                }
                return mDragging;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return mEnableRefresh && mState == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (!canStartPull(ev.getY() - mTouchY)) {
                        return mEnableRefresh;
                    }
                    mDragging = true;
                    mTouchY = ev.getY();
                }
                onPull(ev.getY() - mTouchY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                return false;
            default:
                return mDragging;
        }
    }

    private boolean canStartPull(float dy) {
        View content = content();
        return mEnableRefresh && mState == RefreshState.None && dy > mTouchSlop
                && (content == null || !content.canScrollVertically(-1));
    }

    private void onPull(float dy) {
        moveSpinner(Math.max(0, Math.min(maxDrag(), Math.round(dy * DRAG_RATE))), true);
        setState(mSpinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
    }

    private void onRelease(boolean lifted) {
        if (lifted && mState == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            if (mHeader != null) {
                mHeader.onReleased(this, mHeaderHeight, maxDrag());
            }
            // In this stub the content jumps straight to the header's height, and moveSpinner(0)
            // jumps it back, with only a requestLayout, unlike the library, which animates each
            // rebound.
            moveSpinner(mHeaderHeight, false);
            setState(RefreshState.Refreshing);
            if (mHeader != null) {
                mHeader.onStartAnimator(this, mHeaderHeight, maxDrag());
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else {
            setState(RefreshState.PullDownCanceled);
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    private int maxDrag() {
        return Math.round(mHeaderHeight * MAX_DRAG_RATE);
    }

    private void moveSpinner(int spinner, boolean dragging) {
        if (spinner == mSpinner) {
            return;
        }
        mSpinner = spinner;
        if (mHeader != null) {
            mHeader.onMoving(dragging, spinner * 1f / mHeaderHeight, spinner, mHeaderHeight, maxDrag());
        }
        requestLayout();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
    }
}
