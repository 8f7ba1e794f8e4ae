/*
 * A square avatar widget that inflates its own layout and sizes the photo and two ring views from
 * one size attribute. It loads images through ImageLoader. The constructor must finish binding
 * before the size math, because that math rewrites the layout params of the bound views.
 * loadAvatar can be called at any later time to set the photo and an optional border image.
 */
package com.ralrelio.zzq.view.roundImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrelio.common_watch.view.DpRoundedImageView;

import unnamed.DensityUtil;
import unnamed.DrawableIds;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LayoutIds;
import unnamed.StyleableIds;

public class ZZAvatarView extends ConstraintLayout {

    @BindView(2926)
    public DpRoundedImageView ivUserHead;

    @BindView(2879)
    public ImageView ivAvatarBorder;

    @BindView(3283)
    public View viewWhiteBorder;

    @BindView(3276)
    public View viewBrownBorder;

    public ZZAvatarView(Context context) {
        this(context, null);
    }

    public ZZAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's views as children of this view.
        // Binding then fills the four annotated fields, which the code below dereferences.
        ButterKnife.bind(this, inflater.inflate(LayoutIds.zzq_view_zz_avatar, this, true));
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.ZZAvatarView);
        // Reads the size in pixels; without the attribute it is 0.
        int avatarSize = (int) ta.getDimension(StyleableIds.ZZAvatarView_zav_size, 0);
        ta.recycle();
        // The photo takes 73.6% of the size, truncated, so a 100px size gives 73px.
        int svgSize = (int) (avatarSize * 0.736f);
        // In ConstraintLayout params a width or height of 0 means match-constraint, so a missing
        // size attribute leaves the photo size to the layout's constraints.
        ConstraintLayout.LayoutParams params = (LayoutParams) ivUserHead.getLayoutParams();
        params.width = svgSize;
        params.height = svgSize;
        ivUserHead.setLayoutParams(params);

        // Both ring views share one side length: the photo side plus dpToPx(context, 4).
        int borderSize = svgSize + DensityUtil.dpToPx(context, 4);
        ConstraintLayout.LayoutParams paramsBorderWhite = (LayoutParams) viewWhiteBorder.getLayoutParams();
        paramsBorderWhite.width = borderSize;
        paramsBorderWhite.height = borderSize;
        viewWhiteBorder.setLayoutParams(paramsBorderWhite);

        ConstraintLayout.LayoutParams paramsBorderBrown = (LayoutParams) viewBrownBorder.getLayoutParams();
        paramsBorderBrown.width = borderSize;
        paramsBorderBrown.height = borderSize;
        viewBrownBorder.setLayoutParams(paramsBorderBrown);
    }

    public void loadAvatar(String avatarUrl, String avatarBorderUrl) {
        ImageRequest imageRequest = ImageLoader.with(getContext()).load(avatarUrl);
        imageRequest.placeholder(DrawableIds.image_touxiangzhanweitu_zzq);
        imageRequest.into(ivUserHead);
        // TextUtils.isEmpty is true for null as well as empty. INVISIBLE hides the border but
        // keeps its layout space.
        if (TextUtils.isEmpty(avatarBorderUrl)) {
            ivAvatarBorder.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.with(getContext()).load(avatarBorderUrl).into(ivAvatarBorder);
            ivAvatarBorder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
