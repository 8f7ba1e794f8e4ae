/*
 * Binds list item type 16, which shows up to three ranked user avatars from a photo's watch
 * achievement. For each of the three slots, convert either fills the avatar and reveals its rank
 * view, or hides the rank view and clears the click handler.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.view.ZZAvatarView;
import com.ralrelio.xiaodupi.model.photo.PhotoItem;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;
import com.ralrelio.xiaodupi.model.user.ZZUser;
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoRankThreeProvider extends BasePhotoItemProvider {
  @Override
  public int getItemViewType() {
    return 16;
  }

  @Override
  public int getLayoutId() {
    return R.layout.common_post_rank_three;
  }

  @Override
  public void convert(final BaseViewHolder helper, PhotoMultiItemEntity data) {
    Intrinsics.checkParameterIsNotNull(helper, "helper");
    // Other entity types are ignored, so the views keep what they showed before.
    if (!(data instanceof PhotoItem)) {
      return;
    }

    ArrayList ids = CollectionsKt.arrayListOf(
        new Integer[] { Integer.valueOf(R.id.zavAvatar1), Integer.valueOf(R.id.zavAvatar2), Integer.valueOf(R.id.zavAvatar3)
     }
    );
    List rankIds = CollectionsKt.listOf(
        new Integer[] { R.id.gRank1, R.id.gRank2, R.id.gRank3 }
    );

    for (int i = 0; i <= 2; i++) {
      Object id = ids.get(i);
      Intrinsics.checkExpressionValueIsNotNull(id, "ids[i]");
      final ZZAvatarView avatarView = (ZZAvatarView) helper.getView(((Number)id).intValue());
      final PhotoItem photoItem = (PhotoItem)data;
      // Slots past the end of the user list are hidden. With two users, slots 0 and 1 show and
      // slot 2 is hidden.
      if (i < photoItem.getWatchAchievement().getUserList().size()) {
        final ZZUser user = (ZZUser) photoItem.getWatchAchievement().getUserList().get(i);
        helper.setGone(((Number) rankIds.get(i)).intValue(), false);
        avatarView.loadAvatar(user.getImage(), user.getAvatarBorder());
        avatarView.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            // If either check returns true, the click is dropped before the user page opens.
            if (ClickGuard.onClick(it)) {
              return;
            }
            if (ClickDebouncer.isRapidClick()) {
              return;
            }
            ZZXYAvatarView.Companion.openUserPage(PhotoRankThreeProvider.this.getContext(), user);
          }
        });
      } else {
        helper.setGone(((Number) rankIds.get(i)).intValue(), true);
        // Removing the listener stops a reused view holder from opening a user it showed earlier.
        avatarView.setOnClickListener((View.OnClickListener)null);
      }
    }

  }
}
