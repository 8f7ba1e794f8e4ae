/*
 * A single clothing entry in a suit's list: it inflates its own layout, shows the item image, a
 * red-dot marker and a selected or unselected background, and reports clicks to a ClothListener.
 * On click the listener receives a callback, and the view flips its selected state and hides the
 * red dot only when that callback runs, so the visible toggle waits on whoever handles the click.
 * bind must be called before any click, since the click path reads wardrobe.
 */
package com.ralrelio.xiaodupi.view.changeCloth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobesBean;

import unnamed.ClickGuard;
import unnamed.DrawableIds;
import unnamed.ImageLoader;
import unnamed.LayoutIds;
import unnamed.Logger;
import unnamed.ViewIds2;

/**
 * 衣服列表中的一项
 */

public class ClothView extends RelativeLayout implements View.OnClickListener {
    public ImageView redDot;
    public ImageButton clothButton;
    public WardrobesBean wardrobe;
    /**
     * Set by the owning view; when it is null, clicks are ignored and the button's state never
     * changes.
     */
    public ClothListener listener;
    public Context context;

    public interface ClothListener {
        void onClothClick(ClothView clothView, WardrobeInfoBean wardrobeInfoBean, Runnable onAnimationFinish);
    }

    public ClothView(Context context) {
        this(context, null);
    }

    public ClothView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClothView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored before initViews, which reads this field to get the inflater.
        this.context = context;
        initViews();
    }

    public void onButtonClick() {
        Logger.d("点击衣服：" + wardrobe.getId());
        if (listener != null) {
            listener.onClothClick(this, wardrobe.getInfo(), new Runnable() {
                @Override
                public void run() {
                    // Flips rather than sets: a selected button becomes unselected with the plain
                    // background, and an unselected one becomes selected with the highlighted
                    // background.
                    if (!clothButton.isSelected()) {
                        clothButton.setSelected(true);
                        clothButton.setBackgroundResource(DrawableIds.xtc_bg_huangzhuangyifu_xiaotubiao_xuanzhong);
                    } else {
                        clothButton.setSelected(false);
                        clothButton.setBackgroundResource(DrawableIds.xtc_bg_huangzhuangyifu_xiaotubiao);
                    }
                    redDot.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    public void bind(WardrobesBean wardrobe, boolean showRedPoint, boolean isEquipped) {
        this.wardrobe = wardrobe;
        ImageLoader.with(getContext()).load(wardrobe.getInfo().getImage()).into(clothButton);
        redDot.setVisibility(showRedPoint ? View.VISIBLE : View.INVISIBLE);
        // Selection here comes only from isEquipped, overwriting whatever state an earlier binding
        // or click left on a reused view.
        if (isEquipped) {
            clothButton.setSelected(true);
            clothButton.setBackgroundResource(DrawableIds.xtc_bg_huangzhuangyifu_xiaotubiao_xuanzhong);
        } else {
            clothButton.setSelected(false);
            clothButton.setBackgroundResource(DrawableIds.xtc_bg_huangzhuangyifu_xiaotubiao);
        }
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view, so the lookups below find the button and red
        // dot inside it.
        inflater.inflate(LayoutIds.cloth_view, this, true);
        redDot = findViewById(ViewIds2.cloth_red_dot);
        clothButton = findViewById(ViewIds2.cloth_button);
        clothButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When ClickGuard returns true the click is dropped before it reaches the listener.
        if (ClickGuard.onClick(v)) return;
        if (v.getId() == ViewIds2.cloth_button) {
            onButtonClick();
        }
    }
}
