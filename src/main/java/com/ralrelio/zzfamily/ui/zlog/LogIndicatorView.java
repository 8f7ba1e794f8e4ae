/*
 * Vertical drag indicator. A touch sets a progress between 0 and 1, moves the progress thumb by
 * its top margin and reports the value to an optional listener. The view starts fully transparent.
 * Lifting or cancelling the touch posts a 200 ms fade-out animation to run 2000 ms later, and a
 * new press removes that pending run from the thumb.
 */
package com.ralrelio.zzfamily.ui.zlog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrelio.zzfamily.R;

public class LogIndicatorView extends RelativeLayout implements View.OnTouchListener, Runnable {
    public interface OnProgressChangeListener {
        void onProgressChanged(float progress);
    }

    @BindView(R.id.view_progress)
    public View viewProgress;

    public float progress;
    /**
     * Optional. When it is null, progress still moves the thumb but nobody is told.
     */
    public OnProgressChangeListener listener;

    public void setListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public LogIndicatorView(Context context) {
        this(context, null);
    }

    public LogIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_log_indicator, this, true);
        ButterKnife.bind(this);

        setOnTouchListener(this);
        // Alpha 0 keeps the view invisible until its alpha is raised elsewhere.
        setAlpha(0.f);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
    }

    public void rescheduleHide() {
        scheduleHide();
    }

    public void scheduleHide() {
        removeCallbacks(this);
        viewProgress.postDelayed(this, 2000);
    }

    public final void updateProgressAt(float y) {
        // Example: a view height of 500, a thumb of 50 and y of 225 give 225 / 450 = 0.5. The
        // divisor is the distance the thumb can travel.
        float progress = y / (getHeight() - viewProgress.getHeight());
        if (setProgress(progress) && listener != null) {
            listener.onProgressChanged(this.progress);
        }
    }

    public final boolean setProgress(float progress) {
        this.progress = progress;
        // Clamps to [0, 1], so touches above or below the view pin the thumb at the ends.
        this.progress = Math.min(this.progress = Math.max(progress, 0.f), 1.f);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewProgress.getLayoutParams();
        // The top margin is progress times the view height minus the thumb's layout-param height.
        lp.topMargin = (int) (this.progress * (getHeight() - lp.height));
        viewProgress.setLayoutParams(lp);
        // Always true, so updateProgressAt notifies the listener on every touch update.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break: a press falls through and also updates the position.
                viewProgress.removeCallbacks(this);
            case MotionEvent.ACTION_MOVE:
                updateProgressAt(event.getY());
                break;

            case MotionEvent.ACTION_UP:
                scheduleHide();
                break;

            case MotionEvent.ACTION_CANCEL:
                scheduleHide();
                break;
        }

        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void run() {
        AlphaAnimation aa = new AlphaAnimation(1.f, 0.f);
        aa.setDuration(200);
        startAnimation(aa);
    }
}
