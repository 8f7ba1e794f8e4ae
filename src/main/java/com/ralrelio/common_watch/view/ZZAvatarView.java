/*
 * Draws a circular avatar on a white disc, clipped with SRC_IN inside an offscreen layer, with a
 * border bitmap drawn on top at full size. The size comes from the zav_size attribute and the
 * avatar circle is drawn at 80% of it. loadAvatar resets both bitmaps to shared defaults, stores
 * "path,border" in the view tag and starts asynchronous bitmap loads; each callback applies its
 * result only if its url still matches its half of the tag, so late results from an earlier call
 * are dropped. onMeasure centres both rectangles in the measured area and onDraw uses them.
 */
package com.ralrelio.common_watch.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import unnamed.AppWatch;
import unnamed.BitmapLoadListener;
import unnamed.BitmapRequest;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.Styleable;

public class ZZAvatarView extends View {
    public ZZAvatarView(Context context) {
        // Mask 6 sets bits 2 and 4, so the bridge constructor passes null attrs and 0 for
        // defStyleAttr.
        this(context, null, 0, 6, null);
    }

    public  ZZAvatarView(Context context, AttributeSet attrs) {
        // Mask 4 only resets defStyleAttr to 0; attrs are kept.
        this(context, attrs, 0, 4, null);
    }

