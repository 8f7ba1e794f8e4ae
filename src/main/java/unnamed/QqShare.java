/*
 * Shares a title, text, link or screenshot to the QQ and QQ_ZONE platforms through one static SDK
 * client created by the first constructor call. share builds a Bundle of SDK keys for the chosen
 * platform and saves a screenshot to a temporary file when one is given. dispatchShare then posts
 * the SDK call to the main thread with the listener. Each listener callback ends in
 * onShareFinished, which deletes that temporary file, so the file lasts for one share only.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralrelio.zzfamily.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqShare extends Sharer {
    public QqShareListener listener = new QqShareListener();

    public String imageUrl = null;

    private String tempImagePath = null;

    public QqShare(Context context) {
        super(context);
        // The client is static, so later instances reuse it, and it is given the application
        // context rather than the passed one.
        if (shareApi == null) {
            shareApi = Tencent.createInstance(AppProvider.AppInstance.getAppId(), context.getApplicationContext());
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        // Only an activity that implements ActivityObserver receives a Host, and here that Host
        // has no members.
        if (activityRef.get() instanceof ActivityObserver) {
            ((ActivityObserver) activityRef.get()).attach(new Host() {
            });
        }
    }

    // The same icon url is used for every resource id.
    public final String getIconUrl(int iconResId) {
        return "https://cdn.example/share/icon.png";
    }

    @Override
    public void share(String title, String content, String url, String action, String targetUrl, ShareManager.ShareType platform, Bitmap shareImage) {
        // The base share runs for every platform before the QQ check, so other platforms get only
        // that part.
        super.share(title, content, url, action, targetUrl, platform, shareImage);
        if (platform != ShareManager.ShareType.QQ && platform != ShareManager.ShareType.QQ_ZONE) {
            return;
        }
        Bundle bundle = new Bundle();
        this.imageUrl = getIconUrl(R.drawable.ic_launcher_share);
        String path = null;
        if (shareImage != null) {
            // The timestamp keeps each screenshot file name distinct. The saved path is kept so
            // deleteTempImage can remove it later.
            path = "mine_screenshot_" + System.currentTimeMillis() + ".jpg";
            path = BitmapUtil.saveBitmap(shareImage, this.contextRef.get(), path, null, null, false);
            this.tempImagePath = path;
        }
        // A QQ_ZONE share with an image is sent with req_type 5 and the local file, and it is
        // dispatched as QQ, not as QQ_ZONE.
        if (platform == ShareManager.ShareType.QQ_ZONE && shareImage != null) {
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", path);
            bundle.putInt("cflag", 1);
            dispatchShare(ShareManager.ShareType.QQ, bundle);
            return;
        } else if (platform == ShareManager.ShareType.QQ) {
            if (shareImage == null) {
                bundle.putInt("req_type", 1);
                bundle.putString("title", title);
                bundle.putString("summary", content);
                bundle.putString("targetUrl", targetUrl);
                bundle.putString("imageUrl", this.imageUrl);
            } else {
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", path);
            }
        } else {
            // The remaining case is QQ_ZONE without an image. The icon URL goes in a list, and
            // targetUrl passes through replaceSidWithBsid.
            bundle.putInt("req_type", 1);
            ArrayList<String> imageUrlList = new ArrayList<>();
            imageUrlList.add(this.imageUrl);
            bundle.putStringArrayList("imageUrl", imageUrlList);
            bundle.putString("title", title);
            bundle.putString("summary", content);
            bundle.putString("targetUrl", replaceSidWithBsid(targetUrl));
        }
        // appName is read from the attached activity's resources, so an activity must be attached
        // by this point.
        bundle.putString("appName", this.activityRef.get().getResources().getString(com.xtc.payapi.R.string.app_name));
        dispatchShare(platform, bundle);
    }

    /**
     * Only the first sid= is checked, and it is changed only when bsid= appears nowhere and sid=
     * follows & or ?. Example: a?sid=1 gives sidPos 2, the character before it is ?, and the
     * result is a?bsid=1.
     */
    public final String replaceSidWithBsid(String url) {
        String str = url;
        int sidPos = str.indexOf("sid=");
        if (sidPos != -1 && str.indexOf("bsid=") == -1) {
            int pos = sidPos - 1;
            if (String.valueOf(str.charAt(pos)).equals("&") || String.valueOf(str.charAt(pos)).equals("?")) {
                str = str.substring(0, sidPos) + "bsid=" + str.substring(sidPos + 4, str.length());
            }
        }
        return str;
    }

    public final void dispatchShare(final ShareManager.ShareType platform, final Bundle bundle) {
        // The activity is read from activityRef when the posted task runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shareApi != null) {
                if (platform == ShareManager.ShareType.QQ) {
                    shareApi.shareToQQ(activityRef.get(), bundle, listener);
                } else if (platform == ShareManager.ShareType.QQ_ZONE) {
                    shareApi.shareToQzone(activityRef.get(), bundle, listener);
                }
            }
        });
    }

    public class QqShareListener implements IUiListener {

        /**
         * Every callback reports through onShareFinished, and only onComplete reports success.
         */
        @Override
        public void onComplete(Object response) {
            onShareFinished(true);
            Map shareResult = new HashMap();
            shareResult.put("result", "1");
            shareResult.put("str", response.toString());
            if (currentPlatform == ShareManager.ShareType.QQ) {
            }
        }

        @Override
        public void onError(UiError error) {
            onShareFinished(false);
            Map shareResult = new HashMap();
            shareResult.put("result", "0");
            shareResult.put("str", error.errorMessage);
            if (currentPlatform == ShareManager.ShareType.QQ) {
            }
        }

        @Override
        public void onCancel() {
            onShareFinished(false);
            Map shareResult = new HashMap();
            shareResult.put("result", "0");
            shareResult.put("str", "share cancel");
            if (currentPlatform == ShareManager.ShareType.QQ) {
            }
        }
    }

    @Override
    public void onShareFinished(boolean isSuccess) {
        super.onShareFinished(isSuccess);
        deleteTempImage();
    }

    @Override
    public boolean isAvailable() {
        // This needs shareApi, which the constructor sets, and it checks against the currently
        // attached activity.
        return shareApi.isQQInstalled(activityRef.get());
    }

    /**
     * Clearing the path makes repeated calls no-ops, and a file that is already gone is not an
     * error.
     */
    public final void deleteTempImage() {
        if (this.tempImagePath != null) {
            File file = new File(this.tempImagePath);
            if (file.exists()) {
                file.delete();
            }
            this.tempImagePath = null;
        }
    }

    public static Tencent shareApi;

    public interface Host {
    }

    public interface ActivityObserver {
        void attach(Host paramHost);
    }
}
