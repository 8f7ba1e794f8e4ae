package skin.support.constraint;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stand-in for skin-support's {@code SkinCompatConstraintLayout} (skin.support.constraint), a library no
 * registry serves. No skin engine runs here, so the layout keeps the app's own resources: it is a plain
 * ConstraintLayout built from the inflater's attributes.
 */
public class SkinCompatConstraintLayout extends ConstraintLayout {
    public SkinCompatConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
