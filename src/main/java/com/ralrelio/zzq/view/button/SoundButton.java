/*
 * Plays a click sound when the button is pressed, if soundEnabled is set. It also animates the
 * button up to 110% size on touch down and back to normal size on release or cancel. The button
 * registers itself as its own touch listener in the constructor, and onTouch leaves each event
 * unconsumed so normal click handling still runs.
 */
package com.ralrelio.zzq.view.button;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.SoundIds;
import unnamed.SoundManager;

public class SoundButton extends AppCompatButton implements View.OnTouchListener {

    /**
     * Only controls the sound; the scale animation runs on every press either way.
     */
    public boolean soundEnabled = true;

    public SoundButton(Context context) {
        this(context, null);
    }

    public SoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A View holds a single OnTouchListener, so a later setOnTouchListener call on this button
        // replaces this one and turns off both the sound and the scaling.
        super.setOnTouchListener(this);
    }

    /**
     * Sets both scales back to 1 at once, with no animation.
     */
    public void resetScale() {
        setScaleX(1f);
        setScaleY(1f);
    }

    /**
     * Each axis starts from its current scale, so a press during an unfinished scaleDown grows
     * from wherever that left off, for example from 1.05 to 1.1 over the same 100 ms.
     */
    public final void scaleUp() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX",
                getScaleX(), 1.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY",
                getScaleY(), 1.1f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.play(scaleX).with(scaleY);
        scaleSet.setInterpolator(new DecelerateInterpolator());
        scaleSet.setDuration(100);
        scaleSet.start();
    }

    public final void scaleDown() {
        ObjectAnimator scaleX = ObjectAnimator
                .ofFloat(this, "scaleX", getScaleX(), 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY",
                getScaleY(), 1f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.play(scaleX).with(scaleY);
        scaleSet.setInterpolator(new DecelerateInterpolator());
        scaleSet.setDuration(100);
        scaleSet.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (soundEnabled) {
                SoundManager.getInstance().play(SoundIds.button);
            }
            scaleUp();
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            scaleDown();
        }
        // Returning false lets the button's own touch handling see the event, so click listeners
        // still fire.
        return false;
    }
}
