/*
 * Binds each ZZUser row to an avatar, a nickname with a star icon, a name colour chosen by VIP
 * status, level info and a list of diamond images.
 */
package com.ralrelio.xiaodupi.view.photo;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.view.LevelInfoView;
import com.ralrelio.common_watch.view.UserNameView;
import com.ralrelio.common_watch.view.UserVipListView;
import com.ralrelio.xiaodupi.model.user.ZZUser;
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView;

import unnamed.AppColorRes;
import unnamed.ViewIds2;
import unnamed.LayoutIds;
import kotlin.jvm.internal.Intrinsics;

public final class AskForPostcardAdapter extends BaseQuickAdapter<ZZUser, BaseViewHolder> {
  public AskForPostcardAdapter() {
    super(LayoutIds.app_recycle_item_ask_for_postcard, null);
  }

  @Override
  public void convert(BaseViewHolder helper, ZZUser item) {
    Intrinsics.checkParameterIsNotNull(helper, "helper");
    if (item == null) {
      // A null item returns before any view is touched, leaving whatever the recycled row showed
      // before.
      return;
    }

    ((ZZXYAvatarView) helper.getView(ViewIds2.zavAvatar)).setUser(item);
    UserNameView userNameView = (UserNameView) helper.getView(ViewIds2.userNameView);
    userNameView.setUserNameWithIcon(item.getNickname(), item.isStar());
    userNameView.setNameColor(
        ContextCompat.getColor(this.getContext(), item.isVip() == 1 ? AppColorRes.vip_name : AppColorRes.normal_name));
    ((LevelInfoView) helper.getView(ViewIds2.livLevelInfo)).setLevel(item.getLevelInfo());
    ((UserVipListView) helper.getView(ViewIds2.viewVipList)).setVipList(item.getDiamondImages());
  }
}
