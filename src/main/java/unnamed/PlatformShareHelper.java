/*
 * Sends a ShareInfo to QQ or WeChat through the sharer that ShareManager holds for that platform.
 * Each method records the platform as ShareManager's currentType, then fetches the sharer; if
 * there is none, nothing else happens. An available sharer gets the title, description, second
 * image and content with the platform's share type. An unavailable one is told through
 * handleNotAvailable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.ralrelio.zzfamily.utils.share.ShareInfo;

public class PlatformShareHelper {
    public static void shareToQq(Activity activity, ShareInfo shareInfo) {
        // currentType is set even if no share instance exists or sharing is unavailable.
        ShareManager.getInstance().currentType = ShareManager.Platform.QQ;
        Sharer qq = ShareManager.getInstance().getSharer(ShareManager.Platform.QQ);
        if (qq != null) {
            // The activity is set before the availability check.
            qq.setActivity(activity);
            if (qq.isAvailable()) {
                // The third argument is always empty and the last one null.
                qq.share(shareInfo.getTitle(),
                        shareInfo.getDesc(),
                        "",
                        shareInfo.getImage2(),
                        shareInfo.getContent(),
                        ShareManager.ShareType.QQ,
                        null);
            } else {
                qq.handleNotAvailable(ShareManager.Platform.QQ);
            }
        }

    }

    /**
     * Same steps as shareToQq, except that no activity is handed to the sharer before isAvailable
     * is asked.
     */
    public static void shareToWechat(Context context, ShareInfo shareInfo) {
        ShareManager.getInstance().currentType = ShareManager.Platform.WECHAT;
        Sharer wechat = ShareManager.getInstance().getSharer(ShareManager.Platform.WECHAT);
        if (wechat != null) {
            if (wechat.isAvailable()) {
                wechat.share(shareInfo.getTitle(),
                        shareInfo.getDesc(),
                        "",
                        shareInfo.getImage2(),
                        shareInfo.getContent(),
                        ShareManager.ShareType.WECHAT,
                        null);
            } else {
                // The platform passed here matches the one the sharer was fetched for, as in
                // shareToQq.
                wechat.handleNotAvailable(ShareManager.Platform.WECHAT);
            }
        }

    }
}
