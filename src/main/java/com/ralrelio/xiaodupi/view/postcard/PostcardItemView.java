/*
 * Shows one postcard as a row whose lower content area can expand and collapse. setData fills the
 * views from a PostcardInfo, measures and caches the full content height in it on first bind, and
 * applies its stored expand state without animation. Taps on the image toggle that state with a
 * 200 ms height animation, and the shrink button collapses it. Both first clear the red dot,
 * telling the server only if one was set. The PostcardInfo keeps expand state and height across
 * rebinds, and the voice icon follows VoicePlayer through updateVoiceState.
 */
package com.ralrelio.xiaodupi.view.postcard;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_delPostcardRedDot;

import java.util.Map;
import java.util.TreeMap;

import unnamed.ApiRequest;
import unnamed.ApiClient;
import unnamed.ClickGuard;
import unnamed.DrawableRes;
import unnamed.ImageLoader;
import unnamed.LayoutRes;
import unnamed.Logger;
import unnamed.VoicePlayer;

public class PostcardItemView extends ConstraintLayout {
    public interface PostcardItemListener {
        void onExpandChanged(PostcardItemView view, boolean isExpand);

        void onVoiceClicked(PostcardItemView view);
    }

    @BindView(2375)
    public ImageButton postcardImage;
    @BindView(2248)
    public ImageView rareBage;
    @BindView(2300)
    public TextView locationName;
    @BindView(2018)
    public TextView cityName;
    @BindView(2299)
    public TextView locationDesc;
    @BindView(2140)
    public ImageButton voiceButton;

    @BindView(2225)
    public RelativeLayout badgeImage;
    @BindView(2581)
    public TextView badgeName;

    @BindView(2403)
    public RelativeLayout contentView;

    @BindView(2249)
    public ImageView redDot;

    @BindView(2195)
    public ImageView ivPostcardNumBg;
    @BindView(2570)
    public TextView tvPostcardNum;

    @BindView(2414)
    public RelativeLayout rlTopPart;
    @BindView(2465)
    public ImageButton shrinkButton;

    /**
     * Holds the expand state, cached height and red-dot count. Every click handler reads it, so
     * setData must have run with non-null data before any tap.
     */
    public PostcardInfo postcardInfo;

    public PostcardItemListener listener;
    public Context context;

    public PostcardItemView(Context context) {
        this(context, null);
    }

    public PostcardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostcardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Runs from the constructor, so ButterKnife has filled the annotated fields before setData
     * uses them.
     */
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.item_postcard_list, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(2375)
    public void didClickPostcardImage() {
        // Repeat taps that the guard treats as too fast are dropped.
        if (ClickGuard.isFastClick()) {
            return;
        }
        clearRedDot();

        Logger.debug("didClickPostcardImage: " + postcardInfo.getTouristSpot());
        if (listener != null) {
            // The target state is read before setExpanded flips postcardInfo, so the listener and
            // the view get the same value. Swapping the two calls would hand the listener the
            // opposite state.
            listener.onExpandChanged(this, !postcardInfo.isExpand());
        }

        setExpanded(!postcardInfo.isExpand(), true);
        updateVoiceState();
    }


    @OnClick(2465)
    public void didClickShrinkButton() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        clearRedDot();

