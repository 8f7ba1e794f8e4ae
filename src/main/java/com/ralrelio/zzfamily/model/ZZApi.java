package com.ralrelio.zzfamily.model;

import com.ralrelio.zzfamily.model.castle.CastleDecorateInitialData;
import com.ralrelio.zzfamily.model.castle.CastleInitialData;
import com.ralrelio.zzfamily.model.castle.CastleListModel;
import com.ralrelio.zzfamily.model.castle.FurnitureListModel;
import com.ralrelio.zzfamily.model.castle.SaveUserRoomModel;
import com.ralrelio.zzfamily.model.castle.SaveUserRoomWardrobeModel;
import com.ralrelio.zzfamily.model.castle.VipPresetRoomModel;
import com.ralrelio.zzfamily.model.chat.UploadChatImage;
import com.ralrelio.zzfamily.model.designContest.ExchangeAwardModel;
import com.ralrelio.zzfamily.model.designContest.JoinContestModel;
import com.ralrelio.zzfamily.model.designContest.RankInitialDataModel;
import com.ralrelio.zzfamily.model.designContest.RankingEntriesModel;
import com.ralrelio.zzfamily.model.designContest.ScoreInitialDataModel;
import com.ralrelio.zzfamily.model.designContest.SubmitUserScoreModel;
import com.ralrelio.zzfamily.model.designContest.WaitingScoreEntriesModel;
import com.ralrelio.zzfamily.model.designStudio.BuyMaterialModel;
import com.ralrelio.zzfamily.model.designStudio.InitIndexModel;
import com.ralrelio.zzfamily.model.designStudio.JudgeWardrobeDiyModel;
import com.ralrelio.zzfamily.model.designStudio.MaterialListModel;
import com.ralrelio.zzfamily.model.designStudio.TryWardrobeDiyModel;
import com.ralrelio.zzfamily.model.designStudio.WardrobeDiyModel;
import com.ralrelio.zzfamily.model.friend.AcceptApply;
import com.ralrelio.zzfamily.model.friend.ApplyFriend;
import com.ralrelio.zzfamily.model.friend.NewFriendsList;
import com.ralrelio.zzfamily.model.friend.SearchUser;
import com.ralrelio.zzfamily.model.homepage.StudyCenterInitData;
import com.ralrelio.zzfamily.model.login.CheckLoginStatus;
import com.ralrelio.zzfamily.model.memory.MemoryCourseInfo;
import com.ralrelio.zzfamily.model.memory.MemoryCourseListInfo;
import com.ralrelio.zzfamily.model.memory.MemoryDetailInfo;
import com.ralrelio.zzfamily.model.memory.MemoryDetailPageListInfo;
import com.ralrelio.zzfamily.model.memory.MemoryInitInfo;
import com.ralrelio.zzfamily.model.memory.PayForLessonResult;
import com.ralrelio.zzfamily.model.memory.StudyResultInfo;
import com.ralrelio.zzfamily.model.memory.UseSpeedUpStoneResult;
import com.ralrelio.zzfamily.model.patron.PatronListModel;
import com.ralrelio.zzfamily.model.pay.CreateFamilyAliOrder;
import com.ralrelio.zzfamily.model.pay.CreateFamilyQQOrder;
import com.ralrelio.zzfamily.model.pay.CreateFamilyWechatOrder;
import com.ralrelio.zzfamily.model.pay.CreateOppoOrder;
import com.ralrelio.zzfamily.model.pay.CreateQrCodeOrder;
import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo;
import com.ralrelio.zzfamily.model.pay.GetShopListModel;
import com.ralrelio.zzfamily.model.pay.SubmitParentVerify;
import com.ralrelio.zzfamily.model.pay.UserPrivacyModel;
import com.ralrelio.zzfamily.model.personal.UserPageInfo;
import com.ralrelio.zzfamily.model.photo.PhotoListInitModel;
import com.ralrelio.zzfamily.model.selectPop.SelectPopChoose;
import com.ralrelio.zzfamily.model.selectPop.SelectPopInfo;
import com.ralrelio.zzfamily.model.shop.FamilyStorePage;

import java.util.Map;

import unnamed.ApiCallBuilder;
import unnamed.BaseResponse2;
import unnamed.FormEncoded;
import unnamed.PathValue;
import unnamed.RequestMethod;
import unnamed.jn1;
import unnamed.ri2;
import unnamed.ta2;
import unnamed.ui2;

public interface ZZApi {

    @RequestMethod("util/getDynamicJumpUri")
    @FormEncoded
    ApiCallBuilder<JumpUriModel> getDynamicJumpUri(@ui2 Map<String, Object> param);

