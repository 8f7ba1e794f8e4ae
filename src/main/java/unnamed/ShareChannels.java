package unnamed;

import android.app.Dialog;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.ralrelio.common_watch.utils.share.ScreenShotShareDialog;
import com.xtc.shareapi.share.communication.BaseResponse;
import com.xtc.shareapi.share.interfaces.IResponseCallback;

import java.lang.ref.WeakReference;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Sharing out of the apps. Pictures go to the watch's share service ({@link #ACTION_SHARE}) for
 * its chat or moments ({@link ShareChannel}); the watch answers by starting the sharing screen
 * again with its reply, which the watch SDK's callback reads (see ShareEmptyActivity). Shares to
 * the group app go to that app; it answers through the app's URL scheme, handed to the
 * {@link ShareCallback}. Which channels a user may use comes from the server's channel list.
 */
public final class ShareChannels {

    /** What the watch's share service listens for. */
    public static final String ACTION_SHARE = "com.xtc.intent.action.SHARE";
    public static final String EXTRA_CHANNEL = "xtc_share_channel";
    public static final String EXTRA_TEXT = "xtc_share_text";
    public static final String EXTRA_IMAGE = "xtc_share_image";
    public static final String EXTRA_START_ACTIVITY = "xtc_share_start_activity";
    public static final String EXTRA_EXT_INFO = "xtc_share_ext_info";
    public static final String EXTRA_CALLER = "xtc_share_caller";
    /** The action the group app takes shares with. */
    public static final String ACTION_ZZGROUP_SHARE = "zzgroup.intent.action.SHARE";

    /** The channels the apps offer. */
    public enum ShareType {
        SHARE_TYPE_MOMENT, SHARE_TYPE_CHAT, SHARE_TYPE_ZZXQ, SHARE_TYPE_ZZGROUP, SHARE_TYPE_ZZXY
    }

    /** Hears whether a share went through. */
    public interface ShareCallback {
        void onShareResult(boolean isSuccess);
    }

    private static final ShareChannels INSTANCE = new ShareChannels();

    private ShareChannel shareType = ShareChannel.CHAT;
    private IResponseCallback responseCallback;
    private ShareCallback shareCallback;
    private WeakReference<Activity> host;

    public static ShareChannels getInstance() {
        return INSTANCE;
    }

    public static ShareChannels create() {
        return INSTANCE;
    }

    /** The watch channel the next picture goes to. */
    public void setShareType(ShareChannel shareType) {
        if (shareType != null) {
            this.shareType = shareType;
        }
    }

    /** Hears the watch's failure to take a share (its answers reach the sharing screen). */
    public void registerCallback(IResponseCallback callback) {
        this.responseCallback = callback;
    }

