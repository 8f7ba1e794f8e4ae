/*
 * Draws one row of up to four badges. After inflation, binding fills the per-slot fields, and
 * collectViews gathers them into five parallel lists indexed 0 to 3. bind walks these lists to
 * show or hide each slot and to set its name, status tag, icon and image from the matching
 * OccupationInfoBean. bind also stores the BadgeItem and adapter position, which the four click
 * handlers read to report a tapped badge to listener. A recycled row is rebound by setting each
 * slot again through the same lists.
 */
package com.ralrelio.xiaodupi.view.badgeList;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrelio.xiaodupi.model.badge.BadgeItem;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ClickDebouncer;
import unnamed.DensityUtil;
import unnamed.DrawableIds;
import unnamed.ImageLoader;
import unnamed.LayoutIds;
import unnamed.ViewIds2;

public class BadgeListItemView extends ConstraintLayout {
    public Context context;
    public BadgeItem badgeItem;
    public OnBadgeClickListener listener;
    /**
     * Parallel lists: index i in each one holds the views of slot i, filled once by collectViews.
     */
    public List<ConstraintLayout> badgeContainers = new ArrayList<>();
    public List<TextView> badgeNames = new ArrayList<>();
    public List<Button> redDots = new ArrayList<>();
    public List<ImageButton> badgeButtons = new ArrayList<>();
    public List<ImageView> vipImages = new ArrayList<>();
    /**
     * Adapter position of the row, counting the header; it is passed back with clicks.
     */
    public int position;

    @BindView(ViewIds2.badgeContainer0)
    public ConstraintLayout badgeContainer0;
    @BindView(ViewIds2.badgeContainer1)
    public ConstraintLayout badgeContainer1;
    @BindView(ViewIds2.badgeContainer2)
    public ConstraintLayout badgeContainer2;
    @BindView(ViewIds2.badgeContainer3)
    public ConstraintLayout badgeContainer3;

    @BindView(ViewIds2.badge0)
    public ImageButton badge0;
    @BindView(ViewIds2.badge1)
    public ImageButton badge1;
    @BindView(ViewIds2.badge2)
    public ImageButton badge2;
    @BindView(ViewIds2.badge3)
    public ImageButton badge3;

    @BindView(ViewIds2.badgeName0)
    public TextView badgeName0;
    @BindView(ViewIds2.badgeName1)
    public TextView badgeName1;
    @BindView(ViewIds2.badgeName2)
    public TextView badgeName2;
    @BindView(ViewIds2.badgeName3)
    public TextView badgeName3;

    @BindView(ViewIds2.redDot0)
    public Button redDot0;
    @BindView(ViewIds2.redDot1)
    public Button redDot1;
    @BindView(ViewIds2.redDot2)
    public Button redDot2;
    @BindView(ViewIds2.redDot3)
    public Button redDot3;

    @BindView(ViewIds2.iv_vip0)
    public ImageView vip0;
    @BindView(ViewIds2.iv_vip1)
    public ImageView vip1;
    @BindView(ViewIds2.iv_vip2)
    public ImageView vip2;
    @BindView(ViewIds2.iv_vip3)
    public ImageView vip3;

    @BindView(ViewIds2.placeholderImage)
    public ImageView placeholderImage;

    @BindView(ViewIds2.topImage)
    public ImageView topImage;
    @BindView(ViewIds2.bottomImage)
    public ImageView bottomImage;

    public BadgeListItemView(Context context) {
        this(context, null);
    }

