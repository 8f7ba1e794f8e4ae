/*
 * Overlay for a loading page that briefly shows a notice text when tapped. The constructor
 * inflates the layout, adjusts a top spacer when WatchEnvironment.instance.isXiaoXunPro reports
 * true, sets the notice text, and installs a click listener. A tap makes the notice visible and
 * posts a delayed task on the field Handler that hides it 1500 ms later. Taps while the notice is
 * already showing are ignored, so only one hide task is pending at a time.
 */
package com.ralrelio.xiaodupi.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ClickGuard;
import unnamed.LayoutIds;
import unnamed.ViewIds2;
import unnamed.WatchEnvironment;

/**
 * Description:骨骼页面加载中提示view
 */
public final class SkeletonLoadingNoticeView extends ConstraintLayout {

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, normally
     * the main thread, so the hide task runs there.
     */
    public final Handler handler = new Handler();

    public SkeletonLoadingNoticeView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.view_skeleton_loading,
                this, true);
        Space topSpacer = findViewById(ViewIds2.topSpacer);
        // The spacer is optional in the layout, hence the null check before adjusting it.
        if (WatchEnvironment.instance.isXiaoXunPro(getContext()) && topSpacer != null) {
            WatchEnvironment.instance.applySpacerMargin(topSpacer);
        }
        final TextView tvNotice = findViewById(ViewIds2.tv_traveling_notice);
        tvNotice.setText("等等再点我 > <");
        setOnClickListener(new View.OnClickListener() {
                               @Override public void onClick(@Nullable View v) {
                                   // When ClickGuard.onClick reports true the tap is dropped
                                   // before any state changes.
                                   if (ClickGuard.onClick(v)) {
                                       return;
                                   }
                                   // Skipping while visible avoids posting another hide task,
                                   // which would cut the next display short.
                                   if (tvNotice.getVisibility() == View.VISIBLE) {
                                       return;
                                   }
                                   tvNotice.setVisibility(View.VISIBLE);
                                   handler.postDelayed(new Runnable() {
                                                           @Override public void run() {
                                                               // INVISIBLE rather than GONE keeps the notice's
                                                               // space in the layout, so the surrounding views do
                                                               // not shift.
                                                               tvNotice.setVisibility(View.INVISIBLE);
                                                           }
                                                       }
                                          , 1500);
                               }
                           }
        );
    }

}
