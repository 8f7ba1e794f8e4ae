/*
 * Holds one animation segment between two values over a frame range of a LottieComposition, and
 * turns that range into progress fractions of the composition, computing each one on first use and
 * caching it. The static form has no composition and covers progress 0 to 1. Boxed start and end
 * values can be read as float or int through cached getters that cast and unbox once.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * One piece of animation: a start value, an end value, an interpolator and a frame range.
 * <p>
 * It can be {@linkplain #isStatic() static} with only a {@link #startValue}.
 */
public class Keyframe<T> {

    /**
     * These sentinels mark the float and int caches below as not yet filled. A real value equal to
     * a sentinel is simply recomputed on each call.
     */
    private static final float UNSET_FLOAT = -3987645.8f;
    private static final int UNSET_INT = 784923401;

    @Nullable public final LottieComposition composition;
    public final float startFrame;
    @Nullable public Float endFrame;

    /**
     * Float.MIN_VALUE marks a progress that has not yet been computed.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    @Nullable public final T startValue;
    @Nullable public T endValue;
    @Nullable public final Interpolator interpolator;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public float startValueFloat = UNSET_FLOAT;
    public float endValueFloat = UNSET_FLOAT;
    public int startValueInt = UNSET_INT;
    public int endValueInt = UNSET_INT;

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Constructor for static values.
     */
    public Keyframe(T value) {
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * Whether this keyframe has no interpolator.
     */
    public boolean isStatic() {
        return interpolator == null;
    }

    /**
     * The result is cached on the first call, so endFrame must be set before then. Example: a
     * composition starting at frame 0 with a span of 100, startFrame 20 and endFrame 50 gives
     * start 0.2 and end 0.2 + 30 / 100 = 0.5. A null endFrame gives 1.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        } else if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float endValueRange = endFrame - startFrame;
                float durationFrames = composition.getFrameSpan();
                endProgress = startProgress + (endValueRange / durationFrames);
            }
        }
        return endProgress;
    }

    public float getEndValueFloat() {
        if (endValueFloat == UNSET_FLOAT) {
            // Throws ClassCastException when endValue is not a Float, and NullPointerException
            // when it is null.
            endValueFloat = ((Float) endValue).floatValue();
        }
        return endValueFloat;
    }

    public int getEndValueInt() {
        if (endValueInt == UNSET_INT) {
            // Follows the same casting rules as getEndValueFloat, with Integer in place of Float.
            endValueInt = ((Integer) endValue).intValue();
        }
        return endValueInt;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        } else if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.getStartFrame()) / composition.getFrameSpan();
        }
        return startProgress;
    }

    public float getStartValueFloat() {
        if (startValueFloat == UNSET_FLOAT) {
            startValueFloat = ((Float) startValue).floatValue();
        }
        return startValueFloat;
    }

    public int getStartValueInt() {
        if (startValueInt == UNSET_INT) {
            startValueInt = ((Integer) startValue).intValue();
        }
        return startValueInt;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }

    /**
     * The range is half-open, so a progress equal to the end falls in the next keyframe, not in
     * this one.
     */
    public boolean containsProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }
}
