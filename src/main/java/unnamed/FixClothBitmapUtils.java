/*
 * Repairs each cloth bitmap's alpha using a matching image file on disk. An optional colour image,
 * read from the path under material_cloth_color, is scaled once to 320x360 and shared by every
 * entry. Each entry's file is decoded unpremultiplied. Only when its size ratios to the entry's
 * bitmap agree is it passed with the colour image to PngFix.fixAlpha; otherwise the sizes are
 * logged as an error. fixClothBitmaps2 only delegates.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.ralrelio.pngfix.PngFix;
import com.ralrelio.zzfamily.view.diyCloth.DiyClothView;
import com.ralrelio.zztcp.ZLog;

import java.util.HashMap;
import java.util.Map;

public final class FixClothBitmapUtils {

    public static String TAG = "FixClothBitmapUtils";

    public static final FixClothBitmapUtils INSTANCE = new FixClothBitmapUtils();

    public final void fixClothBitmaps(HashMap<String, DiyClothView.ClothInfo> mClothInfoMap, HashMap<String, String> mBitmapPathMap) {
        Bitmap colorBitmap;
        Logger.info("pixeldev", "进入native fix逻辑");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Unpremultiplied decoding keeps each pixel's colour channels as stored in the file, not
        // scaled by its alpha.
        options.inPremultiplied = false;

        if (mBitmapPathMap != null && mBitmapPathMap.containsKey("material_cloth_color")) {
            // Any exception while decoding or scaling leaves colorBitmap null, and the entries are
            // then fixed without it.
            try {
                Bitmap originColorBitmap = BitmapFactory.decodeFile(mBitmapPathMap.get("material_cloth_color"));
                colorBitmap = Bitmap.createScaledBitmap(originColorBitmap, 320, 360, false);
            } catch (Exception e) {
                e.printStackTrace();
                ZLog.logE(TAG, "颜色图片生成失败！");
                colorBitmap = null;
            }
        } else {
            colorBitmap = null;
        }
        if (mClothInfoMap != null) {
            for (Map.Entry<String, DiyClothView.ClothInfo> entry : mClothInfoMap.entrySet()) {

                Logger.info(TAG, "遍历生成图片，找对应的本地附件 entry.key = " + entry.getKey() + " mBitmapPathMap[entry.key] = " + (mBitmapPathMap != null ? mBitmapPathMap.get(entry.getKey()) : null));

                Bitmap localOriginBitmap;
                Bitmap bitmap;
                if (mBitmapPathMap != null && mBitmapPathMap.containsKey(entry.getKey())) {
                    try {
                        localOriginBitmap = BitmapFactory.decodeFile(mBitmapPathMap.get(entry.getKey()), options);
                    } catch (Exception e) {
                        e.printStackTrace();
                        localOriginBitmap = null;
                    }
                } else {
                    localOriginBitmap = null;
                }
                RectF rect = entry.getValue().getRect();
                bitmap = entry.getValue().getBitmap();

                // Both axes must share one scale, compared as floats: 640x720 against 320x360
                // gives 2.0 and 2.0 and matches, while 640x700 gives 2.0 and about 1.94 and goes
                // to the error log.
                if (localOriginBitmap != null && (float) localOriginBitmap.getWidth() / bitmap.getWidth() == (float) localOriginBitmap.getHeight() / bitmap.getHeight()) {
                    Logger.info(TAG, "命中重设透明像素逻辑 " + (mBitmapPathMap != null ? mBitmapPathMap.get(entry.getKey()) : null) + " 开始去native层处理");
                    // The rect offset is sent as absolute values, so left -12 and top -5 become 12
                    // and 5; without a rect or colour image, null and 0, 0 are passed instead.
                    if (rect != null && colorBitmap != null) {
                        PngFix.fixAlpha(localOriginBitmap, bitmap, colorBitmap, Math.abs((int) rect.left), Math.abs((int) rect.top));
                    } else {
                        PngFix.fixAlpha(localOriginBitmap, bitmap, null, 0, 0);
                    }
                } else {
                    ZLog.logE(TAG,
                            "生成衣服本地附件异常！" +
                                    "衣服附件名 : " + entry.getKey() + " " +
                                    "本地图片路径 : " + (mBitmapPathMap != null ? mBitmapPathMap.get(entry.getKey()) : null) + " " +
                                    "localOriginBitmap.width = " + (localOriginBitmap != null ? localOriginBitmap.getWidth() : null) + " " +
                                    "localOriginBitmap.height = " + (localOriginBitmap != null ? localOriginBitmap.getHeight() : null) + " " +
                                    "bitmap.width = " + bitmap.getWidth() + " " +
                                    "bitmap.height = " + bitmap.getHeight()
                    );
                }
            }
        }
    }

    public final void fixClothBitmaps2(HashMap<String, DiyClothView.ClothInfo> mClothInfoMap, HashMap<String, String> mBitmapPathMap) {
        this.fixClothBitmaps(mClothInfoMap, mBitmapPathMap);
    }
}
