/*
 * Applies a list of awards to the app. Wardrobe awards flagged for auto replace are first batched
 * into one ChangeClothEvent on the default EventBus. Each award is then handled in list order by
 * its type: most types pick a local toast from the auto-replace flag and the VIP info in
 * GlobalUtils, while achievements update level info and post score and level-up events. A toast
 * text carried by the award replaces the local one, and at the end a confirm dialog is built from
 * the last award's pop info, with RouteJumpAction as its confirm action.
 */
package unnamed;

import android.content.Context;

import com.ralrelio.common_watch.model.level.LevelInfo;
import com.ralrelio.xiaodupi.main.shop.ReceivedPostcardDialog;
import com.ralrelio.xiaodupi.model.event.ChangeClothEvent;
import com.ralrelio.xiaodupi.model.event.GetScoreEvent;
import com.ralrelio.xiaodupi.model.event.LevelUpEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean;
import com.ralrelio.xiaodupi.model.level.UpgradeInfo;
import com.ralrelio.xiaodupi.model.occupation.PopInfo;
import com.ralrelio.xiaodupi.model.user.ZZUser;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

/**
 * Has no instance fields, so the one shared INSTANCE serves every caller; the static getInstance
 * and Companion.getInstance both return it.
 */
public final class AwardDispatcher implements AwardHandler<Response_checkDate.AwardsBean> {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final AwardDispatcher INSTANCE = new AwardDispatcher();

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final AwardDispatcher getInstance() {
            return AwardDispatcher.getInstance();
        }
    }

    public static final AwardDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public void handleAwards(Context context, List<? extends Response_checkDate.AwardsBean> awardsList) {
        // Wardrobe awards that are put on automatically
        ArrayList<Response_checkDate.AwardsBean> autoWardrobeAwards = new ArrayList<>();
        // An award joins the batch only when its type is wardrobe and its auto-replace flag is
        // set; awards with a null type never match.
        for (Response_checkDate.AwardsBean award : awardsList) {
            if (Intrinsics.areEqual(award.getAwardType(), "wardrobe") && award.needAutoReplace()) {
                autoWardrobeAwards.add(award);
            }
        }
        // Nothing is posted when no award qualifies, so listeners never receive an empty clothes
        // list.
        if (!autoWardrobeAwards.isEmpty()) {
            ChangeClothEvent event = new ChangeClothEvent();
            ArrayList<WardrobeInfoBean> wardrobeInfos =
                    new ArrayList<>(autoWardrobeAwards.size());
            for (Response_checkDate.AwardsBean award : autoWardrobeAwards) {
                Response_checkDate.AwardsBean.AwardInfoBean awardInfo = award.getAwardInfo();
                wardrobeInfos.add(awardInfo.getWardrobeInfo());
            }
            // One event carries every matching wardrobe info in award order, so clothes change
            // once per call rather than once per award.
            event.modelList = wardrobeInfos;
            EventBus.getDefault().post(event);
        }

        // Only the pop info of the last award is shown
        PopInfo popInfo = null;
        for (Response_checkDate.AwardsBean award : awardsList) {
            Response_checkDate.AwardsBean.AwardInfoBean awardInfo = award.getAwardInfo();
            // Overwritten on every award, even with null, so a last award without pop info also
            // drops the dialog of earlier awards.
            popInfo = awardInfo.getPopInfo();
            String awardType = award.getAwardType();
            CharSequence message;
            if (awardType != null) {
                switch (awardType) {
                    // Auto-replaced avatars get one fixed message; otherwise VIP users get none
                    // and other users get a different fixed message.
                    case "avatar": {
                        if (award.needAutoReplace()) {
                            message = "\u5df2\u7ecf\u7ed9\u5c0f\u670b\u53cb\u6362\u4e0a\u65b0\u7684\u5934\u50cf\u6846\u5566~";
                            break;
                        }
                        Response_userPage.VipInfoBean vipInfo = GlobalUtils.Companion.getInstance().getVipInfo();
                        if (vipInfo != null && vipInfo.isVip()) {
                            message = null;
                            break;
                        }
                        message = "\u6210\u4e3a\u7ea2\u7cd6\u4f1a\u5458\u624d\u53ef\u4ee5\u66f4\u6362\u54e6~";
                        break;
                    }
                    // Auto-replaced wardrobe items already went out in the ChangeClothEvent above,
                    // so here they only get a fixed message; all others get none.
                    case "wardrobe": {
                        if (award.needAutoReplace()) {
                            message = "\u65b0\u8863\u670d\u5df2\u7ecf\u7a7f\u4e0a\u5566\uff0c\u53bb\u5c0f\u7a9d\u67e5\u770b\u5427";
                            break;
                        }
                        message = null;
                        break;
                    }
                    case "achievement": {
                        // Level info is written to LevelManager and to the current user, when one
                        // is set, before the score and level-up events below are posted.
                        LevelManager.INSTANCE.updateLevelInfo(award.getAwardInfo().getLevelInfo());
                        ZZUser user = GlobalUtils.Companion.getInstance().getUser();
                        if (user != null) {
                            user.setLevelInfo(award.getAwardInfo().getLevelInfo());
                        }
                        Response_checkDate.AwardsBean.AwardInfoBean achievementInfo = award.getAwardInfo();
                        if (achievementInfo != null) {
                            List<PopInfo> achievementPopInfos = achievementInfo.getPopInfos();
                            if (achievementPopInfos != null) {
                                // Each pop info of the achievement is tagged with the award's
                                // showGuide flag before the list is handed to GetScoreEvent.
                                for (PopInfo achievementPopInfo : achievementPopInfos) {
                                    achievementPopInfo.setShowGuide(award.getShowGuide());
                                }
                            }
                        }
                        int addScore = award.getAwardInfo().getAddScore();
                        LevelInfo levelInfo = award.getAwardInfo().getLevelInfo();
                        List<UpgradeInfo> upgradeList = award.getAwardInfo().getUpgradeList();
                        List<PopInfo> popInfos = award.getAwardInfo().getPopInfos();
                        EventBus.getDefault().post(new GetScoreEvent(addScore, levelInfo, upgradeList, popInfos));
                        List<UpgradeInfo> newUpgradeList = award.getAwardInfo().getUpgradeList();
                        // A level-up is posted only for a non-empty upgrade list; its logo is null
                        // when the award carries no level info.
                        if (newUpgradeList != null && !newUpgradeList.isEmpty()) {
                            LevelInfo newLevelInfo = award.getAwardInfo().getLevelInfo();
                            String currentLogo = newLevelInfo != null ? newLevelInfo.getCurrentLogo() : null;
                            EventBus.getDefault().post(new LevelUpEvent(currentLogo));
                        }
                        message = null;
                        break;
                    }
                    case "post_card": {
                        if (award.needAutoReplace()) {
                            // With auto replace, the postcard image is stored under a per-user
                            // key, e.g. background_42 for user id 42, and a ReceivedPostcardDialog
                            // is shown; the message then depends only on VIP state.
                            String key = "background_" + GlobalUtils.Companion.getInstance().getUserId();
                            KeyValueStore.put(key, award.getAwardInfo().getImage());
                            new ReceivedPostcardDialog(context).show();
                            Response_userPage.VipInfoBean vipInfo = GlobalUtils.Companion.getInstance().getVipInfo();
                            if (vipInfo != null && vipInfo.isVip()) {
                                message = "\u5df2\u7ecf\u5e26\u5c0f\u670b\u53cb\u7a7f\u8d8a\u53bb\u65b0\u7684\u666f\u70b9\u5566~";
                                break;
                            }
                            message = "\u5df2\u7ecf\u5e26\u5c0f\u670b\u53cb\u7a7f\u8d8a\u53bb\u65b0\u7684\u666f\u70b9\u5566\uff0c\u5c0f\u670b\u53cb\u4e0d\u662f\u7ea2\u7cd6\u4f1a\u5458\uff0c\u6240\u4ee5\u7a7f\u8d8a\u7684\u8bd5\u7528\u6709\u6548\u671f\u53ea\u67091\u5929\u54e6~";
                            break;
                        }
                        // Without auto replace, VIP users get no message and all other users get a
                        // fixed one.
                        Response_userPage.VipInfoBean vipInfo = GlobalUtils.Companion.getInstance().getVipInfo();
                        if (vipInfo != null && vipInfo.isVip()) {
                            message = null;
                            break;
                        }
                        message = "\u6210\u4e3a\u7ea2\u7cd6\u4f1a\u5458\u624d\u53ef\u4ee5\u7a7f\u8d8a\u54e6~";
                        break;
                    }
                    default:
                        message = null;
                        break;
                }
            } else {
                // A null type gets no local message, but its own toast and pop info are still
                // used.
                message = null;
            }
            // A toast sent with the award wins over the local message
            if (award.getToast() != null) {
                CharSequence toast = award.getToast();
                if (toast.length() > 0) {
                    ToastHelper.show(award.getToast());
                }
            } else if (message != null && message.length() != 0) {
                ToastHelper.show(message);
            }
        }
        // The dialog appears once, after all awards, and the null last argument is passed through
        // unchanged.
        if (popInfo != null) {
            BridgeProxy.showConfirm(context, popInfo.getText(), new RouteJumpAction(popInfo, context), null);
        }
    }
}
