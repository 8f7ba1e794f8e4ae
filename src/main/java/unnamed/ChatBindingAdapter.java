package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralrelio.common_watch.model.level.LevelInfo;
import com.ralrelio.common_watch.view.LevelInfoView;
import com.ralrelio.common_watch.view.UserVipListView;
import com.ralrelio.common_watch.view.ZZAvatarView;

import java.util.List;

/**
 * Binding adapters of the chat rows.
 */
public final class ChatBindingAdapter {

    /** Loads a picture (address or file path) into the view; placeholder -1 is none. */
    public static void loadImage(ImageView view, String url, int placeholder) {
        if (url == null || url.isEmpty()) {
            Glide.with(view).clear(view);
        }
        if (placeholder != -1) {
            view.setImageResource(placeholder);
        }
        if (url != null && !url.isEmpty()) {
            Glide.with(view).load(url).into(view);
        }
    }

    /** A conversation's avatar (the name is what the row shows beside it). */
    public static void setAvatar(ZZAvatarView view, String url, String name) {
        if (url != null) {
            view.loadAvatar(url, null);
        }
    }

    public static void setLevelInfo(LevelInfoView view, LevelInfo level) {
        if (level != null) {
            view.setLevel(level);
        }
    }

    public static void setVipList(UserVipListView view, List<String> tags) {
        view.setVipList(tags);
    }
}
