package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

/** Text size helpers for views laid out for a bigger screen. */
public final class TextViewUtils {
    private TextViewUtils() {
    }

    /** Sets the view's text size to its current size times factor. */
    public static void scaleTextSize(TextView textView, float factor) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * factor);
    }
}