    public BadgeListItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BadgeListItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initView();
    }

    public void bind(BadgeItem badgeItem, int position) {
        this.position = position;
        this.badgeItem = badgeItem;
        // Always four slots. Badges past the fourth are not shown, and slots past the list's size
        // are hidden.
        for (int index = 0; index < 4; index++) {
            ConstraintLayout badgeContainer = badgeContainers.get(index);
            TextView badgeName = badgeNames.get(index);
            ImageButton badgeButton = badgeButtons.get(index);
            Button redDotButton = redDots.get(index);
            ImageView vipImage = vipImages.get(index);
            if (index < badgeItem.getBadges().size()) {
                OccupationInfoBean bean = badgeItem.getBadges().get(index);
                boolean isShow;
                // By default the tag shows only for status badge_doing, with the built-in label.
                isShow = bean.getBadgeStatus() != null && bean.getBadgeStatus().equals("badge_doing");
                redDotButton.setText("进行中");
                // A non-null show flag overrides the status rule: the tag shows only when the flag
                // is 1, and badgeTag becomes the text if it is given. For example, status
                // badge_doing with flag 0 hides the tag.
                if (bean.getBadgeShowTag() != null) {
                    isShow = bean.getBadgeShowTag() == 1;
                    if (bean.getBadgeTag() != null) {
                        redDotButton.setText(bean.getBadgeTag());
                    }
                }
                redDotButton.setVisibility(isShow ? VISIBLE : GONE);
                // By default the icon is the fixed drawable, shown when the VIP value is 1.
                boolean isShowIcon = (boolean) (bean.getVip() == 1);
                vipImage.setImageResource(DrawableIds.img_chaojizhiye);
                // A non-null icon flag overrides the VIP rule, and a given badgeIcon is loaded
                // over the fixed drawable.
                if (bean.getBadgeShowIcon() != null) {
                    isShowIcon = (boolean) (bean.getBadgeShowIcon() == 1);
                    if (bean.getBadgeIcon() != null) {
                        ImageLoader.from(context).load(bean.getBadgeIcon()).into(vipImage);
                    }
                }
                // Hidden icons are INVISIBLE but get width 0 below, so they take no room. Shown
                // icons are 38dp wide.
                vipImage.setVisibility(isShowIcon ? VISIBLE : INVISIBLE);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) vipImage.getLayoutParams();
                lp.width = isShowIcon ? DensityUtil.dp2px(38.0F) : 0;
                vipImage.setLayoutParams(lp);

                badgeContainer.setVisibility(VISIBLE);
                badgeName.setText(bean.getName());
                // The name must be non-null or requireNonNull throws. Names over four characters
                // use 22dp text and shorter ones 28dp, so a five-character name gets 22.
                badgeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Objects.requireNonNull(bean.getName()).length() > 4 ? 22 : 28);

                // New badges load the gray small image. Every other status, including null, loads
                // the colored one.
                if (bean.getBadgeStatus() != null && bean.getBadgeStatus().equals("badge_new")) {
                    ImageLoader.from(context).load(bean.getSmallBadgeGray()).into(badgeButton);
                } else {
                    ImageLoader.from(context).load(bean.getSmallBadge()).into(badgeButton);
                }
            } else {
                badgeContainer.setVisibility(GONE);
            }

            // A row of exactly three badges shows the placeholder; rows with any other count hide
            // it.
            if (badgeItem.getBadges().size() == 3) {
                placeholderImage.setVisibility(View.VISIBLE);
            } else {
                placeholderImage.setVisibility(View.GONE);
            }

            // bottomImage appears only for rows with three or four badges.
            if (badgeItem.getBadges().size() < 3) {
                bottomImage.setVisibility(GONE);
            } else {
                bottomImage.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Order matters: slot i of each list must hold the views with suffix i, because bind and the
     * click handlers use the same index.
     */
    public void collectViews() {
        badgeContainers.add(badgeContainer0);
        badgeContainers.add(badgeContainer1);
        badgeContainers.add(badgeContainer2);
        badgeContainers.add(badgeContainer3);

        badgeNames.add(badgeName0);
        badgeNames.add(badgeName1);
        badgeNames.add(badgeName2);
        badgeNames.add(badgeName3);

        redDots.add(redDot0);
        redDots.add(redDot1);
        redDots.add(redDot2);
        redDots.add(redDot3);

        badgeButtons.add(badge0);
        badgeButtons.add(badge1);
        badgeButtons.add(badge2);
        badgeButtons.add(badge3);

        vipImages.add(vip0);
        vipImages.add(vip1);
        vipImages.add(vip2);
        vipImages.add(vip3);
    }

    @OnClick(ViewIds2.badge0)
    public void didClickBadge0() {
        // Clicks that ClickDebouncer.isRapidClick reports as rapid are dropped.
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        if (listener != null && badgeItem != null) {
            // Reads badge 0 of the bound item. Its button sits in slot 0, which bind shows only
            // when that badge exists.
            listener.onBadgeClick(badgeItem.getBadges().get(0), this.position);
        }
    }

    @OnClick(ViewIds2.badge1)
    public void didClickBadge1() {
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        if (listener != null && badgeItem != null) {
            // Same as slot 0, using badge index 1.
            listener.onBadgeClick(badgeItem.getBadges().get(1), this.position);
        }
    }

    @OnClick(ViewIds2.badge2)
    public void didClickBadge2() {
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        if (listener != null && badgeItem != null) {
            listener.onBadgeClick(badgeItem.getBadges().get(2), this.position);
        }
    }

    @OnClick(ViewIds2.badge3)
    public void didClickBadge3() {
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        if (listener != null && badgeItem != null) {
            listener.onBadgeClick(badgeItem.getBadges().get(3), this.position);
        }
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.badge_list_item, this, true);
        // Bind first, then collect: collectViews copies the bound fields, so running it earlier
        // would fill the lists with nulls.
        ButterKnife.bind(this);
        collectViews();
    }

    public interface OnBadgeClickListener {
        /**
         * Receives the bean of the tapped badge and the row's stored adapter position.
         */
        void onBadgeClick(OccupationInfoBean selectInfo, int position);
    }
}
