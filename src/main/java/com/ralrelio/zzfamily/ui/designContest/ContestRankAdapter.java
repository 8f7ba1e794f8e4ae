/*
 * Binds design-contest ranking entries to list rows and keeps track of one selected row. convert
 * fills each row from a RankingEntry with the rank text, a selected or unselected background, the
 * nickname, a medal icon set by bindRankIcon, a colored average score, the avatar, a level badge
 * and a VIP list. selectPosition moves the selected flag from one entry to another. It rebinds the
 * two rows involved so their backgrounds swap, then scrolls the list to the new row. Selection is
 * held both in selectedPosition and in each entry's own selected flag, and selectPosition keeps
 * the two in step.
 */
package com.ralrelio.zzfamily.ui.designContest;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.model.level.LevelInfo;
import com.ralrelio.common_watch.view.LevelInfoView;
import com.ralrelio.common_watch.view.UserNameView;
import com.ralrelio.common_watch.view.UserVipListView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;
import com.ralrelio.zzfamily.model.designContest.RankingEntry;
import com.ralrelio.zzfamily.view.contestRank.ZZFamilyAvatarView;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ScrollHelper;

public final class ContestRankAdapter extends BaseQuickAdapter<RankingEntry, BaseViewHolder> implements LoadMoreModule {
    /**
     * Index of the entry whose selected flag is set. It starts at 0, and within this class only
     * selectPosition changes it.
     */
    public int selectedPosition;

    public ContestRankAdapter() {
        super(R.layout.item_contest_rank, null);
    }

    public final void updateFlags(boolean selfJoined, boolean selfRanked) {
    }

    /**
     * Indexes outside the data are ignored. Otherwise the old entry is cleared before the new one
     * is set, so selecting the index that is already selected leaves it selected. For example,
     * moving from 0 to 3 rebinds row 0 with the unselected background and row 3 with the selected
     * one.
     */
    public final void selectPosition(int i) {
        if (i >= 0 && i < getData().size()) {
            getData().get(this.selectedPosition).setSelected(false);
            notifyItemChanged(this.selectedPosition);
            this.selectedPosition = i;
            getData().get(i).setSelected(true);
            notifyItemChanged(i);
            ScrollHelper.scrollTo(getRecyclerViewOrNull(), i, 100);
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, RankingEntry rankingEntry) {
        long j;
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        // A null entry leaves the row's views untouched.
        if (rankingEntry != null) {
            // The rank text comes from getRank_2, while bindRankIcon picks the medal from getRank.
            baseViewHolder.setText(R.id.tvRank, rankingEntry.getRank_2());
            baseViewHolder.setBackgroundResource(R.id.viewBg, rankingEntry.isSelected() ? R.drawable.img_3he1_dapeisai_paimingdi_xuanzhong : R.drawable.img_3he1_dapeisai_paimingdi_weixuanzhong);
            UserNameView userNameView = (UserNameView) baseViewHolder.getView(R.id.userNameView);
            UserInfo userInfo = rankingEntry.getUserInfo();
            String str = null;
            if (userInfo != null) {
                str = userInfo.getNickname();
            }
            // A missing user or nickname shows an empty name.
            if (str == null) {
                str = "";
            }
            userNameView.setUserName(str);
            bindRankIcon(baseViewHolder, rankingEntry);
            String averageScore = rankingEntry.getAverageScore();
            // A null score is shown as a dash after the label.
            SpannableString spannableString = new SpannableString("平均分：" + (averageScore == null ? "-" : averageScore));
            // The color span starts at index 4, right after the four-character label, so only the
            // score is colored. The flag is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E36000")), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            baseViewHolder.setText(R.id.tvPoint, spannableString);
            ZZFamilyAvatarView zZFamilyAvatarView = (ZZFamilyAvatarView) baseViewHolder.getView(R.id.avatar);
            UserInfo userInfo2 = rankingEntry.getUserInfo();
            String avatarBorder = null;
            String image = userInfo2 == null ? null : userInfo2.getImage();
            UserInfo userInfo3 = rankingEntry.getUserInfo();
            if (userInfo3 != null) {
                avatarBorder = userInfo3.getAvatarBorder();
            }
            // A null uid becomes 0. A uid that is not a decimal number makes Long.parseLong throw
            // NumberFormatException.
            String uid = rankingEntry.getUid();
            if (uid != null) {
                j = Long.parseLong(uid);
            } else {
                j = 0;
            }
            // Mask 8 leaves the fourth argument at its default value.
            ZZFamilyAvatarView.bindAvatar$default(zZFamilyAvatarView, image, avatarBorder, j, false, 8, null);
            LevelInfoView levelInfoView = (LevelInfoView) baseViewHolder.getView(R.id.levelInfoView);
            levelInfoView.setAutoShowDetailFlag(false);
            levelInfoView.setClickable(false);
            UserInfo userInfo4 = rankingEntry.getUserInfo();
            // The badge is hidden first so that a recycled row never keeps the previous entry's
            // level on screen.
            baseViewHolder.setVisible(R.id.levelInfoView, false);
            if (userInfo4 != null) {
                LevelInfo levelInfo = userInfo4.getLevelInfo();
                // The level is set and shown only when the user and its level info are both present.
                if (levelInfo != null) {
                    levelInfoView.setLevel(levelInfo);
                    baseViewHolder.setVisible(R.id.levelInfoView, true);
                }
            }
            UserVipListView userVipListView = (UserVipListView) baseViewHolder.getView(R.id.viewVipList);
            userVipListView.updateAutoShowDetail(false);
            userVipListView.setClickable(false);
            UserInfo userInfo6 = rankingEntry.getUserInfo();
            // With no user, the VIP list is given null.
            userVipListView.setVipList(userInfo6 == null ? null : userInfo6.getDiamondImages());
        }
    }

    /**
     * Ranks 1, 2 and 3 each get their own medal background. The icon shows only when the rank is
     * not above 3 and the entry is not marked extra. So rank 4, or any extra entry, hides the
     * icon, which keeps whatever background it had.
     */
    public final void bindRankIcon(BaseViewHolder baseViewHolder, RankingEntry rankingEntry) {
        boolean z = true;
        switch (rankingEntry.getRank()) {
            case 1:
                baseViewHolder.setBackgroundResource(R.id.ivIcon, R.drawable.img_3he1_dapeisai_1);
                break;
            case 2:
                baseViewHolder.setBackgroundResource(R.id.ivIcon, R.drawable.img_3he1_dapeisai_2);
                break;
            case 3:
                baseViewHolder.setBackgroundResource(R.id.ivIcon, R.drawable.img_3he1_dapeisai_3);
                break;
        }
        rankingEntry.getRank();
        baseViewHolder.setVisible(R.id.ivIcon, rankingEntry.getRank() > 3 || rankingEntry.isExtra() ? false : z);
    }
}
