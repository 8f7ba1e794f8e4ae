/*
 * Lottie image provider that loads each image asset from one folder on disk. It joins that
 * folder's absolute path with the asset's file name, e.g. images plus img_0.png gives
 * .../images/img_0.png, and decodes the result with BitmapFactory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

public final class LottieImageDelegate implements ImageAssetDelegate {

    public final File file;

    public LottieImageDelegate(File file) {
        this.file = file;
    }

    @Override
    public final Bitmap fetchBitmap(LottieImageAsset lottieAssets) {
        String absolutePath = this.file.getAbsolutePath();
        String separator = File.separator;
        Intrinsics.checkExpressionValueIsNotNull(lottieAssets, "lottieAssets");
        return BitmapFactory.decodeFile(absolutePath + separator + lottieAssets.getFileName());
    }
}