    @RequestMethod("login/getParentVerifyInfo")
    @FormEncoded
    ApiCallBuilder<GetParentVerifyInfo> getParentVerifyInfo(@ui2 Map<String, Object> param);

    @RequestMethod("login/getShopList")
    @FormEncoded
    ApiCallBuilder<GetShopListModel> getShopList(@ui2 Map<String, Object> param);

    @RequestMethod("login/familyBeforeLogin")
    @FormEncoded
    ApiCallBuilder<FamilyBeforeLoginModel> familyBeforeLogin(@ui2 Map<String, Object> param);

    /**
     * phoneLogin, wechatLogin, qqLogin, watchUidLogin and visitorLogin all read into LoginModel,
     * so code after any of them handles one result type.
     */
    @RequestMethod("login/phoneLogin")
    @FormEncoded
    ApiCallBuilder<LoginModel> phoneLogin(@ui2 Map<String, Object> param);

    @RequestMethod("login/wechatLogin")
    @FormEncoded
    ApiCallBuilder<LoginModel> wechatLogin(@ui2 Map<String, Object> param);

    @RequestMethod("login/qqLogin")
    @FormEncoded
    ApiCallBuilder<LoginModel> qqLogin(@ui2 Map<String, Object> param);

    @RequestMethod("login/watchUidLogin")
    @FormEncoded
    ApiCallBuilder<LoginModel> watchUidLogin(@ui2 Map<String, Object> param);

    @RequestMethod("login/visitorLogin")
    @FormEncoded
    ApiCallBuilder<LoginModel> visitorLogin(@ui2 Map<String, Object> param);

    @RequestMethod("login/getForbiddenPath")
    @FormEncoded
    ApiCallBuilder<GetForbiddenPath> getForbiddenPath(@ui2 Map<String, Object> param);

    @RequestMethod("login/logout")
    @FormEncoded
    ApiCallBuilder<LogoutModel> logout(@ui2 Map<String, Object> param);

    @RequestMethod("login/sendCaptcha")
    @FormEncoded
    ApiCallBuilder<SendCaptchaModel> sendCaptcha(@ui2 Map<String, Object> param);

    @RequestMethod("watchFamily/familyIndex")
    @FormEncoded
    ApiCallBuilder<FamilyIndexModel> familyIndex(@ui2 Map<String, Object> param);

    /**
     * The path is memoryCard/initIndex. The method named initIndex further down calls
     * designStudio/initIndex instead, so only the module prefix tells the two apart.
     */
    @RequestMethod("memoryCard/initIndex")
    @FormEncoded
    ApiCallBuilder<MemoryInitInfo> initMemory(@ui2 Map<String, Object> param);

    /**
     * The method name does not match the path: getUserPrivacy calls app/appInit. Search by path
     * when tracing this call.
     */
    @RequestMethod("app/appInit")
    @FormEncoded
    ApiCallBuilder<UserPrivacyModel> getUserPrivacy(@ui2 Map<String, Object> param);

    @RequestMethod("login/bindUserPhone")
    @FormEncoded
    ApiCallBuilder<BindUserPhoneModel> bindUserPhone(@ui2 Map<String, Object> param);

    @RequestMethod("watchFamily/getSelectPopInfo")
    @FormEncoded
    ApiCallBuilder<SelectPopInfo> getSelectPopInfo(@ui2 Map<String, Object> param);

    @RequestMethod("watchFamily/selectPopChoose")
    @FormEncoded
    ApiCallBuilder<SelectPopChoose> selectPopChoose(@ui2 Map<String, Object> param);

    @RequestMethod("store/getFamilyStorePage")
    @FormEncoded
    ApiCallBuilder<FamilyStorePage> getFamilyStorePage(@ui2 Map<String, Object> param);

    /**
     * pay/createFamilyOrder backs five methods that differ only in return type. The method chosen
     * decides which model the same endpoint's response is read into, so renaming the path in one
     * leaves the other four unchanged.
     */
    @RequestMethod("pay/createFamilyOrder")
    @FormEncoded
    ApiCallBuilder<CreateFamilyAliOrder> createFamilyAliOrder(@ui2 Map<String, Object> param);

    @RequestMethod("pay/createFamilyOrder")
    @FormEncoded
    ApiCallBuilder<CreateOppoOrder> createOppoOrder(@ui2 Map<String, Object> param);

    @RequestMethod("pay/createFamilyOrder")
    @FormEncoded
    ApiCallBuilder<CreateQrCodeOrder> createQrCodeOrder(@ui2 Map<String, Object> param);

