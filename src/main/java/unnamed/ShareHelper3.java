package unnamed;

import android.app.Activity;
import android.content.Context;

import com.ralrelio.zzfamily.utils.share.ShareInfo;

public class ShareHelper3 {
    public static void shareToQq(Activity activity, ShareInfo shareInfo) {
        // currentType is set even if no share instance exists or sharing is unavailable.
        ShareHelper2.getInstance().currentType = ShareHelper2.ShareType.QQ;
        BaseShare qq = ShareHelper2.getInstance().getShare(ShareHelper2.ShareType.QQ);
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
                        ShareHelper2.SharePlatform.QQ,
                        null);
            } else {
                qq.handleNotAvailable(ShareHelper2.ShareType.QQ);
            }
        }

    }

    public static void shareToWechat(Context context, ShareInfo shareInfo) {
        ShareHelper2.getInstance().currentType = ShareHelper2.ShareType.WECHAT;
        BaseShare wechat = ShareHelper2.getInstance().getShare(ShareHelper2.ShareType.WECHAT);
        if (wechat != null) {
            if (wechat.isAvailable()) {
                wechat.share(shareInfo.getTitle(),
                        shareInfo.getDesc(),
                        "",
                        shareInfo.getImage2(),
                        shareInfo.getContent(),
                        ShareHelper2.SharePlatform.WECHAT,
                        null);
            } else {
                wechat.handleNotAvailable(ShareHelper2.ShareType.WECHAT);
            }
        }

    }
}
