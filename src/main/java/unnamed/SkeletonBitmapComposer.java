/*
 * Produces a square crop of a clothed skeleton drawn over a background. loadSkeletonBitmap picks
 * where the suit bitmap comes from: on tablets it renders one from the stored gender and wardrobe
 * with WardrobeRenderer and receives it in SkeletonLoadTarget; elsewhere it uses the current
 * SkeletonView's suit bitmap. composeWithBackground then looks up a cached background URL for the
 * user. It either decodes a bundled default image synchronously or loads the URL through
 * ImageLoader with SkeletonBackgroundTarget. Both routes end in scaleToHeight followed by
 * drawSuitOverlay, and the result goes to the caller's callback.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean;
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView;

import io.reactivex.Observable;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 骨骼分组合成Bitmap类
 */
public final class SkeletonBitmapComposer {

    public static final SkeletonBitmapComposer INSTANCE = new SkeletonBitmapComposer();

    /**
     * Static forwarders to the instance methods, each called on the composer that is passed in.
     */
    public static final Bitmap access$scaleToHeight(SkeletonBitmapComposer composer, Bitmap bitmap, int width, int targetHeight) {
        return composer.scaleToHeight(bitmap, width, targetHeight);
    }

    public static final Bitmap access$drawSuitOverlay(SkeletonBitmapComposer composer, Bitmap background, Bitmap suit) {
        return composer.drawSuitOverlay(background, suit);
    }

    public static final void access$composeWithBackground(SkeletonBitmapComposer composer, Context context, Bitmap suitBitmap, Function1 callback) {
        composer.composeWithBackground(context, suitBitmap, callback);
    }

