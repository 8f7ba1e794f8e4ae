/*
 * Compound avatar view that inflates a layout holding a circular image and two border views. It
 * sizes them from the zav_size attribute: the image takes 73.6% of that size and both borders are
 * 4dp larger. Sizes are set only in the constructor.
 */
package com.ralrelio.zzkit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.common_watch.view.CircleImageView;

import unnamed.DensityUtil;
import unnamed.KitLayouts;
import unnamed.KitStyleables;
import unnamed.KitViewIds;

public class ZZAvatarView extends ConstraintLayout {
    public CircleImageView avatarImage;
    public View whiteBorder;
    public View brownBorder;

    public ZZAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mInflater.inflate(KitLayouts.view_zz_avatar, this, true);
        avatarImage = rootView.findViewById(KitViewIds.iv_user_head);
        whiteBorder = rootView.findViewById(KitViewIds.view_white_border);
        brownBorder = rootView.findViewById(KitViewIds.view_brown_border);
        ImageView avatarBorder = rootView.findViewById(KitViewIds.iv_avatar_border);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, KitStyleables.ZZAvatarView);
        // A missing attribute gives 0, which makes the image 0 and the borders just 4dp wide.
        int width = (int) typedArray.getDimension(KitStyleables.ZZAvatarView_zav_size, 0);
        typedArray.recycle();

        // Truncated toward zero; zav_size = 100px gives 73px.
        int avatarSize = (int) (width * 0.736f);
        // Avatar Image的宽高
        ConstraintLayout.LayoutParams icLPs = (ConstraintLayout.LayoutParams) avatarImage.getLayoutParams();
        icLPs.width = avatarSize;
        icLPs.height = avatarSize;
        avatarImage.setLayoutParams(icLPs);

        // 边框的宽高
        int size = avatarSize + DensityUtil.dpToPx(context, 4.0f);
        ConstraintLayout.LayoutParams wbLPs = (ConstraintLayout.LayoutParams) whiteBorder.getLayoutParams();
        wbLPs.width = size;
        wbLPs.height = size;
        whiteBorder.setLayoutParams(wbLPs);
        ConstraintLayout.LayoutParams bbLPs = (ConstraintLayout.LayoutParams) brownBorder.getLayoutParams();
        bbLPs.width = size;
        bbLPs.height = size;
        brownBorder.setLayoutParams(bbLPs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
