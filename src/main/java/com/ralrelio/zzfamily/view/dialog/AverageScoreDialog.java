/*
 * Pops up a score such as 85.5 as up to four single digits with a decimal point, over a background
 * image that spins continuously. It plays an award sound and closes itself after 700 ms or on a
 * tap. onCreate splits the score text on dots and shows the first two characters of the first two
 * parts in their own digit groups, hiding any group that has no character. The animator and
 * handler start when the window is attached and are released when it is detached, so neither the
 * spin nor a pending dismiss outlives the window.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseDialog;

import java.util.List;

import kotlin.text.StringsKt;
import unnamed.ClickGuard;
import kotlin.collections.CollectionsKt;
import unnamed.SoundManager;

/**
 * 显示平均分的弹窗
 */

public final class AverageScoreDialog extends BaseDialog {
    /**
     * A null score hides every digit group and the point. The text is split on dots, not parsed as
     * a number.
     */
    public final String score;
    public final int layoutId = R.layout.family_dialog_average_score;
    /**
     * One full turn every 3000 ms, restarting from 0 without end. Its target is set in
     * onAttachedToWindow, once the view exists.
     */
    public final ObjectAnimator rotationAnimator = new ObjectAnimator();
    public final Handler handler = new Handler();

    public AverageScoreDialog(String score, Context context) {
        super(context, R.style.CommonDialog);
        this.score = score;
        rotationAnimator.setPropertyName("rotation");
        rotationAnimator.setFloatValues(0, 360);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        rotationAnimator.setTarget((ImageView) findViewById(R.id.ivBg));
        rotationAnimator.start();
        // Auto-dismisses after 700 ms, well before one rotation has completed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 700);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (score == null) {
            findViewById(R.id.gScore0).setVisibility(View.GONE);
            findViewById(R.id.gScore1).setVisibility(View.GONE);
            findViewById(R.id.gScore2).setVisibility(View.GONE);
            findViewById(R.id.gScore3).setVisibility(View.GONE);
            findViewById(R.id.ivPoint).setVisibility(View.GONE);
        } else {
            // Worked case: "85.5" gives percent "85" and points "5". tvScore0 then shows 8,
            // tvScore1 shows 5, the point and tvScore2 show 5, and gScore3 is hidden. "100" would
            // show only 1 and 0 and hide the point.
            List<String> scoreList = StringsKt.split(score, new String[]{"."}, false, 0);
            String percent = CollectionsKt.getOrNull(scoreList, 0);
            String points = CollectionsKt.getOrNull(scoreList, 1);
            // An empty whole-number part, as in ".5", hides both whole-number digit groups.
            if (percent == null || percent.length() == 0) {
                findViewById(R.id.gScore0).setVisibility(View.GONE);
                findViewById(R.id.gScore1).setVisibility(View.GONE);
            } else {
                Character percentHead = StringsKt.getOrNull(percent, 0);
                Character percentTail = StringsKt.getOrNull(percent, 1);
                if (percentHead == null) {
                    findViewById(R.id.gScore0).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.gScore0).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvScore0)).setText(String.valueOf(percentHead));
                }

                if (percentTail != null) {
                    findViewById(R.id.gScore1).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvScore1)).setText(String.valueOf(percentTail));

                } else {
                    findViewById(R.id.gScore1).setVisibility(View.GONE);
                }
            }
            // A score with no dot, or one ending in a dot such as "85.", leaves points null or
            // empty and hides the point together with both decimal groups.
            if (points == null || points.length() == 0) {
                findViewById(R.id.ivPoint).setVisibility(View.GONE);
                findViewById(R.id.gScore2).setVisibility(View.GONE);
                findViewById(R.id.gScore3).setVisibility(View.GONE);
            } else {
                Character pointsHead = StringsKt.getOrNull(points, 0);
                Character pointsTail = StringsKt.getOrNull(points, 1);
                if (pointsHead == null) {
                    findViewById(R.id.ivPoint).setVisibility(View.GONE);
                    findViewById(R.id.gScore2).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ivPoint).setVisibility(View.VISIBLE);
                    findViewById(R.id.gScore2).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvScore2)).setText(String.valueOf(pointsHead));
                }
                if (pointsTail != null) {
                    findViewById(R.id.gScore3).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvScore3)).setText(String.valueOf(pointsTail));
                } else {
                    findViewById(R.id.gScore3).setVisibility(View.GONE);
                }
            }
        }


        findViewById(R.id.clRoot).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // A tap anywhere on the root closes the dialog early, unless ClickGuard swallows
                // the click.
                if (ClickGuard.onClick(it)) {
                    return;
                }
                dismiss();

            }
        });
        // Played once per onCreate, whether or not a score was given.
        SoundManager.getInstance().play(R.raw.task_get_award);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending the infinite animator and clearing every pending runnable keeps the delayed
        // dismiss from running after the window is gone.
        rotationAnimator.end();
        handler.removeCallbacksAndMessages(null);
    }
}
