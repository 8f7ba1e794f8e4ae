/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, and Retrofit turns each
 * method into a request at runtime. Every method is a POST. Most send their arguments as a
 * URL-encoded form built from a string-keyed map, while a few send a prepared RequestBody as the
 * raw body. Each reply is parsed into a model type, some of them BaseResponse subclasses such as
 * LogoutModel. Every method wraps its reply in ApiCallBuilder except one upload, which returns an
 * RxJava Observable. Several paths are declared more than once with different model types, so the
 * method that is called, not the path, decides how the reply is read.
 */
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

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import unnamed.ApiCallBuilder;
import unnamed.BaseResponse;

/**
 * Retrofit generates the implementation from these annotations at runtime, so the methods have no
 * bodies. The paths have no leading slash, so each one resolves under the base URL's own path
 * instead of replacing it. Starting a path with a slash would drop that prefix.
 */
public interface ZZApi {

    @POST("util/getDynamicJumpUri")
    @FormUrlEncoded
    ApiCallBuilder<JumpUriModel> getDynamicJumpUri(@FieldMap Map<String, Object> param);

    @POST("login/getParentVerifyInfo")
    @FormUrlEncoded
    ApiCallBuilder<GetParentVerifyInfo> getParentVerifyInfo(@FieldMap Map<String, Object> param);

    @POST("login/getShopList")
    @FormUrlEncoded
    ApiCallBuilder<GetShopListModel> getShopList(@FieldMap Map<String, Object> param);

    /**
     * familyBeforeLogin has its own FamilyBeforeLoginModel; the five login calls after it each
     * post to their own path but share one reply type.
     */
    @POST("login/familyBeforeLogin")
    @FormUrlEncoded
    ApiCallBuilder<FamilyBeforeLoginModel> familyBeforeLogin(@FieldMap Map<String, Object> param);

    /**
     * phoneLogin, wechatLogin, qqLogin, watchUidLogin and visitorLogin all parse into LoginModel,
     * so adding or renaming a field in LoginModel changes how the reply of every one of these
     * login paths is read.
     */
    @POST("login/phoneLogin")
    @FormUrlEncoded
    ApiCallBuilder<LoginModel> phoneLogin(@FieldMap Map<String, Object> param);

    @POST("login/wechatLogin")
    @FormUrlEncoded
    ApiCallBuilder<LoginModel> wechatLogin(@FieldMap Map<String, Object> param);

    @POST("login/qqLogin")
    @FormUrlEncoded
    ApiCallBuilder<LoginModel> qqLogin(@FieldMap Map<String, Object> param);

    @POST("login/watchUidLogin")
    @FormUrlEncoded
    ApiCallBuilder<LoginModel> watchUidLogin(@FieldMap Map<String, Object> param);

    @POST("login/visitorLogin")
    @FormUrlEncoded
    ApiCallBuilder<LoginModel> visitorLogin(@FieldMap Map<String, Object> param);

    @POST("login/getForbiddenPath")
    @FormUrlEncoded
    ApiCallBuilder<GetForbiddenPath> getForbiddenPath(@FieldMap Map<String, Object> param);

    @POST("login/logout")
    @FormUrlEncoded
    ApiCallBuilder<LogoutModel> logout(@FieldMap Map<String, Object> param);

    @POST("login/sendCaptcha")
    @FormUrlEncoded
    ApiCallBuilder<SendCaptchaModel> sendCaptcha(@FieldMap Map<String, Object> param);

    @POST("watchFamily/familyIndex")
    @FormUrlEncoded
    ApiCallBuilder<FamilyIndexModel> familyIndex(@FieldMap Map<String, Object> param);

    /**
     * initMemory posts to memoryCard/initIndex, a different endpoint from the initIndex method
     * further down, which posts to designStudio/initIndex. Method names here do not mirror the
     * paths, so search by path string when tracing a call.
     */
    @POST("memoryCard/initIndex")
    @FormUrlEncoded
    ApiCallBuilder<MemoryInitInfo> initMemory(@FieldMap Map<String, Object> param);

    /**
     * getUserPrivacy posts to app/appInit; its name and its path share no words, so a text search
     * for either one will not find the other.
     */
    @POST("app/appInit")
    @FormUrlEncoded
    ApiCallBuilder<UserPrivacyModel> getUserPrivacy(@FieldMap Map<String, Object> param);