    public  ZZAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Opaque white is used for the disc behind the avatar.
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        this.borderPaint = borderPaint;
        Intrinsics.checkExpressionValueIsNotNull(DEFAULT_AVATAR, "defaultAvatar");
        this.avatarBitmap = DEFAULT_AVATAR;
        Intrinsics.checkExpressionValueIsNotNull(DEFAULT_AVATAR_BORDER, "defaultAvatarBorder");
        this.avatarBorderBitmap = DEFAULT_AVATAR_BORDER;
        this.avatarRect = new RectF();
        this.borderRect = new RectF();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // A missing zav_size gives 0, which makes both the avatar and border zero-sized.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.ZZAvatarView, defStyleAttr, 0);
        Intrinsics.checkExpressionValueIsNotNull(ta, "context.obtainStyledAttr\u2026tarView, defStyleAttr, 0)");
        this.avatarSize = ta.getDimensionPixelSize(Styleable.ZZAvatarView_zav_size, 0);
        // With zav_size 100px the avatar circle is 80px across and the border bitmap 100px.
        this.avatarDrawSize = this.avatarSize * 0.8F;
        // The TypedArray must not be read after recycle, so both sizes are taken first.
        ta.recycle();
    }

    public ZZAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask selects null attrs and bit 4 selects 0 for defStyleAttr; other bits have
        // no effect.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Both defaults are decoded in the static initializer and shared by every instance.
     */
    public static final Bitmap DEFAULT_AVATAR;
    public static final Bitmap DEFAULT_AVATAR_BORDER;

    public final void loadAvatar(String path, String border) {
        Bitmap defaultBitmap = DEFAULT_AVATAR;
        Intrinsics.checkExpressionValueIsNotNull(defaultBitmap, "defaultAvatar");
        // Resetting first means an old avatar is not shown while the new load is pending or if it
        // fails.
        this.avatarBitmap = defaultBitmap;
        defaultBitmap = DEFAULT_AVATAR_BORDER;
        Intrinsics.checkExpressionValueIsNotNull(defaultBitmap, "defaultAvatarBorder");
        this.avatarBorderBitmap = defaultBitmap;
        this.postInvalidate();
        // 标签记录当前请求的头像和边框地址，回调时据此丢弃过期结果
        this.setTag(path + "," + border);
        // A null or empty path keeps the default avatar and starts no request.
        if (path != null && path.length() != 0) {
            final BitmapRequest avatarRequest = ImageLoader.with(getContext()).load(path).asBitmap();
            avatarRequest.setCallback(new BitmapLoadListener() {
                public void onLoadFailed() {
                }

                public void onResourceReady(Bitmap resource, String url) {
                    // A null bitmap is ignored; otherwise the url must equal the tag text before
                    // the first comma, so tag "a.png,b.png" accepts only "a.png".
                    if (resource == null) {
                    } else if (!Intrinsics.areEqual(url, StringsKt.substringBefore(ZZAvatarView.this.getTag().toString(), ",", ZZAvatarView.this.getTag().toString()))) {
                    } else {
                        setAvatarBitmap(ZZAvatarView.this, resource);
                        ZZAvatarView.this.postInvalidate();
                    }
                }
            });
            // The avatar is loaded at the draw size, for example 80x80 when zav_size is 100.
            float limitedSize = avatarDrawSize;
            avatarRequest.resize((int)limitedSize, (int)limitedSize);
            avatarRequest.start();
        }

        // A null or empty border keeps the default border bitmap and starts no request.
        if (border == null || border.length() == 0) {
        } else {
            final BitmapRequest borderRequest = ImageLoader.with(getContext()).load(border).asBitmap();
            borderRequest.setCallback(new BitmapLoadListener() {
                public void onLoadFailed() {
                }

                // Same check as the avatar callback, but against the tag text after the first
                // comma, so tag "a.png,b.png" accepts only "b.png".
                public void onResourceReady(Bitmap resource, String url) {
                    if (resource == null) {
                    } else if (!Intrinsics.areEqual(url, StringsKt.substringAfter(ZZAvatarView.this.getTag().toString(), ",", ZZAvatarView.this.getTag().toString()))) {
                    } else {
                        setAvatarBorderBitmap(ZZAvatarView.this, resource);
                        ZZAvatarView.this.postInvalidate();
                    }
                }
            });
            // The border is loaded at the full avatarSize, not the smaller draw size.
            float borderSize = avatarSize;
            borderRequest.resize((int)borderSize, (int)borderSize);
            borderRequest.start();
        }
    }

    /**
     * Full size in pixels from zav_size; avatarDrawSize is 80% of it.
     */
    public final float avatarSize;
    public final float avatarDrawSize;

    public final Paint borderPaint;
    /**
     * Shared by the mask circle and both bitmaps; its xfermode is swapped only for the avatar draw
     * in onDraw.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap avatarBitmap;
    public Bitmap avatarBorderBitmap;
    public final RectF avatarRect;
    public final RectF borderRect;
    /**
     * SRC_IN keeps source pixels only where the destination already has content, here the mask
     * circle.
     */
    public final PorterDuffXfermode xfermode;

    public final Paint getPaint() {
        return paint;
    }

    public final RectF getAvatarBorderRect() {
        return borderRect;
    }

    /**
     * Decodes both drawables on the calling thread and redraws; the tag set by loadAvatar is left
     * as it was.
     */
    public final void setAvatarResources(@DrawableRes int avatar, @DrawableRes int border) {
        Resources resources = this.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, avatar);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "BitmapFactory.decodeResource(resources, resId)");
        this.avatarBitmap = bitmap;
        resources = this.getResources();
        bitmap = BitmapFactory.decodeResource(resources, border);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "BitmapFactory.decodeReso\u2026e(resources, borderResId)");
        this.avatarBorderBitmap = bitmap;
        this.postInvalidate();
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when the canvas is null.
        if (canvas == null) {
        } else {
            float centerX = this.avatarRect.centerX();
            float centerY = this.avatarRect.centerY();
            // White disc of the same diameter as the clipped avatar, drawn beneath the layer.
            canvas.drawCircle(centerX, centerY, this.avatarDrawSize / 2, this.borderPaint);
            // 在离屏图层中先画圆，再用 SRC_IN 把头像裁成圆形
            int layer = canvas.saveLayer(0.0F, 0.0F, this.getWidth(), this.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            // Clears the layer to transparent so the circle drawn next is the only destination
            // content.
            canvas.drawARGB(0, 0, 0, 0);
            centerX = this.avatarRect.centerX();
            centerY = this.avatarRect.centerY();
            canvas.drawCircle(centerX, centerY, this.avatarDrawSize / 2, this.paint);
            // The previous xfermode is saved and restored so the border bitmap is drawn with
            // normal blending.
            Xfermode xfermode = this.paint.getXfermode();
            this.paint.setXfermode(this.xfermode);
            canvas.drawBitmap(this.avatarBitmap, null, this.avatarRect, this.paint);
            this.paint.setXfermode(xfermode);
            canvas.restoreToCount(layer);
            // The border is drawn outside the layer, so it is not clipped to the circle.
            canvas.drawBitmap(this.avatarBorderBitmap, null, this.borderRect, this.paint);
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With measured width 120 and draw size 80, left is 20 and right is 100.
        this.avatarRect.left = (this.getMeasuredWidth() - this.avatarDrawSize) / 2;
        this.avatarRect.top = (this.getMeasuredHeight() - this.avatarDrawSize) / 2;
        this.avatarRect.right = this.avatarRect.left + this.avatarDrawSize;
        this.avatarRect.bottom = this.avatarRect.top + this.avatarDrawSize;
        // With avatarSize 100 in a 120px view, the border spans 10 to 110.
        this.borderRect.left = (this.getMeasuredWidth() - this.avatarSize) / 2;
        this.borderRect.top = (this.getMeasuredHeight() - this.avatarSize) / 2;
        this.borderRect.right = this.borderRect.left + this.avatarSize;
        this.borderRect.bottom = this.borderRect.top + this.avatarSize;
    }

    /**
     * Used by the load callbacks to store a loaded bitmap before they call postInvalidate.
     */
    public static final void setAvatarBitmap(ZZAvatarView view, Bitmap value) {
        view.avatarBitmap = value;
    }

    public static final void setAvatarBorderBitmap(ZZAvatarView view, Bitmap value) {
        view.avatarBorderBitmap = value;
    }

    static {
        // The default bitmaps are decoded once per class load and shared by every instance.
        // AppWatch.getContext() must return a context by then.
        new Companion(null);
        Resources resources = AppWatch.getContext().getResources();
        // Decoded at natural size; onDraw scales them into avatarRect and borderRect.
        DEFAULT_AVATAR = BitmapFactory.decodeResource(resources, unnamed.DrawableRes.image_touxiangzhanweitu);
        resources = AppWatch.getContext().getResources();
        DEFAULT_AVATAR_BORDER = BitmapFactory.decodeResource(resources, unnamed.DrawableRes.img_touxiangdikuang);
    }

    /**
     * Holds no members; the static initializer creates one instance and discards it.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
