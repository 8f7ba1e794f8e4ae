/*
 * Binds a ranking list item of view type 15 that shows the first user in a photo's watch
 * achievement. That user's avatar and nickname each open the user's page. The nickname color shows
 * VIP or official status, and the level and VIP badges are filled in. Items that are not
 * PhotoItem, or that have an empty user list, get no binding at all.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.view.LevelInfoView;
import com.ralrelio.common_watch.view.UserVipListView;
import com.ralrelio.common_watch.view.ZZAvatarView;
import com.ralrelio.xiaodupi.model.photo.PhotoItem;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;
import com.ralrelio.xiaodupi.model.user.ZZUser;
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView;
import kotlin.jvm.internal.Intrinsics;

public final class PostRankSingleProvider extends BasePhotoItemProvider {
    @Override
    public void convert(BaseViewHolder baseViewHolder, PhotoMultiItemEntity photoMultiItemEntity) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        if (photoMultiItemEntity instanceof PhotoItem) {
            PhotoItem photoItem = (PhotoItem) photoMultiItemEntity;
            if (!photoItem.getWatchAchievement().getUserList().isEmpty()) {
                ZZAvatarView avatarView = (ZZAvatarView) baseViewHolder.getView(ViewIds2.zavAvatar);
                // Only the first user in the list is shown; any others are ignored.
                ZZUser user = (ZZUser) photoItem.getWatchAchievement().getUserList().get(0);
                avatarView.loadAvatar(user.getImage(), user.getAvatarBorder());
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Both guards must pass before the page opens, so a click the guards
                        // reject, or a click that follows too quickly, does nothing.
                        if (ClickGuard.onClick(view)) {
                            return;
                        }
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        ZZXYAvatarView.Companion.openUserPage(PostRankSingleProvider.this.getContext(), user);
                    }
                });
                TextView textView = (TextView) baseViewHolder.getView(ViewIds2.tvNickname);
                textView.setText(user.getNickname());
                // A user who is VIP or official, with a value of 1, gets the VIP name color; any
                // other value gets the normal color.
                textView.setTextColor(ContextCompat.getColor(getContext(), (user.isVip() == 1 || user.isOfficial() == 1) ? AppColorRes.vip_name : AppColorRes.normal_name));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (ClickGuard.onClick(view)) {
                            return;
                        }
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        ZZXYAvatarView.Companion.openUserPage(PostRankSingleProvider.this.getContext(), user);
                    }
                });
                ((LevelInfoView) baseViewHolder.getView(ViewIds2.livLevelInfo)).setLevel(user.getLevelInfo());
                ((UserVipListView) baseViewHolder.getView(ViewIds2.viewVipList)).setVipList(user.getDiamondImages());
            }
        }
    }

    @Override
    public int getItemViewType() {
        return 15;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.common_post_rank_single;
    }
}