        if (listener != null) {
            listener.onExpandChanged(this, false);
        }
        setExpanded(false, true);
        updateVoiceState();
    }

    /**
     * The icon animates only while this postcard is selected and the player is not idle. It is
     * started if audio is playing and stopped, frozen on a frame, if not. In every other case a
     * running animation is stopped and the static icon restored.
     */
    public void updateVoiceState() {
        Drawable drawable = voiceButton.getDrawable();
        if (postcardInfo.isVoiceSelected() && !VoicePlayer.getInstance().idle) {
            if (!(drawable instanceof AnimationDrawable)) {
                // Swaps in the animated icon once, then re-reads the drawable so the cast below
                // sees the new one.
                voiceButton.setImageResource(DrawableRes.voice_play);
                drawable = voiceButton.getDrawable();
            }

            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (VoicePlayer.getInstance().isPlayingNow()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
            voiceButton.setImageResource(DrawableRes.yuyin_0);
        }
    }

    @OnClick(2140)
    public void didClickVoiceButton() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (listener != null) {
            listener.onVoiceClicked(this);
        }
    }

    /**
     * Uses only the description text's height, not the whole content area.
     */
    public int getContentHeight() {
        return locationDesc.getHeight();
    }

    /**
     * Gives the description's on-screen visible bounds, found through getGlobalVisibleRect.
     */
    public Rect getContentVisibleRect() {
        Rect rect = new Rect();
        locationDesc.getGlobalVisibleRect(rect);
        return rect;
    }

    public void setExpanded(boolean isExpand, boolean hasAnimation) {
        final int finalHeight = postcardInfo.getExpandHeight();
        if (hasAnimation) {
            final boolean finalIsExpand = isExpand;
            // getAnimatedFraction runs from 0 to 1 whatever the values given here. An expand uses
            // it as is and a collapse uses 1 - fraction. With an expand height of 300, an expand
            // goes 0 → 150 → 300 and a collapse goes 300 → 150 → 0.
            ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    if (!finalIsExpand) {
                        fraction = 1 - fraction;
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                    params.height = (int) (finalHeight * fraction);
                    contentView.setLayoutParams(params);
                }
            });
            va.setDuration(200);
            va.start();
        } else {
            float ratio = isExpand ? 1f : 0f;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params.height = (int) (finalHeight * ratio);
            contentView.setLayoutParams(params);
        }
        // Stored at once, before the animation ends, so later reads already see the new state.
        postcardInfo.setExpand(isExpand);
    }


    public void setData(final PostcardInfo info) {
        postcardInfo = info;
        // A null info only clears postcardInfo; the views keep their previous content.
        if (info != null) {
            ImageLoader.with(getContext()).load(info.getImage()).into(postcardImage);
            // isRare is a string, and only exactly "1" shows the rare badge.
            rareBage.setVisibility(TextUtils.equals(info.isRare(), "1") ? VISIBLE : INVISIBLE);
            locationName.setText(info.getTouristSpot());
            cityName.setText(info.getCountry() + "." + info.getCity());
            // Indents the description with a full-width space and two spaces.
            locationDesc.setText("\u3000  " + info.getDescribe());
            updateVoiceState();

            badgeImage.setVisibility(TextUtils.isEmpty(info.getType()) ? GONE : VISIBLE);
            badgeName.setText(info.getType());

            redDot.setVisibility(info.getRedPoint() > 0 ? VISIBLE : INVISIBLE);

            // Measure the expanded content once at screen width and cache it.
            if (info.getExpandHeight() == 0) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int w = dm.widthPixels;
                float d = dm.density;

                // An exact screen width with an unspecified height lets the content report its
                // full natural height, whatever its current collapsed height. A cached 0 counts as
                // unmeasured, so content that measures 0 is measured again on each bind.
                int widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                contentView.measure(widthSpec, heightSpec);
                info.setExpandHeight(contentView.getMeasuredHeight());
            }

            // No animation here, so a recycled row jumps straight to the stored state.
            setExpanded(info.isExpand(), false);

            int postcardNum = info.getNum();
            // The count badge appears only for 2 or more; for 0 or 1 both views are hidden and the
            // old text is left in place.
            boolean hasMorePostcard = postcardNum > 1;
            ivPostcardNumBg.setVisibility(hasMorePostcard ? VISIBLE : INVISIBLE);
            tvPostcardNum.setVisibility(hasMorePostcard ? VISIBLE : INVISIBLE);
            if (hasMorePostcard) {
                tvPostcardNum.setText(String.valueOf(postcardNum));
            }
        }
    }

    public void clearRedDot() {
        final boolean hadRedDot = postcardInfo.getRedPoint() > 0;

        // Cleared locally first, whether or not the request later succeeds.
        postcardInfo.setRedPoint(0);
        redDot.setVisibility(INVISIBLE);

        // Only tell the server when a red dot was actually shown.
        if (hadRedDot) {
            // A TreeMap keeps the request parameters in key order.
            Map<String, Object> params = new TreeMap<String, Object>();
            params.put("visit_id", postcardInfo.getVisitId());

            ApiRequest<Response_delPostcardRedDot> call = ApiClient.Companion.getInstance().getService().delPostcardRedDot(params);
            call.setSuccessCallback(new Function1<Response_delPostcardRedDot, Unit>() {
                @Override
                public Unit invoke(Response_delPostcardRedDot response) {
                    // The success callback only logs the result; local state was already cleared.
                    Logger.debug("deleteRedDot: " + response.getIsSuccess());
                    return Unit.INSTANCE;
                }
            });
            call.execute();
        }
    }
}
