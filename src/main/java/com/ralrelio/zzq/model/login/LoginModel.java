/*
 * Login response model: Gson fills the fields from the server's serialized keys, and most fields
 * are final with plain getters. hasLeftBattleNum compares the daily battle count with the maximum.
 * checkServerSupportShare maps a share type to a channel name and searches the shareChannel list
 * for it. The constructor and the two setters reject null for the references they check, while the
 * other reference fields may hold null.
 */
package com.ralrelio.zzq.model.login;

import com.ralrelio.common_watch.model.JumpPackage;
import com.ralrelio.dp_statistic.model.UploadUserLog;
import com.ralrelio.zzq.model.user.ZZUser;
import com.ralrelio.zzq.model.vip.LeagueModel;

import java.util.Iterator;
import java.util.List;

import unnamed.ApiResponse;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.NotImplementedError;
import com.google.gson.annotations.SerializedName;
import unnamed.ShareChannels;

public final class LoginModel
        extends ApiResponse
{
    @SerializedName("user_info")
    public ZZUser zzUser;
    @SerializedName("zzq_background")
    public final String zzqBackground;
    @SerializedName("zzq_background_qrcode")
    public final String zzqBackgroundQrCode;
    @SerializedName("check_award_info")
    public final CheckDateAward checkAwardInfo;
    @SerializedName("user_rank_info")
    public final UserRankInfo userRankInfo;
    /**
     * The share methods below treat a null list as having no channels, while the constructor and
     * setShareChannel do not accept null.
     */
    @SerializedName("share_channel")
    public List<Channel> shareChannel;
    /**
     * Upper bound for userDailyBattleNum in hasLeftBattleNum.
     */
    @SerializedName("user_battle_max_num")
    public final int userBattleMaxNum;
    @SerializedName("user_daily_battle_num")
    public final int userDailyBattleNum;
    @SerializedName("is_zzr_online")
    public final int isZzrOnline;
    @SerializedName("quit_confirm_duration")
    public final int quitConfirmDuration;
    @SerializedName("opponent_show_time")
    public final int opponentShowTime;
    @SerializedName("pk_finish_wait_time")
    public final int pkFinishShowAnswerTime;
    @SerializedName("loading_time")
    public final int loadingSuitTime;
    @SerializedName("has_pk_shop")
    public final int hasPkShop;
    @SerializedName("upload_user_log")
    public final UploadUserLog uploadUserLog;
    @SerializedName("homepage_can_match")
    public final int homepageCanMatch;
    @SerializedName("max_login_time")
    public final int maxLoginTime;
    @SerializedName("min_login_interval")
    public final int minLoginInterval;
    @SerializedName("share_background")
    public final ShareBackground shareBackground;
    @SerializedName("drawer_is_open")
    public final boolean drawerIsOpen;
    @SerializedName("question_bank_name")
    public final String questionBankName;
    @SerializedName("question_bank_click_jump")
    public final JumpPackage questionBankClickJump;
    @SerializedName("share_info")
    public final ShareInfo shareInfo;
    @SerializedName("vip_info")
    public final LeagueModel.VipInfoModel vipInfo;
    
    public final ZZUser getZzUser()
    {
        return this.zzUser;
    }
    
    public final String getZzqBackground()
    {
        return this.zzqBackground;
    }
    
    public final String getZzqBackgroundQrCode()
    {
        return this.zzqBackgroundQrCode;
    }
    
    public final CheckDateAward getCheckAwardInfo()
    {
        return this.checkAwardInfo;
    }
    
    public final UserRankInfo getUserRankInfo()
    {
        return this.userRankInfo;
    }
    
    public final List<Channel> getShareChannel()
    {
        return this.shareChannel;
    }
    
    public final void setShareChannel(List<Channel> shareChannel)
    {
        // Passing null throws, so this setter never stores null.
        Intrinsics.checkParameterIsNotNull(shareChannel, "<set-?>");
        this.shareChannel = shareChannel;
    }
    
    public final int getUserBattleMaxNum()
    {
        return this.userBattleMaxNum;
    }
    
    public final int getUserDailyBattleNum()
    {
        return this.userDailyBattleNum;
    }
    
    /**
     * True only while the daily count is strictly below the maximum. With a max of 5, a count of 4
     * gives true and a count of 5 gives false; a max of 0 gives false for any count of zero or
     * more.
     */
    public final boolean hasLeftBattleNum()
    {
        return this.userDailyBattleNum < this.userBattleMaxNum;
    }
    
    /**
     * Returns the raw int from the server, not a boolean, so callers compare it themselves.
     */
    public final int isZzrOnline()
    {
        return this.isZzrOnline;
    }
    
    public final int getQuitConfirmDuration()
    {
        return this.quitConfirmDuration;
    }
    
    public final int getOpponentShowTime()
    {
        return this.opponentShowTime;
    }
    
    public final int getPkFinishShowAnswerTime()
    {
        return this.pkFinishShowAnswerTime;
    }
    
    public final int getLoadingSuitTime()
    {
        return this.loadingSuitTime;
    }
    
    public final int getHasPkShop()
    {
        return this.hasPkShop;
    }
    
    public final UploadUserLog getUploadUserLog()
    {
        return this.uploadUserLog;
    }
    
    public final int getHomepageCanMatch()
    {
        return this.homepageCanMatch;
    }
    
    public final int getMaxLoginTime()
    {
        return this.maxLoginTime;
    }
    
    public final int getMinLoginInterval()
    {
        return this.minLoginInterval;
    }
    
    public final ShareBackground getShareBackground()
    {
        return this.shareBackground;
    }
    
    public final boolean getDrawerIsOpen()
    {
        return this.drawerIsOpen;
    }
    
    public final String getQuestionBankName()
    {
        return this.questionBankName;
    }
    
    public final JumpPackage getQuestionBankClickJump()
    {
        return this.questionBankClickJump;
    }
    
    public final ShareInfo getShareInfo()
    {
        return this.shareInfo;
    }
    
    /**
     * True for any non-null list, including an empty one, so it says nothing about whether a given
     * channel is present.
     */
    public final boolean checkHasShareChannel()
    {
        return this.shareChannel != null;
    }
    
    /**
     * Returns true when some channel's name equals the name mapped from shareType. For example,
     * SHARE_TYPE_CHAT maps to "wl", so a list holding a channel named "wl" gives true and a list
     * without it gives false.
     */
    public final boolean checkServerSupportShare(ShareChannels.ShareType shareType)
    {
        Intrinsics.checkParameterIsNotNull(shareType, "shareType");
        String searchName = "";
        // This check runs before the switch, so with no channel list every share type, including
        // the unimplemented one, returns false without throwing.
        if (this.shareChannel == null) {
            return false;
        }
        switch (shareType)
        {
            case SHARE_TYPE_ZZGROUP: 
                searchName = "zzt";
                break;
            case SHARE_TYPE_ZZXQ: 
                searchName = "zzxq";
                break;
            case SHARE_TYPE_ZZXY: 
                // NotImplementedError is a Kotlin Error, not an Exception, so a catch of Exception
                // around this call will not stop it.
                throw new NotImplementedError();
            case SHARE_TYPE_CHAT: 
                searchName = "wl";
                break;
            case SHARE_TYPE_MOMENT: 
                searchName = "hyq";
                break;
            default: 
                // Any other enum constant reaching the switch throws here rather than returning
                // false.
                throw new NoWhenBranchMatchedException();
        }
        Iterator<Channel> iterator;
        if (!Intrinsics.areEqual(searchName, ""))
        {
            iterator = this.shareChannel.iterator();
            while (iterator.hasNext())
            {
                Channel channel = iterator.next();
                // areEqual handles a null channel name, which simply fails to match the non-empty
                // search name.
                if (Intrinsics.areEqual(channel.getName(), searchName)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Parameter order differs from field order: for example, loadingSuitTime precedes
     * pkFinishShowAnswerTime here and isZzrOnline follows both. Callers must match this signature
     * rather than the field list, because swapped adjacent ints still compile without error.
     */
    public LoginModel(ZZUser zzUser, String zzqBackground, String zzqBackgroundQrCode, CheckDateAward checkAwardInfo, UserRankInfo userRankInfo, List<Channel> shareChannel, int userBattleMaxNum, int userDailyBattleNum, int quitConfirmDuration, int opponentShowTime, int loadingSuitTime, int pkFinishShowAnswerTime, int isZzrOnline, int hasPkShop, UploadUserLog uploadUserLog, int homepageCanMatch, ShareBackground shareBackground, LeagueModel.VipInfoModel vipInfo, int maxLoginTime, int minLoginInterval, boolean drawerIsOpen, String questionBankName, JumpPackage questionBankClickJump, ShareInfo shareInfo)
    {
        // Only these seven references are checked, and each check throws on null before any field
        // is set. zzqBackgroundQrCode, checkAwardInfo, userRankInfo, uploadUserLog and
        // shareBackground may be passed as null.
        Intrinsics.checkParameterIsNotNull(zzUser, "zzUser");
        Intrinsics.checkParameterIsNotNull(zzqBackground, "zzqBackground");
        Intrinsics.checkParameterIsNotNull(shareChannel, "shareChannel");
        Intrinsics.checkParameterIsNotNull(vipInfo, "vipInfo");
        Intrinsics.checkParameterIsNotNull(questionBankName, "questionBankName");
        Intrinsics.checkParameterIsNotNull(questionBankClickJump, "questionBankClickJump");
        Intrinsics.checkParameterIsNotNull(shareInfo, "shareInfo");
        // Every field is assigned once here; the final ones cannot change afterwards, while zzUser
        // and shareChannel can still be replaced through their setters.
        this.zzUser = zzUser;this.zzqBackground = zzqBackground;this.zzqBackgroundQrCode = zzqBackgroundQrCode;this.checkAwardInfo = checkAwardInfo;this.userRankInfo = userRankInfo;this.shareChannel = shareChannel;this.userBattleMaxNum = userBattleMaxNum;this.userDailyBattleNum = userDailyBattleNum;this.quitConfirmDuration = quitConfirmDuration;this.opponentShowTime = opponentShowTime;this.loadingSuitTime = loadingSuitTime;this.pkFinishShowAnswerTime = pkFinishShowAnswerTime;this.isZzrOnline = isZzrOnline;this.hasPkShop = hasPkShop;this.uploadUserLog = uploadUserLog;this.homepageCanMatch = homepageCanMatch;this.shareBackground = shareBackground;this.vipInfo = vipInfo;this.maxLoginTime = maxLoginTime;this.minLoginInterval = minLoginInterval;this.drawerIsOpen = drawerIsOpen;this.questionBankName = questionBankName;this.questionBankClickJump = questionBankClickJump;this.shareInfo = shareInfo;
    }
    
    public final LeagueModel.VipInfoModel getVipInfo()
    {
        return this.vipInfo;
    }
    
    /**
     * Rejects null through the Kotlin check, matching the constructor's check on zzUser.
     */
    public final void setZzUser(ZZUser zzUser)
    {
        Intrinsics.checkParameterIsNotNull(zzUser, "<set-?>");
        this.zzUser = zzUser;
    }
}
