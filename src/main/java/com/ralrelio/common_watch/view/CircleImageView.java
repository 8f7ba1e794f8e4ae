package com.ralrelio.common_watch.view;

import android.content.Context;
import android.util.AttributeSet;

/** An image shown inside the largest circle that fits the view. */
public class CircleImageView extends DpRoundedImageView {

    public CircleImageView(Context context) {
        super(context);
        isCircle = true;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isCircle = true;
    }
}