    @POST("login/bindUserPhone")
    @FormUrlEncoded
    ApiCallBuilder<BindUserPhoneModel> bindUserPhone(@FieldMap Map<String, Object> param);

    @POST("watchFamily/getSelectPopInfo")
    @FormUrlEncoded
    ApiCallBuilder<SelectPopInfo> getSelectPopInfo(@FieldMap Map<String, Object> param);

    @POST("watchFamily/selectPopChoose")
    @FormUrlEncoded
    ApiCallBuilder<SelectPopChoose> selectPopChoose(@FieldMap Map<String, Object> param);

    @POST("store/getFamilyStorePage")
    @FormUrlEncoded
    ApiCallBuilder<FamilyStorePage> getFamilyStorePage(@FieldMap Map<String, Object> param);

    /**
     * pay/createFamilyOrder is declared five times, for createFamilyAliOrder, createOppoOrder,
     * createQrCodeOrder, createFamilyWeChatOrder and createFamilyQQOrder, and the declarations
     * differ only in the reply model. Retrofit never inspects the form fields to choose a model.
     * The fields a caller sends must therefore produce a reply shaped like the model of the method
     * it calls; mixing them parses one reply into the wrong type.
     */
    @POST("pay/createFamilyOrder")
    @FormUrlEncoded
    ApiCallBuilder<CreateFamilyAliOrder> createFamilyAliOrder(@FieldMap Map<String, Object> param);

    /**
     * Same path and form encoding as createFamilyAliOrder; only the parse target, CreateOppoOrder,
     * differs.
     */
    @POST("pay/createFamilyOrder")
    @FormUrlEncoded
    ApiCallBuilder<CreateOppoOrder> createOppoOrder(@FieldMap Map<String, Object> param);

    @POST("pay/createFamilyOrder")
    @FormUrlEncoded
    ApiCallBuilder<CreateQrCodeOrder> createQrCodeOrder(@FieldMap Map<String, Object> param);

    @POST("pay/createFamilyOrder")
    @FormUrlEncoded
    ApiCallBuilder<CreateFamilyWechatOrder> createFamilyWeChatOrder(@FieldMap Map<String, Object> param);

    /**
     * checkFamilyWeChatOrder is the only method declared for pay/checkFamilyOrder. Any order check
     * made through this interface is therefore parsed as CheckFamilyWechatOrderModel, whichever of
     * the five create methods placed the order.
     */
    @POST("pay/checkFamilyOrder")
    @FormUrlEncoded
    ApiCallBuilder<CheckFamilyWechatOrderModel> checkFamilyWeChatOrder(@FieldMap Map<String, Object> param);

    @POST("pay/createFamilyOrder")
    @FormUrlEncoded
    ApiCallBuilder<CreateFamilyQQOrder> createFamilyQQOrder(@FieldMap Map<String, Object> param);

    @POST("memoryCard/getWatchCourseList")
    @FormUrlEncoded
    ApiCallBuilder<MemoryCourseListInfo> getWatchCourseList(@FieldMap Map<String, Object> param);

    @POST("memoryCard/getMemoryCardInfo")
    @FormUrlEncoded
    ApiCallBuilder<MemoryCourseInfo> getMemoryCardInfo(@FieldMap Map<String, Object> param);

    /**
     * getCourseTaskDataList and getCourseMemoryCardList post to separate memoryCard paths yet both
     * parse into MemoryDetailPageListInfo, so a change to that model affects both lists.
     */
    @POST("memoryCard/getCourseTaskDataList")
    @FormUrlEncoded
    ApiCallBuilder<MemoryDetailPageListInfo> getCourseTaskDataList(@FieldMap Map<String, Object> param);

    @POST("memoryCard/getCourseMemoryCardList")
    @FormUrlEncoded
    ApiCallBuilder<MemoryDetailPageListInfo> getCourseMemoryCardList(@FieldMap Map<String, Object> param);

    @POST("memoryCard/openCourse")
    @FormUrlEncoded
    ApiCallBuilder<PayForLessonResult> openCourse(@FieldMap Map<String, Object> param);

