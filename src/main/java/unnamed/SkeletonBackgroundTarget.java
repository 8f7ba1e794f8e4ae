/*
 * Receives the user's background bitmap once it has loaded, scales it to the suit bitmap's height,
 * overlays and crops it through SkeletonBitmapComposer, and passes the result to the callback. A
 * failed load does nothing, so the callback is then never invoked.
 */
package unnamed;

import android.graphics.Bitmap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SkeletonBackgroundTarget implements BitmapLoadListener {

    public final Bitmap targetBitmap;
    public final Function1 callback;

    public SkeletonBackgroundTarget(Bitmap targetBitmap, Function1 callback) {
        this.targetBitmap = targetBitmap;
        this.callback = callback;
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onResourceReady(Bitmap bgBitmap, String url) {
        SkeletonBitmapComposer composer = SkeletonBitmapComposer.INSTANCE;
        // A null background throws here instead of reaching the scaling step.
        if (bgBitmap == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Bitmap tempSkeleton = composer.scaleToHeight(bgBitmap, targetBitmap.getWidth(), targetBitmap.getHeight());
        tempSkeleton = composer.drawSuitOverlay(tempSkeleton, targetBitmap);
        callback.invoke(tempSkeleton);
    }

}
