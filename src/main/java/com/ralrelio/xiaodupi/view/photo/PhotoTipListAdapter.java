/*
 * Binds each photo-tip row's avatar view to its user's image and avatar border. Implementing
 * LoadMoreModule turns on BaseQuickAdapter's load-more support for the list.
 */
package com.ralrelio.xiaodupi.view.photo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.view.ZZAvatarView;
import com.ralrelio.xiaodupi.model.photo.PhotoTipListInfo;
import com.ralrelio.xiaodupi.model.user.ZZUser;

import unnamed.ViewIds2;
import unnamed.LayoutIds;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoTipListAdapter extends BaseQuickAdapter<PhotoTipListInfo, BaseViewHolder> implements
    LoadMoreModule {
  public PhotoTipListAdapter() {
    super(LayoutIds.app_recycle_item_photo_tip_list, null);
  }

  @Override
  public void convert(BaseViewHolder helper, PhotoTipListInfo item) {
    Intrinsics.checkParameterIsNotNull(helper, "helper");
    ZZAvatarView avatarView = (ZZAvatarView) helper.getView(ViewIds2.zavAvatar);
    // A null item or user makes both values null; loadAvatar is still called so the row's avatar
    // is updated on every bind.
    ZZUser userInfo = item != null ? item.getUserInfo() : null;
    String image = userInfo != null ? userInfo.getImage() : null;
    String avatarBorder = userInfo != null ? userInfo.getAvatarBorder() : null;
    avatarView.loadAvatar(image, avatarBorder);
  }
}
