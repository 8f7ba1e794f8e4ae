/*
 * Inflater hook that builds a skin-aware ConstraintLayout only when the tag is exactly the fully
 * qualified ConstraintLayout class name. For any other name it returns null, which leaves the tag
 * to other inflaters.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;
import skin.support.constraint.SkinCompatConstraintLayout;

public class SkinConstraintViewFactory implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        switch (name) {
            case "androidx.constraintlayout.widget.ConstraintLayout":
                return new SkinCompatConstraintLayout(context, attrs);
            default:
                return null;
        }
    }
}
