/*
 * An ImageView that plays the shared button sound effect from SoundManager when a touch begins,
 * then leaves all touch handling to the normal ImageView behaviour.
 */
package com.ralrelio.xiaodupi.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.SoundEffect;
import unnamed.SoundManager;

public final class SoundImageView extends ImageView {

    public boolean soundEnabled = true;

    public SoundImageView(Context context) {
        this(context, null);
    }

    public SoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN triggers the sound, so one press plays it once no matter how many move
        // or up events follow; setting soundEnabled to false silences it.
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN && soundEnabled) {
            SoundManager.getInstance().play(SoundEffect.button);
        }
        return super.onTouchEvent(event);
    }
}
