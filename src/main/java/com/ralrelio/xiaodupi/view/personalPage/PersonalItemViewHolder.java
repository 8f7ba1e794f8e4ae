/*
 * Holds one list row that shows either a single postcard or up to two occupations side by side.
 * updateLayout switches between these two layouts: it picks a background by row position, sets the
 * background's aspect ratio and toggles which child views are visible. PersonalListAdapter calls
 * it before filling the images and names, so that content lands on views that are already shown or
 * hidden.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.DrawableRes;

public class PersonalItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(2030)
    public ConstraintLayout postcardContainer;
    @BindView(2227)
    public ImageView bgImage;
    @BindView(2235)
    public ImageView leftImage;
    @BindView(2248)
    public ImageView ivRare;
    @BindView(2254)
    public ImageView rightImage;
    @BindView(2269)
    public ImageView leftVip;
    @BindView(2270)
    public ImageView rightVip;
    @BindView(2239)
    public ImageView postcard;
    @BindView(2591)
    public TextView leftName;
    @BindView(2597)
    public TextView rightName;

    public PersonalItemViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void updateLayout(boolean isOccupation, int position) {
        // The cast holds only while bgImage sits directly in a ConstraintLayout; otherwise it
        // throws ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bgImage.getLayoutParams();
        if (!isOccupation) {
            // position is the adapter position, so the first content row is 1. A postcard at row 1
            // gets one background, and rows 2 and later get the other.
            if (position == 1) {
                bgImage.setBackgroundResource(DrawableRes.bg_gerenzhuye_xinxixiangqingg_mingxinpian_2_zzxy);
            } else {
                bgImage.setBackgroundResource(DrawableRes.bg_gerenzhuye_xinxixiangqing_mingxinpian_3_zzxy);
            }
            // The ratio is width:height, so a postcard background is 205 high per 320 wide,
            // against 152 for occupations.
            params.dimensionRatio = "320:205";
            postcardContainer.setVisibility(View.VISIBLE);
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            leftName.setVisibility(View.GONE);
            rightName.setVisibility(View.GONE);
            leftVip.setVisibility(View.GONE);
            rightVip.setVisibility(View.GONE);
        }else {
            // Occupation rows have three backgrounds: one for row 1, one for row 2, and one for
            // every row after.
            if (position == 1) {
                bgImage.setBackgroundResource(DrawableRes.bg_gerenzhuye_xinxixiangqing_zhiye_2_zzxy);
            } else if (position == 2) {
                bgImage.setBackgroundResource(DrawableRes.bg_gerenzhuye_xinxixiangqing_zhiye_3_zzxy);
            } else {
                bgImage.setBackgroundResource(DrawableRes.bg_gerenzhuye_xinxixiangqing_zhiye_4_zzxy);
            }
            params.dimensionRatio = "320:152";
            postcardContainer.setVisibility(View.GONE);
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
            leftName.setVisibility(View.VISIBLE);
            rightName.setVisibility(View.VISIBLE);
            leftVip.setVisibility(View.VISIBLE);
            rightVip.setVisibility(View.VISIBLE);
        }
        // Writing the params back requests a new layout, so the changed ratio takes effect.
        bgImage.setLayoutParams(params);
    }

    public interface ItemViewHolderListener {
    }
}
