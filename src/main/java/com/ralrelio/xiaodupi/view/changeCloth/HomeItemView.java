/*
 * One carousel card: it inflates its layout, binds its child views and picks its size by screen
 * shape, and setData fills it from one ResultBean. On a non-square screen the chosen width, height
 * and margins are written to bgView's layout params; on a square screen the three numbers are only
 * recorded. ChooseBackgroundView reads itemWidth and itemMargin from one of these cards to drive
 * its slide animation.
 */
package com.ralrelio.xiaodupi.view.changeCloth;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_homeItemList;

import unnamed.DensityUtil;
import unnamed.GlobalUtils;
import unnamed.ImageLoader;
import unnamed.LayoutRes;

public class HomeItemView extends ConstraintLayout {

    @BindView(1977)
    public ConstraintLayout bgView;
    @BindView(2050)
    public ImageView contentImage;
    @BindView(2496)
    public ImageView sugar;
    @BindView(2376)
    public TextView price;
    @BindView(1983)
    public TextView bought;
    @BindView(2280)
    public TextView leftTime;
    @BindView(2460)
    public ImageView selectedSign;

    /**
     * Filled by initView during construction; ChooseBackgroundView.initView reads itemWidth and
     * itemMargin after inflating its child cards.
     */
    public int itemWidth;
    public int itemHeight;
    public int itemMargin;

    public HomeItemView(Context context) {
        this(context, null);
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.view_home_item, this, true);
        ButterKnife.bind(this);

        Point size = GlobalUtils.Companion.getScreenSize(getContext());
        if (size.x != size.y) {
            itemWidth = DensityUtil.dp(getContext(), 260);
            itemHeight = DensityUtil.dp(getContext(),210);
            itemMargin = DensityUtil.dp(getContext(), 30);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bgView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            params.leftMargin = params.rightMargin = itemMargin;
            bgView.setLayoutParams(params);
        } else {
            itemWidth = DensityUtil.dp(getContext(), 213);
            itemHeight = DensityUtil.dp(getContext(),177);
            itemMargin = DensityUtil.dp(getContext(), 53);
        }
    }

    public void setData(Response_homeItemList.ResultBean data) {
        // GONE, unlike the INVISIBLE used below, removes the mark from the layout when the entry
        // is not in use.
        selectedSign.setVisibility(data.getIsUse() == 1 ? VISIBLE : GONE);
        ImageLoader.with(getContext()).load(data.getImage()).into(contentImage);
        // 如果有剩余时间，显示剩余时间
        if (data.getLeftTime().length() > 0) {
            // A non-empty leftTime takes precedence over the in-use and bought flags, and price,
            // sugar and bought are hidden.
            leftTime.setVisibility(VISIBLE);
            leftTime.setText(data.getLeftTime());

            bought.setVisibility(INVISIBLE);
            price.setVisibility(INVISIBLE);
            sugar.setVisibility(INVISIBLE);
        } else if (data.getIsUse() != 1 && data.getIsBought() != 1) {
            // 如果在使用中， 或者已经购买了，显示已购买，否则显示价格

            bought.setVisibility(INVISIBLE);
            price.setVisibility(VISIBLE);
            // Concatenating with an empty string gives the text form of the price.
            price.setText("" + data.getPrice());
            price.setTextColor(Color.parseColor("#FF8892"));
            sugar.setVisibility(VISIBLE);

            leftTime.setVisibility(INVISIBLE);
        } else {
            // Reached when leftTime is empty and the entry is in use or bought, for example isUse
            // 1 with isBought 0.
            bought.setVisibility(VISIBLE);

            leftTime.setVisibility(INVISIBLE);
            price.setVisibility(INVISIBLE);
            sugar.setVisibility(INVISIBLE);
        }
    }
}
