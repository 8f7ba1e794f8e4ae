/*
 * Observer for the tablet path's rendered suit bitmap. On success it passes that bitmap, with the
 * saved context and callback, to composeWithBackground, so the finished crop reaches the callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SkeletonLoadTarget extends BaseObserver<Bitmap> {

    public final Context context;
    public final Function1 callback;

    public SkeletonLoadTarget(Context context, Function1 callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap t) {
        // Rejects a null bitmap before any composing begins.
        Intrinsics.checkNotNullParameter(t, "t");
        SkeletonBitmapComposer.INSTANCE.composeWithBackground(context, t, callback);
    }

}
