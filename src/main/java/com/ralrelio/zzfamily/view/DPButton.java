/*
 * A RelativeLayout-based button that inflates a layout holding a title TextView. The constructor
 * then styles that title and the outer padding from StyleableResources.DPButton attributes.
 * Subclasses can supply another layout through getLayoutId and reach it through onViewInflated.
 * When grayOnDisabled is set, setEnabled, setBackgroundResource and setGrayOnDisabled keep a gray
 * overlay on the outer background in step with the enabled state.
 */
package com.ralrelio.zzfamily.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ralrelio.zzfamily.R;

import unnamed.StyleableResources;

public class DPButton extends RelativeLayout {
    public TextView titleView;
    public boolean grayOnDisabled = false;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;

    public DPButton(Context context) {
        this(context, null);
    }

    public DPButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DPButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLayoutId and onViewInflated run inside this constructor, so a subclass override runs
        // before that subclass's own field initializers. The layout must contain a TextView with
        // id button_title.
        View view = inflater.inflate(getLayoutId(), this, true);
        titleView = (TextView) view.findViewById(R.id.button_title);
        titleView.setIncludeFontPadding(false);
        onViewInflated(view);
        // Clears any padding the superclass took from the layout attributes, so only the custom
        // attributes below set padding. Without attrs the button keeps zero padding.
        setPadding(0, 0, 0, 0);
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.DPButton);
            int padding = (int)typedArray.getDimension(1, -1);
            int left = (int)typedArray.getDimension(3, -1);
            int top = (int)typedArray.getDimension(5, -1);
            int right = (int)typedArray.getDimension(4, -1);
            int bottom = (int)typedArray.getDimension(2, -1);
            int titlePaddingLeft = (int)typedArray.getDimension(3, 0);
            int titlePaddingRight = (int)typedArray.getDimension(4, 0);
            // -1 marks absence: the value at index 1 sets all four sides, then each side-specific
            // value overrides it. For example, 8px at index 1 and 12px at index 3 give a left
            // padding of 12 and 8 on the other sides.
            if (padding != -1) {
                paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
            }
            if (left != -1) {
                paddingLeft = left;
            }
            if (top != -1) {
                paddingTop = top;
            }
            if (right != -1) {
                paddingRight = right;
            }
            if (bottom != -1) {
                paddingBottom = bottom;
            }
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            titleView.setPadding(titlePaddingLeft, 0, titlePaddingRight, 0);

            if (typedArray.getBoolean(15, false)) {
                RelativeLayout.LayoutParams params = (LayoutParams) titleView.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.MATCH_PARENT;
                titleView.setLayoutParams(params);
            }

            int background = typedArray.getResourceId(0, 0);
            if (background != 0) {
                titleView.setBackgroundResource(background);
            }
            String title = typedArray.getString(6);
            if (title != null) {
                titleView.setText(title);
            }
            // This is applied even when the attribute is absent, so a button declared in XML
            // without index 7 gets text colour 0, which is fully transparent.
            int titleColor = typedArray.getColor(7, 0);
            titleView.setTextColor(titleColor);
            int gravity = typedArray.getInt(8, 0);
            if (gravity != 0) {
                titleView.setGravity(gravity);
            }
            boolean isBoldText = typedArray.getInt(14, 0) != 0;
            if (isBoldText) {
                titleView.getPaint().setFakeBoldText(true);
            }
            // Defaults to true. Passing 0 to addRule removes CENTER_VERTICAL, which leaves the
            // title at the top, offset by marginTop.
            boolean alignCenterVertical = typedArray.getBoolean(9, true);
            int marginTop = (int)typedArray.getDimension(10, 0);
            LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
            lp.addRule(CENTER_VERTICAL, alignCenterVertical ? 1 : 0);
            lp.setMargins(0, marginTop, 0, 0);
            titleView.setLayoutParams(lp);
            // The dimension is already in pixels, so COMPLEX_UNIT_PX avoids scaling it twice. A
            // value not above 0 keeps the layout's size.
            float titleTextSize = typedArray.getDimension(13, -1);
            if (titleTextSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
            typedArray.recycle();
        }
    }

    public void centerTitle() {
        setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        params.addRule(CENTER_VERTICAL, 1);
    }

    public int getLayoutId() {
        return R.layout.view_dpbutton;
    }

    public void setTitleTextSize(int unit, float size) {
        titleView.setTextSize(unit, size);
    }

    public void onViewInflated(View view) {
    }

    /**
     * A newly set background has no color filter, so the translucent white SRC_ATOP overlay is
     * applied again here while the button is disabled with graying on.
     */
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
        if (grayOnDisabled && !isEnabled()) {
            ColorFilter grayFilter = new PorterDuffColorFilter(0x88FFFFFF, PorterDuff.Mode.SRC_ATOP);
            getBackground().setColorFilter(grayFilter);
        }
    }

    /**
     * This sets the title view's background, not the outer one, so the gray overlay never touches
     * it.
     */
    public void setDrawable(int resId) {
        titleView.setBackgroundResource(resId);
    }

    public void setDrawable(Drawable drawable) {
        titleView.setBackground(drawable);
    }

    /**
     * Only the outer background is tinted or cleared. With no background, the method returns after
     * updating the enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (getBackground() == null) {
            return;
        }
        if (grayOnDisabled) {
            if (enabled) {
                getBackground().clearColorFilter();
            } else {
                ColorFilter grayFilter = new PorterDuffColorFilter(0x88FFFFFF, PorterDuff.Mode.SRC_ATOP);
                getBackground().setColorFilter(grayFilter);
            }
        }
    }

    /**
     * Turning the flag on reruns setEnabled with the current state, so the overlay matches at
     * once.
     */
    public void setGrayOnDisabled(boolean gray) {
        grayOnDisabled = gray;
        if (grayOnDisabled) {
            setEnabled(isEnabled());
        } else if (getBackground() != null) {
            getBackground().clearColorFilter();
        }
    }

    public void setText(int resid) {
        titleView.setText(resid);
    }

    public void setText(CharSequence s) {
        titleView.setText(s);
    }

    public CharSequence getText() {
        return titleView.getText();
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }
}
