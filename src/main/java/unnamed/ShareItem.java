package unnamed;

import android.view.View;

/** One choice in a share dialog: its icon and name, the channel, and what a tap on it does. */
public class ShareItem {

    private final int iconRes;
    private final String name;
    private final ShareChannels.ShareType shareType;
    private final View.OnClickListener onClick;

    public ShareItem(int iconRes, String name, ShareChannels.ShareType shareType, View.OnClickListener onClick) {
        this.iconRes = iconRes;
        this.name = name;
        this.shareType = shareType;
        this.onClick = onClick;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public ShareChannels.ShareType getShareType() {
        return shareType;
    }

    /** Null when the dialog's listener handles the choice. */
    public View.OnClickListener getOnClick() {
        return onClick;
    }
}