    @POST("memoryCard/useSpeedUpStone")
    @FormUrlEncoded
    ApiCallBuilder<UseSpeedUpStoneResult> useSpeedUpStone(@FieldMap Map<String, Object> param);

    @POST("memoryCard/getCourseDetail")
    @FormUrlEncoded
    ApiCallBuilder<MemoryDetailInfo> getCourseDetail(@FieldMap Map<String, Object> param);

    @POST("memoryCard/finishMemoryCard")
    @FormUrlEncoded
    ApiCallBuilder<StudyResultInfo> finishMemoryCard(@FieldMap Map<String, Object> param);

    /**
     * The four watchFamilyFriend calls from here on each read a distinct model:
     * StudyCenterInitData, UserPageInfo, PhotoListInitModel and PatronListModel.
     */
    @POST("watchFamilyFriend/getStudyCenterInitData")
    @FormUrlEncoded
    ApiCallBuilder<StudyCenterInitData> getStudyCenterInitData(@FieldMap Map<String, Object> param);

    @POST("watchFamilyFriend/getUserPageInfo")
    @FormUrlEncoded
    ApiCallBuilder<UserPageInfo> getUserPageInfo(@FieldMap Map<String, Object> param);

    @POST("watchFamilyFriend/getUserPhotoInitData")
    @FormUrlEncoded
    ApiCallBuilder<PhotoListInitModel> getUserPhotoInitData(@FieldMap Map<String, Object> param);

    @POST("watchFamilyFriend/getUserPatronCollectionList")
    @FormUrlEncoded
    ApiCallBuilder<PatronListModel> getUserPatronCollectionList(@FieldMap Map<String, Object> param);

    @POST("app/getAppGuideImages")
    @FormUrlEncoded
    ApiCallBuilder<AppGuideImagesModel> getAppGuideImages(@FieldMap Map<String, Object> param);

    @POST("app/getTeachInitData")
    @FormUrlEncoded
    ApiCallBuilder<StudyPadInitModel> getTeachInitData(@FieldMap Map<String, Object> param);

    /**
     * Returns bare BaseResponse, as do several calls below. Callers get only the fields common to
     * every response, with no model of their own.
     */
    @POST("login/updateUserPushInfo")
    @FormUrlEncoded
    ApiCallBuilder<BaseResponse> updateUserPushInfo(@FieldMap Map<String, Object> param);

    @POST("login/checkKitOut")
    @FormUrlEncoded
    ApiCallBuilder<CheckKitOutModel> checkKitOut(@FieldMap Map<String, Object> param);

    /**
     * This is the designStudio/initIndex endpoint, not the memoryCard/initIndex endpoint behind
     * initMemory; it reads InitIndexModel.
     */
    @POST("designStudio/initIndex")
    @FormUrlEncoded
    ApiCallBuilder<InitIndexModel> initIndex(@FieldMap Map<String, Object> param);

    @POST("designStudio/tryWardrobeDiy")
    @FormUrlEncoded
    ApiCallBuilder<TryWardrobeDiyModel> tryWardrobeDiy(@FieldMap Map<String, Object> param);

    @POST("designStudio/judgeWardrobeDiy")
    @FormUrlEncoded
    ApiCallBuilder<JudgeWardrobeDiyModel> judgeWardrobeDiy(@FieldMap Map<String, Object> param);

    @POST("designStudio/makeWardrobeDiy")
    ApiCallBuilder<WardrobeDiyModel> makeWardrobeDiy(@Body RequestBody body);

    /**
     * getDesignInitialData and getScoreInitialData post to different contest paths but both parse
     * into ScoreInitialDataModel.
     */
    @POST("contest/getDesignInitialData")
    @FormUrlEncoded
    ApiCallBuilder<ScoreInitialDataModel> getDesignInitialData(@FieldMap Map<String, Object> param);

    @POST("contest/getScoreInitialData")
    @FormUrlEncoded
    ApiCallBuilder<ScoreInitialDataModel> getScoreInitialData(@FieldMap Map<String, Object> param);

    @POST("contest/submitUserScore")
    @FormUrlEncoded
    ApiCallBuilder<SubmitUserScoreModel> submitUserScore(@FieldMap Map<String, Object> param);