    @RequestMethod("pay/createFamilyOrder")
    @FormEncoded
    ApiCallBuilder<CreateFamilyWechatOrder> createFamilyWeChatOrder(@ui2 Map<String, Object> param);

    /**
     * The order check uses its own path, pay/checkFamilyOrder, not the shared create path above.
     */
    @RequestMethod("pay/checkFamilyOrder")
    @FormEncoded
    ApiCallBuilder<CheckFamilyWechatOrderModel> checkFamilyWeChatOrder(@ui2 Map<String, Object> param);

    @RequestMethod("pay/createFamilyOrder")
    @FormEncoded
    ApiCallBuilder<CreateFamilyQQOrder> createFamilyQQOrder(@ui2 Map<String, Object> param);

    @RequestMethod("memoryCard/getWatchCourseList")
    @FormEncoded
    ApiCallBuilder<MemoryCourseListInfo> getWatchCourseList(@ui2 Map<String, Object> param);

    @RequestMethod("memoryCard/getMemoryCardInfo")
    @FormEncoded
    ApiCallBuilder<MemoryCourseInfo> getMemoryCardInfo(@ui2 Map<String, Object> param);

    /**
     * Reads into the same MemoryDetailPageListInfo as getCourseMemoryCardList, so a field added
     * for one response appears on the other.
     */
    @RequestMethod("memoryCard/getCourseTaskDataList")
    @FormEncoded
    ApiCallBuilder<MemoryDetailPageListInfo> getCourseTaskDataList(@ui2 Map<String, Object> param);

    @RequestMethod("memoryCard/getCourseMemoryCardList")
    @FormEncoded
    ApiCallBuilder<MemoryDetailPageListInfo> getCourseMemoryCardList(@ui2 Map<String, Object> param);

    @RequestMethod("memoryCard/openCourse")
    @FormEncoded
    ApiCallBuilder<PayForLessonResult> openCourse(@ui2 Map<String, Object> param);

    @RequestMethod("memoryCard/useSpeedUpStone")
    @FormEncoded
    ApiCallBuilder<UseSpeedUpStoneResult> useSpeedUpStone(@ui2 Map<String, Object> param);

    @RequestMethod("memoryCard/getCourseDetail")
    @FormEncoded
    ApiCallBuilder<MemoryDetailInfo> getCourseDetail(@ui2 Map<String, Object> param);

    @RequestMethod("memoryCard/finishMemoryCard")
    @FormEncoded
    ApiCallBuilder<StudyResultInfo> finishMemoryCard(@ui2 Map<String, Object> param);

    @RequestMethod("watchFamilyFriend/getStudyCenterInitData")
    @FormEncoded
    ApiCallBuilder<StudyCenterInitData> getStudyCenterInitData(@ui2 Map<String, Object> param);

    @RequestMethod("watchFamilyFriend/getUserPageInfo")
    @FormEncoded
    ApiCallBuilder<UserPageInfo> getUserPageInfo(@ui2 Map<String, Object> param);

    @RequestMethod("watchFamilyFriend/getUserPhotoInitData")
    @FormEncoded
    ApiCallBuilder<PhotoListInitModel> getUserPhotoInitData(@ui2 Map<String, Object> param);

    @RequestMethod("watchFamilyFriend/getUserPatronCollectionList")
    @FormEncoded
    ApiCallBuilder<PatronListModel> getUserPatronCollectionList(@ui2 Map<String, Object> param);

    @RequestMethod("app/getAppGuideImages")
    @FormEncoded
    ApiCallBuilder<AppGuideImagesModel> getAppGuideImages(@ui2 Map<String, Object> param);

    @RequestMethod("app/getTeachInitData")
    @FormEncoded
    ApiCallBuilder<StudyPadInitModel> getTeachInitData(@ui2 Map<String, Object> param);

    /**
     * Returns bare BaseResponse2, as do several calls below. Callers get only the fields common to
     * every response, with no model of their own.
     */
    @RequestMethod("login/updateUserPushInfo")
    @FormEncoded
    ApiCallBuilder<BaseResponse2> updateUserPushInfo(@ui2 Map<String, Object> param);

    @RequestMethod("login/checkKitOut")
    @FormEncoded
    ApiCallBuilder<CheckKitOutModel> checkKitOut(@ui2 Map<String, Object> param);

    /**
     * The bare name initIndex refers to the design studio. The memory card index call is
     * initMemory.
     */
    @RequestMethod("designStudio/initIndex")
    @FormEncoded
    ApiCallBuilder<InitIndexModel> initIndex(@ui2 Map<String, Object> param);