    /**
     * 缩放Bitmap到设定的高度
     *
     * @param bitmap       原始Bitmap
     * @param targetHeight 目标高度
     * @return 拉伸后的目标Bitmap
     */
    public final Bitmap scaleToHeight(Bitmap bitmap, int width, int targetHeight) {
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();
        int newHeight = targetHeight;
        // Float division, and the same factor scales both axes, so the aspect ratio is kept. For
        // example, a 400×800 bitmap with targetHeight 1200 gives sy 1.5 and becomes 600×1200.
        float sy = (float) newHeight / heightOrg;
        Matrix matrix = new Matrix();
        matrix.postScale(sy, sy);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, widthOrg, heightOrg, matrix, true);
        Intrinsics.checkNotNullExpressionValue(resizedBitmap, "Bitmap.createBitmap(bitm…map.height, matrix, true)");
        return resizedBitmap;
    }

    /**
     * 叠加骨骼图案到背景上
     *
     * @param background 背景
     * @param suit       前景
     * @return 合成后的Bitmap
     */
    public final Bitmap drawSuitOverlay(Bitmap background, Bitmap suit) {
        // Draws onto a mutable ARGB_8888 copy, because a Canvas needs a mutable bitmap.
        Bitmap resultBitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(background, new Matrix(), null);
        // Centres the suit horizontally and pins it to the top edge.
        canvas.drawBitmap(suit, (background.getWidth() - suit.getWidth()) / 2f, 0f, null);
        //动态裁剪的正方形
        int maxPixel = suit.getWidth();
        // The crop side is the smaller of the suit width and 40% of the suit height.
        int minPixel = Math.min(maxPixel, (int) ((double) suit.getHeight() * 0.4));
        int startX = 0;
        double startYPercent = 0.2;
        double startXPercent = 0.33;
        if (FeatureFlags.TabletUtils.isTablet()) {
            startXPercent = 0.26;
        }
        // Example: a 600-wide background and a 300×600 suit give side 240, startX 99, startY 120
        // and gap 150. Since 99+150+240 = 489 ≤ 600, the crop is 240×240 at (249, 120).
        startX = (int) ((double) suit.getWidth() * startXPercent);
        // Callers scale the background to the suit's height, so startY plus the side stays at or
        // below 60% of that height and fits vertically.
        int startY = (int) ((double) suit.getHeight() * startYPercent);
        int gap = (resultBitmap.getWidth() - suit.getWidth()) / 2;
        //防止溢出，居中裁剪
        if ((startX + gap + minPixel) > resultBitmap.getWidth()) {
            startX = (suit.getWidth() - minPixel) / 2;
        }
        // Both inputs are recycled, so callers must not use the background or the suit bitmap
        // after this call. This includes a SkeletonView's suit bitmap.
        suit.recycle();
        background.recycle();
        resultBitmap = Bitmap.createBitmap(resultBitmap, startX + gap, startY, minPixel, minPixel, null, false);
        Intrinsics.checkNotNullExpressionValue(resultBitmap, "Bitmap.createBitmap(resu…ze, minSize, null, false)");
        return resultBitmap;
    }

    public final void composeWithBackground(Context context, Bitmap suitBitmap, Function1<? super Bitmap, Unit> callback) {
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // Marks the suit bitmap with the display's density before it is drawn onto the background.
        suitBitmap.setDensity(resources.getDisplayMetrics().densityDpi);
        //获取缓存的主页背景图片
        long userId = KeyValueStore.get("PreferenceUserID", Long.valueOf(0L));
        String bgUrl = KeyValueStore.get("background_" + userId, "");
        // With no cached URL, the default background is decoded and the callback runs
        // synchronously on the calling thread.
        if (bgUrl == null || bgUrl.length() == 0) {
            //本地加载默认背景
            Bitmap bg = BitmapFactory.decodeResource(context.getResources(), DrawableIds.xtc_bg_xiaowo);
            Intrinsics.checkNotNullExpressionValue(bg, "bg");
            Bitmap tempSkeleton = scaleToHeight(bg, suitBitmap.getWidth(), suitBitmap.getHeight());
            tempSkeleton = drawSuitOverlay(tempSkeleton, suitBitmap);
            callback.invoke(tempSkeleton);
        } else {
            //异步加载用户背景
            BitmapRequest request = ImageLoader.with(context).load(bgUrl).asBitmap();
            // Otherwise the callback runs later from SkeletonBackgroundTarget, and only if the
            // load succeeds.
            request.setListener(new SkeletonBackgroundTarget(suitBitmap, callback));
            request.submit();
        }
    }

    /**
     * 加载骨骼分组图片，骨骼
     *
     * @param context 上下文
     * @param success 加载成功
     */
    public final void loadSkeletonBitmap(Context context, Function1<? super Bitmap, Unit> success) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(success, "success");
        // Gender code 1 selects BOY; any other value selects GIRL.
        SkeletonGender gender = (GlobalUtils.Companion.getInstance().getGender() == 1) ? SkeletonGender.BOY : SkeletonGender.GIRL;
        if (FeatureFlags.TabletUtils.isTablet()) {
            WardrobeRenderer.Builder builder = new WardrobeRenderer.Builder();
            builder.setGender(gender);
            Response_userPage data = GlobalUtils.Companion.getInstance().getUserPage();
            // With no user page the wardrobe list passed to the builder is null.
            List<WardrobeInfoBean> wardrobeItem = (data != null) ? data.getWardrobe() : null;
            builder.setWardrobeList(wardrobeItem);
            WardrobeRenderer render = builder.build(context);
            Observable<Bitmap> avatar = render.composeAvatar();
            avatar.subscribe(new SkeletonLoadTarget(context, success));

        } else {
            SkeletonView skeletonView = SkeletonView.Companion.getCurrent();
            // If there is no current SkeletonView or it has no suit bitmap, success is never
            // called.
            if (skeletonView != null) {
                Bitmap suitBitmap = skeletonView.getSuitBitmap();
                if (suitBitmap != null) {
                    composeWithBackground(context, suitBitmap, success);
                }
            }
        }
    }

}
