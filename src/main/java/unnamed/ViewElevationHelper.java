package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Helpers for view elevation on API 21 and above.
 */
@RequiresApi(21)
public class ViewElevationHelper {

    /**
     * There is a single attribute, so index 0 of the TypedArray is stateListAnimator.
     */
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{android.R.attr.stateListAnimator};

    /**
     * Sets an outline provider that matches the view's bounds.
     *
     * @param view The view to set the outline provider on.
     */
    public static void setBoundsOutlineProvider(@NonNull View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    /**
     * Loads a stateListAnimator for this view if one is defined with the {@code android:stateListAnimator} property.
     *
     * @param view         The view to load the stateListAnimator onto.
     * @param attributeSet The attributes for the View.
     * @param defStyleAttr The default style attribute.
     * @param defStyleRes  The default style resource.
     */
    public static void loadStateListAnimator(
            @NonNull View view, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();
        TypedArray a =
                StyledAttributes.obtainStyledAttributes(
                        context, attributeSet, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);

        try {
            if (a.hasValue(0)) {
                view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0)));
            }
        } finally {
            // Recycled even if inflating the animator throws.
            a.recycle();
        }
    }

    /**
     * Sets the elevation for the view, implemented as a StateListAnimator: no elevation while
     * liftable and not lifted, the given elevation while otherwise enabled, none in other states.
     *
     * @param view      The view to set the elevation on.
     * @param elevation the elevation to set in pixels.
     */
    public static void setAppBarElevation(@NonNull View view, float elevation) {
        // Both animated transitions use this duration.
        int duration = view.getResources().getInteger(DimenIds.app_bar_elevation_anim_duration);

        StateListAnimator stateListAnimator = new StateListAnimator();
        // StateListAnimator uses the first entry whose states match, so this
        // liftable-but-not-lifted entry must come before the plain enabled one. A negative id
        // means that state must be absent.
        stateListAnimator.addState(
                new int[]{android.R.attr.enabled, AttrStates.state_liftable, -AttrStates.state_lifted},
                ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(duration));
        stateListAnimator.addState(
                new int[]{android.R.attr.enabled},
                ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(duration));
        // The empty state set matches everything, so it must stay last. Views in any other state,
        // such as disabled, drop to zero at once.
        stateListAnimator.addState(new int[]{}, ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(0));

        view.setStateListAnimator(stateListAnimator);
    }
}
