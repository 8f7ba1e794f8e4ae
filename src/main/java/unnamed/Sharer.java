package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ralrelio.common_watch.model.event.OnShareSuccess;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * A phone app a picture or a link can be shared to (QQ, WeChat). A subclass sends the share
 * through the app's SDK and reports how it ended ({@link #onShareFinished}); a share that went
 * through is announced with OnShareSuccess. Where the app is missing the user is told so.
 */
public abstract class Sharer {

    /** The context the sharer was made with (the host screen or the application). */
    public final WeakReference<Context> contextRef;
    public final WeakReference<Context> hostRef;
    /** The screen the SDK's share screens return to. */
    public WeakReference<Activity> activityRef;
    /** Where the share in progress goes. */
    public ShareManager.ShareType currentPlatform;

    public Sharer(Context context) {
        contextRef = new WeakReference<>(context);
        hostRef = new WeakReference<>(context);
        activityRef = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
    }

    public void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setActivity(Activity activity) {
        attachActivity(activity);
    }

    /** Starts a share of a link (title, text, url...) or of {@code image}; subclasses send it. */
    public void share(String title, String content, String url, String action, String targetUrl,
                      ShareManager.ShareType platform, Bitmap image) {
        currentPlatform = platform;
    }

    /** Whether the app is there to share to. */
    public boolean isAvailable() {
        return isAppInstalled();
    }

    public boolean isAppInstalled() {
        return false;
    }

    /** Tells the user the app to share to is not installed. */
    public void handleNotAvailable(ShareManager.Platform platform) {
        ToastHelper.show(platform == ShareManager.Platform.QQ ? "请先安装QQ" : "请先安装微信");
    }

    /** The SDK's screen answered. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onShareFinished(boolean isSuccess) {
        onShareResult(isSuccess);
    }

    public void onShareResult(boolean isSuccess) {
        Logger.log("Sharer", currentPlatform + " share " + (isSuccess ? "done" : "failed"));
        if (isSuccess) {
            EventBus.getDefault().post(new OnShareSuccess());
        }
    }
}