    @RequestMethod("designStudio/tryWardrobeDiy")
    @FormEncoded
    ApiCallBuilder<TryWardrobeDiyModel> tryWardrobeDiy(@ui2 Map<String, Object> param);

    @RequestMethod("designStudio/judgeWardrobeDiy")
    @FormEncoded
    ApiCallBuilder<JudgeWardrobeDiyModel> judgeWardrobeDiy(@ui2 Map<String, Object> param);

    @RequestMethod("designStudio/makeWardrobeDiy")
    ApiCallBuilder<WardrobeDiyModel> makeWardrobeDiy(@ri2 ta2 body);

    /**
     * Shares ScoreInitialDataModel with getScoreInitialData although the paths differ, so both
     * responses are parsed into one shape.
     */
    @RequestMethod("contest/getDesignInitialData")
    @FormEncoded
    ApiCallBuilder<ScoreInitialDataModel> getDesignInitialData(@ui2 Map<String, Object> param);

    @RequestMethod("contest/getScoreInitialData")
    @FormEncoded
    ApiCallBuilder<ScoreInitialDataModel> getScoreInitialData(@ui2 Map<String, Object> param);

    @RequestMethod("contest/submitUserScore")
    @FormEncoded
    ApiCallBuilder<SubmitUserScoreModel> submitUserScore(@ui2 Map<String, Object> param);

    @RequestMethod("contest/getWaitingScoreEntries")
    @FormEncoded
    ApiCallBuilder<WaitingScoreEntriesModel> getWaitingScoreEntries(@ui2 Map<String, Object> param);

    /**
     * login/editUserInfo is also called by editUserNickname. This variant sends a ta2 body instead
     * of form fields, and both read EditUserInfoModel.
     */
    @RequestMethod("login/editUserInfo")
    ApiCallBuilder<EditUserInfoModel> editUserImage(@ri2 ta2 body);

    @RequestMethod("contest/getRankInitialData")
    @FormEncoded
    ApiCallBuilder<RankInitialDataModel> getRankInitialData(@ui2 Map<String, Object> param);

    /**
     * The {zoneType} placeholder in the path pairs with the PathValue("zoneType") argument. The
     * two names must stay identical when either one is edited.
     */
    @RequestMethod("contest/getRankEntries/{zoneType}")
    @FormEncoded
    ApiCallBuilder<RankingEntriesModel> getRankEntries(@PathValue("zoneType") String zoneType, @ui2 Map<String, Object> param);

    @RequestMethod("contest/exchangeAward")
    @FormEncoded
    ApiCallBuilder<ExchangeAwardModel> exchangeAward(@ui2 Map<String, Object> param);

    @RequestMethod("designStudio/buyMaterial")
    @FormEncoded
    ApiCallBuilder<BuyMaterialModel> buyMaterial(@ui2 Map<String, Object> param);

    @RequestMethod("designStudio/getMaterialList")
    @FormEncoded
    ApiCallBuilder<MaterialListModel> getMaterialList(@ui2 Map<String, Object> param);

    @RequestMethod("castle/getCastleList")
    @FormEncoded
    ApiCallBuilder<CastleListModel> getCastleList(@ui2 Map<String, Object> param);

    @RequestMethod("castle/getCastleInitialData")
    @FormEncoded
    ApiCallBuilder<CastleInitialData> getCastleInitialData(@ui2 Map<String, Object> param);

    @RequestMethod("contest/joinContest")
    ApiCallBuilder<JoinContestModel> joinContest(@ri2 ta2 body);

    @RequestMethod("castle/getFurnitureList")
    @FormEncoded
    ApiCallBuilder<FurnitureListModel> getFurnitureList(@ui2 Map<String, Object> param);

    @RequestMethod("castle/saveUserRoom")
    ApiCallBuilder<SaveUserRoomModel> saveUserRoom(@ri2 ta2 body);

    @RequestMethod("castle/saveUserRoomInitImage")
    ApiCallBuilder<BaseResponse2> saveUserRoomInitImage(@ri2 ta2 body);

    @RequestMethod("castle/getDecorateInitialData")
    @FormEncoded
    ApiCallBuilder<CastleDecorateInitialData> getDecorateInitialData(@ui2 Map<String, Object> param);

    @RequestMethod("castle/setVipPresetRoom")
    @FormEncoded
    ApiCallBuilder<VipPresetRoomModel> setVipPresetRoom(@ui2 Map<String, Object> param);

    @RequestMethod("castle/sendUserStar")
    @FormEncoded
    ApiCallBuilder<BaseResponse2> sendUserStar(@ui2 Map<String, Object> param);

