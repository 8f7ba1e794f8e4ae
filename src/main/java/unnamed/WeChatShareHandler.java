/*
 * Shares a web page or an image to a WeChat chat or timeline through the WeChat SDK and handles
 * the result that comes back to the host activity. The constructor creates the SDK api and
 * registers it with the app id from WxInfo. share sets pendingAction to SHARE, and
 * onActivityResult checks that value to decide whether to report a share result. isAppInstalled
 * asks the SDK whether WeChat is present.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeChatShareHandler extends Sharer {

    public IWXAPI api;

    public enum Action {
        AUTH, SHARE
    }

    /**
     * Null until share runs. onActivityResult reports a share outcome only while this is SHARE.
     */
    public Action pendingAction;

    public WeChatShareHandler(Context hostActivity) {
        super(hostActivity);

        api = WXAPIFactory.createWXAPI(hostActivity, getAppId(), true);
        // A failed registration is only logged, and construction continues.
        if (!api.registerApp(getAppId())) Logger.log("weixin register failed");
    }

    public static String getAppId() {
        return WxInfo.INSTANCE.getAppId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("WECHAT", "" + resultCode);

        if (pendingAction == WeChatShareHandler.Action.AUTH) {

        } else if (pendingAction == WeChatShareHandler.Action.SHARE) {
            // A result code of 0 counts as success, and any other code is reported as failure.
            boolean shareSucceeded = (resultCode == 0);
            onShareResult(shareSucceeded);

            Map<String, String> map = new HashMap<>();
            map.put("result", (resultCode == 0 ? 1 : 0) + "");
            if (currentPlatform != ShareManager.ShareType.WECHAT) {
                ShareManager.ShareType platform = ShareManager.ShareType.WECHAT_GROUP;
            }
        }
    }

    @Override
    public void share(String title, String description, String imageUrl, String videoUrl, String webpageUrl, ShareManager.ShareType platform, Bitmap image) {
        super.share(title, description, imageUrl, videoUrl, webpageUrl, platform, image);

        // Returns without sending when the host reference has been cleared, or when the platform
        // is neither WECHAT nor WECHAT_GROUP.
        if (hostRef.get() == null) return;
        if (platform != ShareManager.ShareType.WECHAT && platform != ShareManager.ShareType.WECHAT_GROUP) return;

        pendingAction = Action.SHARE;

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        WXMediaMessage.IMediaObject mediaObject;
        // A given bitmap is sent as an image. Without one, the message becomes a web page link to
        // webpageUrl.
        if (image != null) {
            mediaObject = new WXImageObject(image);
        } else {
            mediaObject = new WXWebpageObject();
            ((WXWebpageObject) mediaObject).webpageUrl = webpageUrl;
        }
        WXMediaMessage msg = new WXMediaMessage(mediaObject);

        // The launcher share icon is decoded on every call but used as the thumbnail only when no
        // image is given. Both thumbnail paths call bitmapToBytes with the same 32768 argument.
        final Bitmap originThumb = BitmapFactory.decodeResource(
                App.appContext.getResources(), R.drawable.ic_launcher_share);
        if (image != null) msg.thumbData = BitmapUtil.bitmapToBytes(image, 32768);
        else msg.thumbData = BitmapUtil.bitmapToBytes(originThumb, 32768);

        msg.title = title;
        msg.description = description;

        // The transaction tag is webpage followed by the current time in milliseconds, for image
        // shares too.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WECHAT_GROUP goes to the timeline scene and WECHAT goes to a chat session.
        req.scene = platform == ShareManager.ShareType.WECHAT_GROUP ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    @Override
    public boolean isAppInstalled() {
        return api.isWXAppInstalled();
    }
}
