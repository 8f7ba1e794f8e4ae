/*
 * Binds RewardUserModel rows into item_personal_reward_user. Rows with a user show the name,
 * avatar, level and VIP badges, and rows marked empty show a filler view instead. The level and
 * VIP views are made non-clickable with auto-detail turned off, so they only display.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.model.level.LevelInfo;
import com.ralrelio.common_watch.view.LevelInfoView;
import com.ralrelio.common_watch.view.UserNameView;
import com.ralrelio.common_watch.view.UserVipListView;
import com.ralrelio.xiaodupi.model.user.ZZUser;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.personal.RewardUserModel;
import com.ralrelio.zzfamily.view.contestRank.ZZFamilyAvatarView;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalRewardListAdapter extends BaseQuickAdapter<RewardUserModel, BaseViewHolder> {
    public PersonalRewardListAdapter() {
        super(R.layout.item_personal_reward_user);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, RewardUserModel rewardUserModel) {
        ZZUser user;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        boolean isVip = false;
        if (rewardUserModel != null) {
            user = rewardUserModel.getUser();
        } else {
            user = null;
        }
        // groupUserInfo shows only when a user exists. viewHolder shows only for a non-null model
        // whose isEmpty() is true, so a null model hides both.
        baseViewHolder.setVisible(R.id.groupUserInfo, user != null).setVisible(R.id.viewHolder, (rewardUserModel == null || !rewardUserModel.isEmpty()) ? false : true);
        if (user != null) {
            UserNameView userNameView = (UserNameView) baseViewHolder.getView(R.id.userNameView);
            userNameView.setUserNameWithIcon(user.getNickname(), user.isStar());
            // Only the value 1 counts as VIP; any other value uses the default name color.
            if (user.getZzxyIsVip() == 1) {
                isVip = true;
            }
            userNameView.setNameColor(Color.parseColor(isVip ? "#ED5A5A" : "#995F4B"));
            // Mask 8 leaves the fourth avatar argument at its default value
            ZZFamilyAvatarView.bindAvatar$default((ZZFamilyAvatarView) baseViewHolder.getView(R.id.avatar), user.getImage(), user.getAvatarBorder(), user.getUid(), false, 8, null);
            LevelInfoView levelInfoView = (LevelInfoView) baseViewHolder.getView(R.id.levelInfoView);
            levelInfoView.setAutoShowDetailFlag(false);
            levelInfoView.setClickable(false);
            LevelInfo levelInfo = user.getLevelInfo();
            // Null level info skips setLevel, leaving whatever the recycled view last held.
            if (levelInfo != null) {
                levelInfoView.setLevel(levelInfo);
            }
            UserVipListView userVipListView = (UserVipListView) baseViewHolder.getView(R.id.viewVipList);
            userVipListView.updateAutoShowDetail(false);
            userVipListView.setClickable(false);
            userVipListView.setVipList(user.getDiamondImages());
        }
    }
}