    @POST("contest/getWaitingScoreEntries")
    @FormUrlEncoded
    ApiCallBuilder<WaitingScoreEntriesModel> getWaitingScoreEntries(@FieldMap Map<String, Object> param);

    /**
     * login/editUserInfo is also called by editUserNickname. This variant sends a RequestBody body instead
     * of form fields, and both read EditUserInfoModel.
     */
    @POST("login/editUserInfo")
    ApiCallBuilder<EditUserInfoModel> editUserImage(@Body RequestBody body);

    @POST("contest/getRankInitialData")
    @FormUrlEncoded
    ApiCallBuilder<RankInitialDataModel> getRankInitialData(@FieldMap Map<String, Object> param);

    /**
     * The {zoneType} placeholder in the path pairs with the Path("zoneType") argument. The
     * two names must stay identical when either one is edited.
     */
    @POST("contest/getRankEntries/{zoneType}")
    @FormUrlEncoded
    ApiCallBuilder<RankingEntriesModel> getRankEntries(@Path("zoneType") String zoneType, @FieldMap Map<String, Object> param);

    /**
     * ExchangeAwardModel is also the reply type of receiveStarAward under castle/, so the contest
     * award exchange and the star award share one model.
     */
    @POST("contest/exchangeAward")
    @FormUrlEncoded
    ApiCallBuilder<ExchangeAwardModel> exchangeAward(@FieldMap Map<String, Object> param);

    @POST("designStudio/buyMaterial")
    @FormUrlEncoded
    ApiCallBuilder<BuyMaterialModel> buyMaterial(@FieldMap Map<String, Object> param);

    @POST("designStudio/getMaterialList")
    @FormUrlEncoded
    ApiCallBuilder<MaterialListModel> getMaterialList(@FieldMap Map<String, Object> param);

    @POST("castle/getCastleList")
    @FormUrlEncoded
    ApiCallBuilder<CastleListModel> getCastleList(@FieldMap Map<String, Object> param);

    @POST("castle/getCastleInitialData")
    @FormUrlEncoded
    ApiCallBuilder<CastleInitialData> getCastleInitialData(@FieldMap Map<String, Object> param);

    /**
     * joinContest is the only contest call that sends a raw RequestBody, like makeWardrobeDiy and
     * saveUserRoom do; every other contest call posts form fields.
     */
    @POST("contest/joinContest")
    ApiCallBuilder<JoinContestModel> joinContest(@Body RequestBody body);

    @POST("castle/getFurnitureList")
    @FormUrlEncoded
    ApiCallBuilder<FurnitureListModel> getFurnitureList(@FieldMap Map<String, Object> param);

    @POST("castle/saveUserRoom")
    ApiCallBuilder<SaveUserRoomModel> saveUserRoom(@Body RequestBody body);

    @POST("castle/saveUserRoomInitImage")
    ApiCallBuilder<BaseResponse> saveUserRoomInitImage(@Body RequestBody body);

    @POST("castle/getDecorateInitialData")
    @FormUrlEncoded
    ApiCallBuilder<CastleDecorateInitialData> getDecorateInitialData(@FieldMap Map<String, Object> param);

    @POST("castle/setVipPresetRoom")
    @FormUrlEncoded
    ApiCallBuilder<VipPresetRoomModel> setVipPresetRoom(@FieldMap Map<String, Object> param);

    @POST("castle/sendUserStar")
    @FormUrlEncoded
    ApiCallBuilder<BaseResponse> sendUserStar(@FieldMap Map<String, Object> param);

    @POST("castle/receiveStarAward")
    @FormUrlEncoded
    ApiCallBuilder<ExchangeAwardModel> receiveStarAward(@FieldMap Map<String, Object> param);

    /**
     * Reads into SaveUserRoomModel, the same type as saveUserRoom, and like it sends a RequestBody body.
     */
    @POST("castle/buyFurniture")
    ApiCallBuilder<SaveUserRoomModel> buyFurniture(@Body RequestBody body);

    /**
     * Saves the wardrobe through form fields, while the image upload after it sends a RequestBody body.
     */
    @POST("castle/saveUserRoomWardrobe")
    @FormUrlEncoded
    ApiCallBuilder<SaveUserRoomWardrobeModel> saveUserRoomWardrobe(@FieldMap Map<String, Object> param);

