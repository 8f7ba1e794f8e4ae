/*
 * Inflates a card layout into itself and fills it from an occupation bean with a name, a
 * background, an icon and a VIP badge. All three constructors chain to the three-argument one,
 * which stores the context and calls initViews, so the bound view fields are usable only after
 * construction. setOccupation then picks one of two modes: in switch mode the switch image stands
 * in for the icon, and in normal mode the icon image is loaded from the bean. A VIP value of
 * exactly 1 changes the background, the text colour and the badge visibility.
 */
package com.ralrelio.xiaodupi.view.occupation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;

import unnamed.ImageLoader;
import unnamed.DrawableIds;
import unnamed.LayoutIds;

public class OccupationItemView extends ConstraintLayout {

    @BindView(3590)
    public ImageView imageView;
    @BindView(3592)
    public ImageView imageViewSwitch;
    @BindView(3591)
    public ImageView backgroundImage;
    @BindView(4184)
    public TextView textView;
    @BindView(3760)
    public ImageView vipIcon;

    public Context context;
    public OccupationInfoBean occupation;
    /**
     * Copied from the bean on each setOccupation call; this class never reads it back.
     */
    public boolean changeBtn;

    public OccupationItemView(Context context) {
        this(context, null);
    }

    public OccupationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OccupationItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's children its own children, which
        // ButterKnife.bind needs in order to find them by id.
        inflater.inflate(LayoutIds.occupation_item, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The bean must be non-null, because getName is called on it at once.
     */
    public void setOccupation(OccupationInfoBean occupation) {
        this.occupation = occupation;
        String occupationName = occupation.getName();
        textView.setText(occupationName);
        //  字体大小依赖名称长度
        if (TextUtils.isEmpty(occupationName)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        } else {
            // A five-character name such as "ABCDE" gets 26dip and a four-character name keeps
            // 28dip; a null or empty name already took the 28dip branch above.
            float fontSize = occupationName.length() > 4 ? 26 : 28;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
        changeBtn = occupation.isChangeBtn();
        // The same params object is edited in both branches and then handed back at the end, so
        // the margin change takes effect.
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();

        // Clears any image left from an earlier call; in switch mode no new image is loaded in its
        // place.
        imageView.setImageResource(0);
        if (occupation.isChangeBtn()) {
            backgroundImage.setBackgroundResource(DrawableIds.bg_xuanzezhiyedikuang);
            imageViewSwitch.setVisibility(VISIBLE);
            imageView.setVisibility(INVISIBLE);
            // Margins are assigned directly, so 12 and -3 are raw pixels, not dip.
            layoutParams.topMargin = 12;
        } else {
            imageView.setVisibility(VISIBLE);
            imageViewSwitch.setVisibility(GONE);
            backgroundImage.setBackgroundResource(occupation.getVip() == 1 ?
                    DrawableIds.bg_xuanzezhiyedikuang_chaoji : DrawableIds.bg_xuanzezhiyedikuang);
            ImageLoader.with(getContext()).load(occupation.getImage()).into(imageView);
            layoutParams.topMargin = -3;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        textView.setTextColor(Color.parseColor(occupation.getVip() == 1 ?
                "#ED5A5A" : "#3182B4"));
        // Reassigning the params applies the new top margin and requests a layout pass.
        imageView.setLayoutParams(layoutParams);
        boolean isVip = occupation.getVip() == 1;
        vipIcon.setVisibility(isVip ? VISIBLE : GONE);
    }
}
