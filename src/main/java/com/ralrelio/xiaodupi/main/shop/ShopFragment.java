/*
 * Shows the shop screen. It fills a background, a cover and an icon from URLs held in the shared
 * GlobalState singleton, and it sets the message-center button and red dots from the same state.
 * Tapping the icon area opens the shop detail screen with a chosen type, and the message button
 * opens the message center. The fragment stays registered with GuideManager from onCreate to
 * onDestroy. Each onResume requests the scroll guide, and showGuide configures a
 * GuideDialogBottomScreen that is built on demand. The dialog's result comes back through
 * onGuideResult, which completes the step and tears the dialog down.
 */
package com.ralrelio.xiaodupi.main.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.ralrelio.xiaodupi.base.BaseFragment;
import com.ralrelio.xiaodupi.main.postcard.MessageCenterActivity;
import com.ralrelio.xiaodupi.view.button.SoundImageView;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;

import java.util.HashMap;
import java.util.List;

import unnamed.BitmapRequest;
import unnamed.ClickGuard;
import unnamed.DimensionUtils;
import unnamed.DrawableRes;
import unnamed.GlobalState;
import unnamed.GuideKeywords;
import unnamed.GuideManager;
import unnamed.BitmapLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.collections.CollectionsKt;
import unnamed.LayoutRes;
import unnamed.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class ShopFragment extends BaseFragment implements GuideManager.Listener, GuideDialogBottomScreen.OnGuideResultListener {

    @BindView(2203)
    public ImageView ivRedDotTitle;

    @BindView(2201)
    public ImageView ivRedDotMessageCenter;

    @BindView(2178)
    public ImageView ivIcon;

    @BindView(2171)
    public ImageView ivCover;

    @BindView(2155)
    public ImageView ivBackground;

    @BindView(1987)
    public SoundImageView btnMessageCenter;

    @BindView(2021)
    public ConstraintLayout clIcon;

    /**
     * Cleared by _$_clearFindViewByIdCache when the view is destroyed; it may still be null at
     * that point, and the clear step then does nothing.
     */
    public HashMap viewCache;

    /**
     * The drawable passed as placeholder shows in the view while the URL is still loading.
     */
    public final void loadImage(String url, @androidx.annotation.DrawableRes int placeholder, ImageView imageView) {
        ImageRequest request = ImageLoader.with(this.getContext()).load(url);
        // The placeholder is set on the request before into() starts the load, so it is in place
        // for this image.
        request.placeholder(placeholder);
        request.into(imageView);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.fragment_shop;
    }

    @Override
    public void initViews() {

        this.clIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShopFragment.this.openShopDetail();
            }
        });
        this.btnMessageCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShopFragment.this.openMessageCenter();
            }
        });
        ImageView imageView = this.btnMessageCenter;
        if (GlobalState.instance.getInstance().isMessageCenterEnabled()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the button from layout entirely while the message center is disabled.
            imageView.setVisibility(View.GONE);
        }
        ImageView redDot = this.ivRedDotMessageCenter;
        // The dot needs both conditions, so with the center disabled it stays GONE even when
        // hasUnreadMessage is true.
        if (GlobalState.instance.getInstance().isMessageCenterEnabled() && GlobalState.instance.getInstance().hasUnreadMessage()) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
        this.loadImage(GlobalState.instance.getInstance().getShopBackgroundUrl(), DrawableRes.img_shangdian_zhengti, this.ivBackground);
        this.loadImage(GlobalState.instance.getInstance().getShopCoverUrl(), DrawableRes.img_shangdian_bg, this.ivCover);
        // The icon goes through loadIcon instead of loadImage because its scale type depends on
        // the shop icon type.
        this.loadIcon(GlobalState.instance.getInstance().getShopIconUrl());
    }

    public final void openShopDetail() {
        // Returns without launching when ClickGuard.isFastClick() reports true.
        if (ClickGuard.isFastClick()) {
            return;
        }
        String type = GlobalState.instance.getInstance().getShopType();
        List<String> types;
        // Fall back to the first available type when the stored one is empty or not offered
        if (type == null || type.length() == 0
                || (types = GlobalState.instance.getInstance().getShopTypes()) == null || !types.contains(type)) {
            // Example: stored "x" with types ["gift","draw"] becomes "gift". Stored "draw" with
            // the same list is kept. A null list gives null.
            List<String> shopTypes = GlobalState.instance.getInstance().getShopTypes();
            if (shopTypes != null) {
                type = CollectionsKt.getOrNull(shopTypes, 0);
            } else {
                type = null;
            }
        }
        // Any null or empty result launches with "draw". This includes an empty types list, where
        // getOrNull(…, 0) yields null.
        String shopType = type == null || type.length() == 0 ? "draw" : type;
        Logger.debug("type============>" + shopType);
        ShopDetailActivity.Companion launcher = ShopDetailActivity.Companion;
        Context context = getContext();
        // A detached fragment has no context; the else branch then throws NullPointerException
        // instead of launching.
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            launcher.start(context, shopType);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void openMessageCenter() {
        MessageCenterActivity.Companion launcher = MessageCenterActivity.Companion;
        // requireActivity throws IllegalStateException when the fragment is not attached.
        FragmentActivity requireActivity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        launcher.start(requireActivity);
        // INVISIBLE keeps the dot's layout space, unlike the GONE used in initViews.
        this.ivRedDotMessageCenter.setVisibility(View.INVISIBLE);
    }

    /**
     * Filled by getGuideDialog and reset to null in onGuideResult, so the next guide after a
     * result gets a new dialog instance.
     */
    public GuideDialogBottomScreen guideDialog = null;
    /**
     * Builds the dialog from the current context on first use. With no context, or if the field is
     * still null, it throws NullPointerException.
     */
    public final GuideDialogBottomScreen getGuideDialog() {
        if (this.guideDialog == null) {
            Context it = this.getContext();
            if (it != null) {
                this.guideDialog = new GuideDialogBottomScreen(it);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        GuideDialogBottomScreen guideDialogBottomScreen = this.guideDialog;
        if (guideDialogBottomScreen != null) {
            return guideDialogBottomScreen;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with removeListener in onDestroy, so guide callbacks can arrive for the
        // fragment's whole lifetime, not only while its view exists.
        GuideManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuideManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume; the fragment displays the guide only when GuideManager calls
        // showGuide.
        GuideManager.getInstance().requestGuide(GuideKeywords.Keyword.GuideNodeKeyword_scrollToOccupation);
        ImageView imageView = this.ivRedDotTitle;
        // Refreshed on each resume; a count of zero or less hides the title dot.
        if (GlobalState.instance.getInstance().getShopNewCount() > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public final void showRedDotMessageCenter() {
        // Sets the dot visible without checking isMessageCenterEnabled, unlike initViews.
        this.ivRedDotMessageCenter.setVisibility(View.VISIBLE);
    }

    public final void loadIcon(String url) {
        // Bound to the calling thread's Looper. The load callbacks post onto it, so all view
        // updates run on that thread.
        final Handler handler = new Handler();
        BitmapRequest request = ImageLoader.with(this.getContext()).load(url).asBitmap();
        request.setCallback(new BitmapLoadListener() {
            @Override
            public void onResourceReady(final Bitmap bitmap, String path) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (bitmap == null) {
                            return;
                        }
                        // "background" or "post_card" crops to fill, "suit" uses a hand-built
                        // matrix, and any other value, including null, fits inside the view.
                        boolean isBackGround = Intrinsics.areEqual(GlobalState.instance.getInstance().getShopIconType(), "background")
                                || Intrinsics.areEqual(GlobalState.instance.getInstance().getShopIconType(), "post_card");
                        boolean isSuit = Intrinsics.areEqual(GlobalState.instance.getInstance().getShopIconType(), "suit");
                        if (isBackGround) {
                            ShopFragment.this.getIconView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else if (isSuit) {
                            ShopFragment.this.getIconView().setScaleType(ImageView.ScaleType.MATRIX);
                            // Posted to the view so the matrix is computed once the view has been
                            // measured. Before layout, getMeasuredHeight can be 0, which would
                            // give a scale of 0.
                            ShopFragment.this.getIconView().post(new Runnable() {
                                @Override
                                public final void run() {
                                    // Scale to 1.4x the view height and center horizontally
                                    Matrix matrix = new Matrix();
                                    int bitmapWidth = bitmap.getWidth();
                                    int bitmapHeight = bitmap.getHeight();
                                    // Example: view 200x300 and bitmap 100x200 give scale
                                    // 300*1.4/200 = 2.1 and scaled width 210. Then dx =
                                    // (200-210)/2 = -5, so 5px is cut off on each side, and the
                                    // top edge stays at y = 0.
                                    float scale = ShopFragment.this.getIconView().getMeasuredHeight() * 1.4F / bitmapHeight;
                                    float dx = (ShopFragment.this.getIconView().getMeasuredWidth() - bitmapWidth * scale) / 2;
                                    matrix.postScale(scale, scale);
                                    matrix.postTranslate(dx, 0.0F);
                                    ShopFragment.this.getIconView().setImageMatrix(matrix);
                                }
                            });
                        } else {
                            ShopFragment.this.getIconView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }

                        // Runs right after the scale type is set. For "suit", the matrix runnable
                        // runs after this, on the view's queue.
                        ShopFragment.this.getIconView().setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // A failed load shows the same drawable as the placeholder.
                        ShopFragment.this.getIconView().setImageResource(DrawableRes.img_shangdian_renwu);
                    }
                });
            }
        });
        request.placeholder(DrawableRes.img_shangdian_renwu);
        // Started only after the callback and placeholder are configured.
        request.start();
    }

    public final ImageView getIconView() {
        return this.ivIcon;
    }

    @Override
    public void showGuide(GuideKeywords.Keyword keyword) {
        // Switching on a null enum throws NullPointerException, so null is filtered first.
        // Keywords other than the two cases are ignored.
        if (keyword != null) {
            switch (keyword) {
                case GuideNodeKeyword_scrollToOccupation:
                    Logger.info("guideBusShowGuideViewForKeyword: GuideNodeKeyword_scrollToOccupation");
                    // The scroll step uses an empty tip and a non-clickable target. Otherwise it
                    // shares the 128x169 dp target and auto-dismiss with the click step.
                    getGuideDialog().setTipText("");
                    getGuideDialog().guideResultListener = this;
                    getGuideDialog().autoDismiss = true;
                    getGuideDialog().setTargetSize(DimensionUtils.dpToPx(128f), DimensionUtils.dpToPx(169f));
                    getGuideDialog().setTargetClickable(false);
                    getGuideDialog().setKeyword(keyword);
                    getGuideDialog().showGuideView();
                    break;
                case GuideNodeKeyword_clickShop:
                    Logger.info("guideBusShowGuideViewForKeyword: GuideNodeKeyword_clickShop");
                    getGuideDialog().setTipText("快点击看看能得到什么奖励吧～");
                    getGuideDialog().guideResultListener = this;
                    getGuideDialog().autoDismiss = true;
                    getGuideDialog().setTargetSize(DimensionUtils.dpToPx(128f), DimensionUtils.dpToPx(169f));
                    // A clickable target lets the tap reach onGuideResult, which then opens the
                    // shop detail.
                    getGuideDialog().setTargetClickable(true);
                    getGuideDialog().setKeyword(keyword);
                    getGuideDialog().showGuideView();
                    break;
            }
        }
    }

    @Override
    public void onGuideResult(GuideKeywords.Keyword keyword, PointF pointF) {
        // Each step is marked complete with GuideManager. The click-shop step also calls
        // openShopDetail, which still passes through ClickGuard.
        if (keyword != null) {
            switch (keyword) {
                case GuideNodeKeyword_scrollToOccupation:
                    GuideManager.getInstance().completeGuide(GuideKeywords.Keyword.GuideNodeKeyword_scrollToOccupation);
                    break;
                case GuideNodeKeyword_clickShop:
                    GuideManager.getInstance().completeGuide(GuideKeywords.Keyword.GuideNodeKeyword_clickShop);
                    openShopDetail();
                    break;
            }
        }
        // The listener is detached before dismissing the dialog. The field is then nulled, so the
        // next showGuide builds a fresh dialog.
        if (guideDialog != null) {
            if(guideDialog != null) {
                guideDialog.guideResultListener = null;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            if(guideDialog != null) {
                guideDialog.dismissGuideView();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            guideDialog = null;
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, dropping any cached views together with the hierarchy.
        this._$_clearFindViewByIdCache();
    }

}
