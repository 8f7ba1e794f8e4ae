/*
 * A DPButton that is its own touch listener: it enlarges while pressed and plays a sound on press.
 * The scale factor and sound switch come from StyleableResources.ScaleButton attributes or from
 * setters. A ScaleChangeListener, if set, hears each scale applied. onTouch always returns false,
 * so clicks and other touch handling still run.
 */
package com.ralrelio.zzfamily.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrelio.zzfamily.R;

import unnamed.SoundManager;
import unnamed.StyleableResources;

public class ScaleButton extends DPButton implements View.OnTouchListener {
    /**
     * Applied on press. The default 1.1 stays unless an attribute gives a non-zero value, and
     * setScale takes effect from the next press.
     */
    public float scale = 1.1f;
    public int musicResId = R.raw.button;
    public boolean musicEnabled = true;
    public boolean scaleEnabled = true;
    public long lastMusicTime = 0;
    public ScaleChangeListener scaleChangeListener;

    public ScaleButton(Context context) {
        this(context, null);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindTouchListener();
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.ScaleButton);
            float scale = typedArray.getFloat(1, 0);
            musicEnabled = typedArray.getBoolean(0, true);
            if (scale != 0) {
                this.scale = scale;
            }
            typedArray.recycle();
        }
    }

    public final void bindTouchListener() {
        // A View holds one OnTouchListener, so a later setOnTouchListener call on this button
        // replaces this one and stops the scaling and sound.
        super.setOnTouchListener(this);
    }

    public void resetScale() {
        setScaleX(1);
        setScaleY(1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When scaling is off, the event is ignored, so a scale already applied stays until
        // resetScale is called or a release occurs with scaling on.
        if (!scaleEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setScaleX(scale);
            setScaleY(scale);
            if (scaleChangeListener != null) {
                scaleChangeListener.onScaleChanged(scale);
            }
            long currentTime = System.currentTimeMillis();
            // Sounds are spaced more than 600 ms apart, measured from the last one played. Presses
            // at 1000, 1500 and 1700 ms sound only at 1000 and 1700. lastMusicTime starts at 0, so
            // the first press always plays.
            if (musicEnabled && currentTime - lastMusicTime > 600) {
                lastMusicTime = currentTime;
                SoundManager.getInstance().playEffectSound(musicResId);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setScaleX(1);
            setScaleY(1);
            if (scaleChangeListener != null) {
                scaleChangeListener.onScaleChanged(1);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setScaleX(1);
            setScaleY(1);
            if (scaleChangeListener != null) {
                scaleChangeListener.onScaleChanged(1);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
            setScaleX(1);
            setScaleY(1);
            if (scaleChangeListener != null) {
                scaleChangeListener.onScaleChanged(1);
            }
        }
        return false;
    }

    public void setMusicEnable(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }

    public void setMusic(int musicResId) {
        this.musicResId = musicResId;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setScaleChangeListener(ScaleChangeListener scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    public interface ScaleChangeListener {
        void onScaleChanged(float scale);
    }
}
