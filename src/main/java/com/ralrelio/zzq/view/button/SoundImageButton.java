/*
 * An ImageView that plays the normal button sound on each touch down, with no scale animation. A
 * styled boolean attribute, read once in the constructor, can turn the sound off. The view is its
 * own touch listener and returns false, so taps still reach ordinary click handling.
 */
package com.ralrelio.zzq.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import unnamed.SoundIds;
import unnamed.SoundManager;
import unnamed.StyleableIds;

public class SoundImageButton extends android.widget.ImageView implements View.OnTouchListener {

    public boolean soundEnabled = true;

    public interface SoundImageClickListener {
    }

    public SoundImageButton(Context context) {
        this(context, null);
    }

    public SoundImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnTouchListener(this);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                StyleableIds.SoundButton,
                defStyleAttr, 0);
        // Only attributes actually set in XML or the style appear in this index list, so if the
        // sound attribute is absent soundEnabled keeps its default of true.
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == StyleableIds.SoundButton_playSound) {
                soundEnabled = a.getBoolean(attr, true);
                // Only one attribute is of interest, so the scan stops at the first match.
                break;
            }
        }
        // The TypedArray goes back to the shared pool here and must not be read after this.
        a.recycle();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (soundEnabled) {
                SoundManager.getInstance().play(SoundIds.button_normal);
            }
        }
        return false;
    }

    public void setClickListener(SoundImageClickListener listener) {
    }
}
