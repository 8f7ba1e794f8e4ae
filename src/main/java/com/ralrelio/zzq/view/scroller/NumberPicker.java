/*
 * Shows one centered TextView holding the current value's text. The text comes from
 * displayedValues at the value's offset from minValue when that offset is inside the array, and is
 * the plain number otherwise. The min, max and displayed-values setters all go through setValue,
 * so the text follows every change of range or labels. startSlotAnimation posts a Runnable, kept
 * in spinStep, that raises the value once per interval and reposts itself until the deadline, then
 * settles on maxValue. stopSlotAnimation and detaching from the window cancel it by removing that
 * same instance.
 */
package com.ralrelio.zzq.view.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A slot-machine wheel of values (the result page's ranks): it shows one of its displayed values
 * (value minValue..maxValue) and spins through them, landing on the last one.
 */
public class NumberPicker extends FrameLayout {
    private final TextView valueView;
    private int minValue = 1;
    private int maxValue = 1;
    private int value = 1;
    private String[] displayedValues;
    private boolean wrapSelectorWheel;
    private boolean fadingEdgeEnabled = true;
    private boolean scrollerEnabled = true;
    private int selectedTextSize;
    private Runnable spinStep;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        addView(valueView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(Math.max(value, minValue));
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(Math.min(value, maxValue));
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        String text = String.valueOf(value);
        // With minValue 1 and displayedValues {"A","B","C"}, value 2 gives index 1 and shows B,
        // while value 5 gives index 4, past the end, and shows 5.
        int index = value - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            text = displayedValues[index];
        }
        valueView.setText(text);
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        setValue(value);
    }

    public boolean getWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
    }

    public boolean isFadingEdgeEnabled() {
        return fadingEdgeEnabled;
    }

    public void setFadingEdgeEnabled(boolean fadingEdgeEnabled) {
        this.fadingEdgeEnabled = fadingEdgeEnabled;
        setVerticalFadingEdgeEnabled(fadingEdgeEnabled);
    }

    public void setScrollerEnabled(boolean scrollerEnabled) {
        this.scrollerEnabled = scrollerEnabled;
    }

    /** The text size of the value on show, from a dimension resource. */
    public void setSelectedTextSize(int dimenRes) {
        selectedTextSize = getResources().getDimensionPixelSize(dimenRes);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
    }

    /** The text size of the values spinning past, from a dimension resource. */
    public void setTextSize(int dimenRes) {
        // setTextSize applies only while no selected size is stored, so after setSelectedTextSize
        // it does nothing, and a later setSelectedTextSize overrides it.
        if (selectedTextSize == 0) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(dimenRes));
        }
    }

    /**
     * Spins through the values, one every interval ms (wrapping at the end when the wheel wraps),
     * for duration ms, then lands on maxValue. Without spin, or with the scroller off, it lands at
     * once.
     */
    public void startSlotAnimation(boolean spin, long interval, long duration) {
        // Cancelling first keeps two spins from stepping the value at once.
        stopSlotAnimation();
        if (!spin || !scrollerEnabled || interval <= 0) {
            setValue(maxValue);
            return;
        }
        // The deadline is checked only when a step runs: with interval 100 and duration 250, steps
        // near 0, 100 and 200 advance the value and the run near 300 lands.
        final long end = System.currentTimeMillis() + duration;
        spinStep = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() >= end) {
                    spinStep = null;
                    setValue(maxValue);
                    return;
                }
                int next = value + 1;
                if (next > maxValue) {
                    // Without wrapping, the value stays at maxValue until the deadline.
                    next = wrapSelectorWheel ? minValue : maxValue;
                }
                setValue(next);
                // Reposting this same instance keeps it equal to spinStep, which removeCallbacks
                // needs in order to cancel it.
                postDelayed(this, interval);
            }
        };
        post(spinStep);
    }

    public void stopSlotAnimation() {
        if (spinStep != null) {
            removeCallbacks(spinStep);
            spinStep = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the Runnable from reposting itself on a view that has left the
        // window.
        stopSlotAnimation();
        super.onDetachedFromWindow();
    }
}