    @POST("castle/uploadRoomWardrobeImage")
    ApiCallBuilder<BaseResponse> uploadRoomWardrobeImage(@Body RequestBody body);

    @POST("userInfo/updateUserBirthday")
    @FormUrlEncoded
    ApiCallBuilder<BaseResponse> updateUserBirthday(@FieldMap Map<String, Object> param);

    /**
     * searchSchool is the only userInfo call with its own model; updateUserBirthday,
     * updateUserSchool and updateUserInterests return bare BaseResponse.
     */
    @POST("userInfo/searchSchool")
    @FormUrlEncoded
    ApiCallBuilder<SearchSchoolModel> searchSchool(@FieldMap Map<String, Object> param);

    @POST("userInfo/updateUserSchool")
    @FormUrlEncoded
    ApiCallBuilder<BaseResponse> updateUserSchool(@FieldMap Map<String, Object> param);

    @POST("userInfo/updateUserInterests")
    @FormUrlEncoded
    ApiCallBuilder<BaseResponse> updateUserInterests(@FieldMap Map<String, Object> param);

    @POST("familyGuide/finishGuide")
    @FormUrlEncoded
    ApiCallBuilder<BaseResponse> finishGuide(@FieldMap Map<String, Object> param);

    @POST("login/submitParentVerify")
    @FormUrlEncoded
    ApiCallBuilder<SubmitParentVerify> submitParentVerify(@FieldMap Map<String, Object> param);

    /**
     * searchUser, applyFriend, acceptApply and getFriendApplyList post form fields and each read
     * their own model. uploadChatImage, the other friend path, sends a RequestBody instead.
     */
    @POST("friend/searchUser")
    @FormUrlEncoded
    ApiCallBuilder<SearchUser> searchUser(@FieldMap Map<String, Object> param);

    @POST("friend/applyFriend")
    @FormUrlEncoded
    ApiCallBuilder<ApplyFriend> applyFriend(@FieldMap Map<String, Object> param);

    @POST("friend/acceptApply")
    @FormUrlEncoded
    ApiCallBuilder<AcceptApply> acceptApply(@FieldMap Map<String, Object> param);

    @POST("friend/getFriendApplyList")
    @FormUrlEncoded
    ApiCallBuilder<NewFriendsList> getFriendApplyList(@FieldMap Map<String, Object> param);

    /**
     * Returns Observable, the only method in this interface that does not return ApiCallBuilder.
     */
    @POST("friend/uploadChatImage")
    Observable<UploadChatImage> uploadChatImage(@Body RequestBody body);

    /**
     * pollLoginStatus and checkLoginStatus are separate endpoints with separate models.
     * checkLoginStatus posts to login/checkFamilyLoginStatus, a path not named after the method.
     */
    @POST("login/pollLoginStatus")
    @FormUrlEncoded
    ApiCallBuilder<PollLoginStatusModel> pollLoginStatus(@FieldMap Map<String, Object> param);

    @POST("login/checkFamilyLoginStatus")
    @FormUrlEncoded
    ApiCallBuilder<CheckLoginStatus> checkLoginStatus(@FieldMap Map<String, Object> param);

    @POST("login/familyCheckDate")
    @FormUrlEncoded
    ApiCallBuilder<FamilyCheckDate> familyCheckDate(@FieldMap Map<String, Object> param);

    /**
     * This is the second method on login/editUserInfo. Each encoding needs its own method because
     * Retrofit fixes form or raw-body encoding per method, not per call.
     */
    @POST("login/editUserInfo")
    @FormUrlEncoded
    ApiCallBuilder<EditUserInfoModel> editUserNickname(@FieldMap Map<String, Object> param);

    @POST("login/beforeWechatLogin")
    @FormUrlEncoded
    ApiCallBuilder<BeforeWechatLoginModel> beforeWechatLogin(@FieldMap Map<String, Object> param);

    @POST("login/familyInit")
    @FormUrlEncoded
    ApiCallBuilder<FamilyInitModel> familyInit(@FieldMap Map<String, Object> param);

    @POST("login/bindFamilyVisitorWechat")
    @FormUrlEncoded
    ApiCallBuilder<BindFamilyVisitorWechatModel> bindFamilyVisitorWechat(@FieldMap Map<String, Object> param);
}