    /**
     * Reuses ExchangeAwardModel from exchangeAward, so both award responses are read into one
     * model.
     */
    @RequestMethod("castle/receiveStarAward")
    @FormEncoded
    ApiCallBuilder<ExchangeAwardModel> receiveStarAward(@ui2 Map<String, Object> param);

    /**
     * Reads into SaveUserRoomModel, the same type as saveUserRoom, and like it sends a ta2 body.
     */
    @RequestMethod("castle/buyFurniture")
    ApiCallBuilder<SaveUserRoomModel> buyFurniture(@ri2 ta2 body);

    /**
     * Saves the wardrobe through form fields, while the image upload after it sends a ta2 body.
     */
    @RequestMethod("castle/saveUserRoomWardrobe")
    @FormEncoded
    ApiCallBuilder<SaveUserRoomWardrobeModel> saveUserRoomWardrobe(@ui2 Map<String, Object> param);

    @RequestMethod("castle/uploadRoomWardrobeImage")
    ApiCallBuilder<BaseResponse2> uploadRoomWardrobeImage(@ri2 ta2 body);

    @RequestMethod("userInfo/updateUserBirthday")
    @FormEncoded
    ApiCallBuilder<BaseResponse2> updateUserBirthday(@ui2 Map<String, Object> param);

    @RequestMethod("userInfo/searchSchool")
    @FormEncoded
    ApiCallBuilder<SearchSchoolModel> searchSchool(@ui2 Map<String, Object> param);

    @RequestMethod("userInfo/updateUserSchool")
    @FormEncoded
    ApiCallBuilder<BaseResponse2> updateUserSchool(@ui2 Map<String, Object> param);

    @RequestMethod("userInfo/updateUserInterests")
    @FormEncoded
    ApiCallBuilder<BaseResponse2> updateUserInterests(@ui2 Map<String, Object> param);

    @RequestMethod("familyGuide/finishGuide")
    @FormEncoded
    ApiCallBuilder<BaseResponse2> finishGuide(@ui2 Map<String, Object> param);

    @RequestMethod("login/submitParentVerify")
    @FormEncoded
    ApiCallBuilder<SubmitParentVerify> submitParentVerify(@ui2 Map<String, Object> param);

    @RequestMethod("friend/searchUser")
    @FormEncoded
    ApiCallBuilder<SearchUser> searchUser(@ui2 Map<String, Object> param);

    @RequestMethod("friend/applyFriend")
    @FormEncoded
    ApiCallBuilder<ApplyFriend> applyFriend(@ui2 Map<String, Object> param);

    @RequestMethod("friend/acceptApply")
    @FormEncoded
    ApiCallBuilder<AcceptApply> acceptApply(@ui2 Map<String, Object> param);

    @RequestMethod("friend/getFriendApplyList")
    @FormEncoded
    ApiCallBuilder<NewFriendsList> getFriendApplyList(@ui2 Map<String, Object> param);

    /**
     * Returns jn1, the only method in this interface that does not return ApiCallBuilder.
     */
    @RequestMethod("friend/uploadChatImage")
    jn1<UploadChatImage> uploadChatImage(@ri2 ta2 body);

    @RequestMethod("login/pollLoginStatus")
    @FormEncoded
    ApiCallBuilder<PollLoginStatusModel> pollLoginStatus(@ui2 Map<String, Object> param);

    /**
     * The method name does not match the path: checkLoginStatus calls
     * login/checkFamilyLoginStatus.
     */
    @RequestMethod("login/checkFamilyLoginStatus")
    @FormEncoded
    ApiCallBuilder<CheckLoginStatus> checkLoginStatus(@ui2 Map<String, Object> param);

    @RequestMethod("login/familyCheckDate")
    @FormEncoded
    ApiCallBuilder<FamilyCheckDate> familyCheckDate(@ui2 Map<String, Object> param);

    /**
     * Same path as editUserImage, but sent as form fields instead of a body.
     */
    @RequestMethod("login/editUserInfo")
    @FormEncoded
    ApiCallBuilder<EditUserInfoModel> editUserNickname(@ui2 Map<String, Object> param);

    @RequestMethod("login/beforeWechatLogin")
    @FormEncoded
    ApiCallBuilder<BeforeWechatLoginModel> beforeWechatLogin(@ui2 Map<String, Object> param);

    @RequestMethod("login/familyInit")
    @FormEncoded
    ApiCallBuilder<FamilyInitModel> familyInit(@ui2 Map<String, Object> param);

    @RequestMethod("login/bindFamilyVisitorWechat")
    @FormEncoded
    ApiCallBuilder<BindFamilyVisitorWechatModel> bindFamilyVisitorWechat(@ui2 Map<String, Object> param);
}