    /** The screen in front (registered as it starts): a share that names no screen to open returns to it. */
    public void register(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public void setCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public void shareImage(Bitmap bitmap) {
        shareWithInfo(null, bitmap, null, null);
    }

    /**
     * Hands the picture (with a text, and the screen plus data the receiver opens it with) to the
     * watch's share service.
     */
    public void shareWithInfo(String text, Bitmap bitmap, String startActivity, String extInfo) {
        Context context = AppContextProvider.getContext();
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra(EXTRA_CHANNEL, shareType.name());
        intent.putExtra(EXTRA_CALLER, context.getPackageName());
        if (text != null) {
            intent.putExtra(EXTRA_TEXT, text);
        }
        Activity front = host == null ? null : host.get();
        if (startActivity == null && front != null) {
            startActivity = front.getClass().getName();
        }
        if (startActivity != null) {
            intent.putExtra(EXTRA_START_ACTIVITY, startActivity);
        }
        if (extInfo != null) {
            intent.putExtra(EXTRA_EXT_INFO, extInfo);
        }
        try {
            File file = saveImage(context, bitmap);
            Uri image = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.putExtra(EXTRA_IMAGE, image.toString());
            intent.setClipData(ClipData.newRawUri(null, image)); // what the read grant covers
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (IOException | ActivityNotFoundException e) {
            fail(e.getMessage());
        }
    }

    private void fail(String reason) {
        Logger.warn("ShareChannels", "share failed: " + reason);
        if (responseCallback != null) {
            BaseResponse response = new BaseResponse();
            response.errorCode = "-1";
            response.errorDesc = reason;
            responseCallback.onResp(false, response);
        }
    }

    private static File saveImage(Context context, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("no picture to share");
        }
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Hands a share (its data in [bundle]) to the group app; the answer reaches [callback]. */
    public void share(ShareCallback callback, Bundle bundle, String tag) {
        setCallback(callback);
        Context context = AppContextProvider.getContext();
        Intent intent = new Intent(ACTION_ZZGROUP_SHARE);
        intent.putExtras(bundle);
        intent.putExtra("tag", tag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onShareResult(false);
            }
        }
    }

    /** The share dialog for a screenshot; extra choices go before the watch channels. */
    public ScreenShotShareDialog createShareDialog(Context context, Bitmap screenShot, boolean loadBitmapOnShare) {
        ScreenShotShareDialog dialog = new ScreenShotShareDialog(context);
        dialog.setScreenShot(screenShot, loadBitmapOnShare);
        return dialog;
    }

    public ScreenShotShareDialog createShareDialog(Context context, Bitmap screenShot, boolean loadBitmapOnShare, List<ShareItem> items) {
        ScreenShotShareDialog dialog = createShareDialog(context, screenShot, loadBitmapOnShare);
        if (items != null && !items.isEmpty()) {
            dialog.addShareItems(0, items);
        }
        return dialog;
    }

    public Dialog showShareDialog(Context context, Bitmap screenShot, boolean loadBitmapOnShare, List<ShareItem> items) {
        ScreenShotShareDialog dialog = createShareDialog(context, screenShot, loadBitmapOnShare, items);
        dialog.show();
        return dialog;
    }

    public Dialog showPreview(Context context, Bitmap screenShot, boolean loadBitmapOnShare) {
        return showShareDialog(context, screenShot, loadBitmapOnShare, null);
    }

    /** Offers the screenshot on the share channels. */
    public void shareScreenShot(Context context, Bitmap screenShot) {
        showPreview(context, screenShot, false);
    }

    /** Sends a user who has no account yet to the host app to log in. */
    public void showLogin(Context context) {
        BridgeProxy.launch(context);
    }

    /** True when the server lets this user share on [type]. */
    public static boolean isEnabled(ShareType type) {
        return WatchEnvironment.INSTANCE.hasShareChannel(type);
    }

    public static boolean isShareTypeSupported(ShareType type) {
        return isEnabled(type);
    }

    /** The group app shares only when it is installed (something takes its share action). */
    public static boolean isAvailable(ShareType type) {
        if (!isEnabled(type)) {
            return false;
        }
        Context context = AppContextProvider.getContext();
        return type != ShareType.SHARE_TYPE_ZZGROUP || (context != null
                && context.getPackageManager().resolveActivity(new Intent(ACTION_ZZGROUP_SHARE), 0) != null);
    }

    /** True when the watch's chat or moments take shares. */
    public static boolean isSupported() {
        return isEnabled(ShareType.SHARE_TYPE_CHAT) || isEnabled(ShareType.SHARE_TYPE_MOMENT);
    }

    public static boolean isSupportShare() {
        return isSupported();
    }

    public static boolean isShareEnabled() {
        return isSupported();
    }

    public static boolean isAppInstalled(String packageName) {
        Context context = AppContextProvider.getContext();
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /** The sibling apps the router's ZZQ and ZZFM jumps hand over to. */
    public static final String ZZQ_PACKAGE = "com.ralrelio.zzq";
    public static final String ZZFM_PACKAGE = "com.ralrelio.zzfm";

    private static final Channel CHANNEL = new Channel();

    /** The hand-over to the sibling apps. */
    public static Channel getChannel() {
        return CHANNEL;
    }

    public static boolean isZzqRunning() {
        return isRunning(ZZQ_PACKAGE);
    }

    public static boolean isFmRunning() {
        return isRunning(ZZFM_PACKAGE);
    }

    /** True when a process of the app [packageName] is running. */
    private static boolean isRunning(String packageName) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return false;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : processes) {
                if (packageName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens a sibling app: start brings up the radio app (ZZFM), stop leaves this app for ZZQ. */
    public static final class Channel {

        public void start(Context context) {
            open(context, ZZFM_PACKAGE);
        }

        public void stop(Context context) {
            open(context, ZZQ_PACKAGE);
        }

        private void open(Context context, String packageName) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
