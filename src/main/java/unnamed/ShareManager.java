package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

/**
 * The phone apps the family app shares to: one {@link Sharer} per app, made on first use, on the
 * screen on top. {@link #currentType} is the app of the share in progress.
 */
public final class ShareManager {

    /** The apps. */
    public enum Platform {
        QQ, WECHAT
    }

    /** Where in an app a share goes: QQ chat or QQ zone, WeChat chat or WeChat moments. */
    public enum ShareType {
        QQ, QQ_ZONE, WECHAT, WECHAT_GROUP
    }

    private static final ShareManager INSTANCE = new ShareManager();

    public Platform currentType;

    private final Map<Platform, Sharer> sharers = new EnumMap<>(Platform.class);

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** The sharer of [platform], attached to the screen on top. */
    public Sharer getSharer(Platform platform) {
        Sharer sharer = sharers.get(platform);
        if (sharer == null) {
            Context context = AppContextProvider.getContext();
            sharer = platform == Platform.QQ ? new QqShare(context) : new WeChatShareHandler(context);
            sharers.put(platform, sharer);
        }
        Activity top = ActivityStack.getTopActivity();
        if (top != null) {
            sharer.attachActivity(top);
        }
        return sharer;
    }
}
