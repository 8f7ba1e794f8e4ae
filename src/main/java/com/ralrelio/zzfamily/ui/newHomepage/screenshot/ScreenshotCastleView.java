/*
 * Shows one ScreenshotCastleModel. setData shows the glow and the like count only for layer 0 and
 * writes the star count. It then starts two BitmapLoader loads, and their callbacks put the castle
 * image and the suit image into the bound image views. Each load gets its own cache file path
 * built from the cache directory, the uid and the layer. The binding is created once in the
 * constructor and shared by setData and both callbacks.
 */
package com.ralrelio.zzfamily.ui.newHomepage.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.databinding.ScreenshotCastleViewBinding;

import java.io.File;

import unnamed.BitmapLoader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ScreenshotCastleView extends ConstraintLayout {

    public ScreenshotCastleViewBinding mBinding;
    /**
     * Inflating with this as root attaches the layout's views to this ConstraintLayout, and the
     * binding is then bound to those views.
     */
    public ScreenshotCastleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        ScreenshotCastleViewBinding bind = ScreenshotCastleViewBinding.bind(LayoutInflater.from(context).inflate(R.layout
        .screenshot_castle_view, this));
        Intrinsics.checkNotNullExpressionValue(bind, "ScreenshotCastleViewBinding.bind(view)");
        this.mBinding = bind;
    }

    /**
     * Fills in defaults chosen by mask bits: bit 2 replaces attrs with null and bit 4 replaces
     * defStyle with 0. So mask 6 gives the same result as this(context, null, 0).
     */
    public ScreenshotCastleView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public final void setData(ScreenshotCastleModel data) {
        Intrinsics.checkNotNullParameter(data, "data");
        View lightView = this.mBinding.lightImage;
        Intrinsics.checkNotNullExpressionValue(lightView, "mBinding.ivLight");
        int layer = data.getLayer();
        boolean isFirstLayer = false;
        if (layer == 0) {
            isFirstLayer = true;
        }
        // INVISIBLE keeps the view's space in the layout, so nothing shifts between layer 0 and
        // the other layers.
        if (isFirstLayer) {
            lightView.setVisibility(View.VISIBLE);
        } else {
            lightView.setVisibility(View.INVISIBLE);
        }
        View likeNumView = this.mBinding.likeNumText;
        Intrinsics.checkNotNullExpressionValue(likeNumView, "mBinding.mtvLikeNum");
        if (data.getLayer() == 0) {
            likeNumView.setVisibility(View.VISIBLE);
        } else {
            likeNumView.setVisibility(View.INVISIBLE);
        }
        TextView likeNumText = this.mBinding.likeNumText;
        Intrinsics.checkNotNullExpressionValue(likeNumText, "mBinding.mtvLikeNum");
        // The star count is written even when the text stays invisible.
        likeNumText.setText(String.valueOf(data.getStarNum()));
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        File file = context.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(file, "context.cacheDir");
        // With uid "a" and layer 2 this gives <cacheDir>/castle_image_a_2.png. The suit path below
        // differs only in its prefix, so the two images and each layer get separate files.
        final String cacheImage = file.getPath() + "/castle_image_" + data.getUid() + "_" + data.getLayer() + ".png";
        context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        file = context.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(file, "context.cacheDir");
        final String cacheSuit = file.getPath() + "/castle_suit_image_" + data.getUid() + "_" + data.getLayer() + ".png";
        BitmapLoader loader = BitmapLoader.INSTANCE;
        context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        loader.loadBitmap(context, data.getLayerUrl(), cacheImage, new CastleImageCallback());
        loader = BitmapLoader.INSTANCE;
        context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        loader.loadBitmap(context, data.getSuitUrl(), cacheSuit, new SuitImageCallback());

    }
    /**
     * This is the Function1 handed to BitmapLoader. invoke casts its argument to Bitmap and passes
     * it to onImageLoaded, which sets castleImage.
     */
    public final class CastleImageCallback extends Lambda implements Function1 {
        public CastleImageCallback() {
            super(1);
        }

        public final void onImageLoaded(Bitmap it) {
            Intrinsics.checkNotNullParameter(it, "it");
            mBinding.castleImage.setImageBitmap(it);
        }

        @Override
        public Object invoke(Object arg1) {
            onImageLoaded((Bitmap) arg1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Works like CastleImageCallback but targets skeletonImage, which receives the suit image.
     */
    public final class SuitImageCallback extends Lambda implements Function1 {
        public SuitImageCallback() {
            super(1);
        }

        public final void onImageLoaded(Bitmap it) {
            Intrinsics.checkNotNullParameter(it, "it");
            mBinding.skeletonImage.setImageBitmap(it);
        }

        @Override
        public Object invoke(Object arg1) {
            onImageLoaded((Bitmap) arg1);
            return Unit.INSTANCE;
        }
    }

}
