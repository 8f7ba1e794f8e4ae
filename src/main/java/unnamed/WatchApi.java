/*
 * Declares the app's backend calls as a Retrofit service. Retrofit generates the implementation
 * and turns each method into a POST to its relative path, resolved against the base URL of the
 * Retrofit instance that creates it. Form-encoded calls put each map entry into the request body
 * as a field, while the RequestBody calls send the caller's body unchanged, with that body's own
 * content type. Each method returns an ApiRequest of the model the response body is converted
 * into, so that Retrofit instance needs a call adapter that yields ApiRequest and a converter for
 * each model. The interface keeps no state of its own.
 */
package unnamed;

import com.ralrelio.xiaodupi.model.FriendListByPostcardModel;
import com.ralrelio.xiaodupi.model.JumpUriModel;
import com.ralrelio.xiaodupi.model.collection.CultivateModule;
import com.ralrelio.xiaodupi.model.collection.CultivatePage;
import com.ralrelio.xiaodupi.model.forbiddenpath.GetForbiddenPath;
import com.ralrelio.xiaodupi.model.friend.EggAwardDataInfo;
import com.ralrelio.xiaodupi.model.friend.FriendListData;
import com.ralrelio.xiaodupi.model.friend.PersonalHomepageModel;
import com.ralrelio.xiaodupi.model.httpResponseModel.ResponseAppInit;
import com.ralrelio.xiaodupi.model.httpResponseModel.ResponseInitZzrPublication;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_Login;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_authChange;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_badgeList;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkBind;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_finishOccupation;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occpationPage;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occupationDetail;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occupationDetails;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_saveWardrobe;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_setGender;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_splash;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_startOccupation;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_useSpeedUpStone;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userGuide;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userSendPostCard;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_wardrobe;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_delPostcardRedDot;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_goToVisit;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_homeItemList;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_receiveMemberAward;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_setHomeItem;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPostCard;
import com.ralrelio.xiaodupi.model.httpResponseModel.UserPostCardResponse;
import com.ralrelio.xiaodupi.model.memoryCard.CourseDetail;
import com.ralrelio.xiaodupi.model.memoryCard.CourseMemoryCardList;
import com.ralrelio.xiaodupi.model.memoryCard.FinishMemoryCard;
import com.ralrelio.xiaodupi.model.memoryCard.MemoryCardInfo;
import com.ralrelio.xiaodupi.model.memoryCard.OpenCourseModel;
import com.ralrelio.xiaodupi.model.memoryCard.UserCourseList;
import com.ralrelio.xiaodupi.model.occupation.GetOccupationInfo;
import com.ralrelio.xiaodupi.model.personalSummary.PersonalSummaryShareModel;
import com.ralrelio.xiaodupi.model.photo.AddUserPhotoTipModel;
import com.ralrelio.xiaodupi.model.photo.Comment;
import com.ralrelio.xiaodupi.model.photo.PhotoItem;
import com.ralrelio.xiaodupi.model.photo.PhotoListModel;
import com.ralrelio.xiaodupi.model.photo.PhotoReceiveAwardModel;
import com.ralrelio.xiaodupi.model.photo.PhotoTipListModel;
import com.ralrelio.xiaodupi.model.photo.PhotoVoteResultModel;
import com.ralrelio.xiaodupi.model.pop.PopInfoModel;
import com.ralrelio.xiaodupi.model.post.EditUserInfoModel;
import com.ralrelio.xiaodupi.model.post.FMPostResponse;
import com.ralrelio.xiaodupi.model.post.ImageListModel;
import com.ralrelio.xiaodupi.model.post.PostModel;
import com.ralrelio.xiaodupi.model.postcard.DeletePostcardMagGlassModel;
import com.ralrelio.xiaodupi.model.postcard.MessageListData;
import com.ralrelio.xiaodupi.model.postcard.PostCardPopInfoModel;
import com.ralrelio.xiaodupi.model.postcard.SendPostcardModel;
import com.ralrelio.xiaodupi.model.shop.CheckXtcOrder;
import com.ralrelio.xiaodupi.model.shop.CreateXtcOrderModel;
import com.ralrelio.xiaodupi.model.shop.DrawAwardData;
import com.ralrelio.xiaodupi.model.shop.GetShopListModel;
import com.ralrelio.xiaodupi.model.shop.SelectPopChoose;
import com.ralrelio.xiaodupi.model.shop.SelectPopInfo;
import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo;
import com.ralrelio.xiaodupi.model.shop.ZZXYOrderModel;
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareCenterDetailModel;
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareCenterListModel;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each method binds one server path, the string on its first annotation, so renaming a method
 * leaves the request unchanged while editing the string does not. Every map-based call also
 * carries FormUrlEncoded, and the six calls taking a RequestBody body do not; keep that pairing when adding
 * endpoints. Several methods share a return type but not a path, for example useSpeedUpStone under
 * "watchOccupation/" and useMemoryCardSpeedUpStone under "watchMemoryCard/", or setUserGender and
 * changeUserGender; choose by path, not by type. Two paths, getForbiddenPath and getShopList, sit
 * under "zzxyLogin/" rather than a "watch" prefix.
 */
public interface WatchApi {

	/**
	 * 查看闹钟
	 * */
	@POST("watchMemoryCard/viewMemoryCard")
	@FormUrlEncoded
	ApiRequest<ApiResponse> viewMemoryCard(@FieldMap Map<String, Object> params);

	/**
	 * 获取福利中心列表
	 * */
	@POST("watchCultivate/getWelfareCenterList")
	@FormUrlEncoded
	ApiRequest<WelfareCenterListModel> getWelfareCenterList(@FieldMap Map<String, Object> params);

	/**
	 * 获取掌中乾坤界面
	 * */
	@POST("watchCultivate/getCultivatePage")
	@FormUrlEncoded
	ApiRequest<CultivatePage> getCultivatePage(@FieldMap Map<String, Object> params);

	/**
	 * 闹钟使用加速石
	 * */
	@POST("watchMemoryCard/useSpeedUpStone")
	@FormUrlEncoded
	ApiRequest<Response_useSpeedUpStone> useMemoryCardSpeedUpStone(@FieldMap Map<String, Object> params);

	/**
	 * This shares the "pay/" prefix with createXtcOrder, checkXtcOrder and uploadXtcPayError. It
	 * returns the generic ApiResponse type, like the other calls here that have no dedicated response
	 * model.
	 */
	@POST("pay/updateXtcOrderOpenId")
	@FormUrlEncoded
	ApiRequest<ApiResponse> updateXtcOrderOpenId(@FieldMap Map<String, Object> params);

	/**
	 * Sits under the "watchVisit/" prefix with the postcard calls, and its response is read into
	 * MessageListData from the postcard model package. The map is sent as form fields. Retrofit
	 * rejects a null map, a null key or a null value with an IllegalArgumentException, and this
	 * rule holds for every FieldMap call here.
	 */
	@POST("watchVisit/getMessageCenterList")
	@FormUrlEncoded
	ApiRequest<MessageListData> getMessageCenterList(@FieldMap Map<String, Object> params);

	/**
	 * 获取启动页数据
	 * */
	@POST("watchUser/getWatchSplash")
	@FormUrlEncoded
	ApiRequest<Response_splash> getWatchSplash(@FieldMap Map<String, Object> params);

	/**
	 * 获取福利中心详情
	 * */
	@POST("watchCultivate/getWelfareCenterDetail")
	@FormUrlEncoded
	ApiRequest<WelfareCenterDetailModel> getWelfareCenterDetail(@FieldMap Map<String, Object> params);

	/**
	 * 明信片好友
	 * */
	@POST("watchFriend/getFriendListByPostCard")
	@FormUrlEncoded
	ApiRequest<FriendListByPostcardModel> getFriendListByPostCard(@FieldMap Map<String, Object> params);

	/**
	 * 抽奖
	 * */
	@POST("watchStore/receivedDrawAward")
	@FormUrlEncoded
	ApiRequest<DrawAwardData> receivedDrawAward(@FieldMap Map<String, Object> params);

	/**
	 * 获取用户能力详细
	 * */
	@POST("watchOccupation/getUserOccupationDetail")
	@FormUrlEncoded
	ApiRequest<Response_occupationDetail> getUserOccupationDetail(@FieldMap Map<String, Object> params);

	/**
	 * 用户相册
	 * */
	@POST("watchFriend/getUserPhotoFriendList")
	@FormUrlEncoded
	ApiRequest<PhotoListModel> getUserPhotoFriendList(@FieldMap Map<String, Object> params);

	/**
	 * 我发出的明信片
	 * */
	@POST("watchVisit/getUserSendPostCards")
	@FormUrlEncoded
	ApiRequest<Response_userSendPostCard> getUserSendPostCards(@FieldMap Map<String, Object> params);

	/**
	 * Reads a model under "watchUser/" from the form map; uploadUserShareImage, under the same
	 * prefix, is the call that sends a RequestBody instead. Map values are written in their string
	 * form through Retrofit's string converter, which by default uses toString.
	 */
	@POST("watchUser/getUserSharePage")
	@FormUrlEncoded
	ApiRequest<PersonalSummaryShareModel> getUserSharePage(@FieldMap Map<String, Object> params);

	/**
	 * Reads the photo tip list under "watchFriend/". addUserPhotoTip, under the same prefix,
	 * returns its own model, AddUserPhotoTipModel, rather than this list type.
	 */
	@POST("watchFriend/getPhotoTipList")
	@FormUrlEncoded
	ApiRequest<PhotoTipListModel> getPhotoTipList(@FieldMap Map<String, Object> params);

	/**
	 * 查询订单
	 * */
	@POST("pay/checkXtcOrder")
	@FormUrlEncoded
	ApiRequest<CheckXtcOrder> checkXtcOrder(@FieldMap Map<String, Object> params);

	/**
	 * 获取手表触发宠物蛋
	 * */
	@POST("watchFriend/getWatchEggAward")
	@FormUrlEncoded
	ApiRequest<EggAwardDataInfo> getWatchEggAward(@FieldMap Map<String, Object> params);

	/**
	 * 获取明信片弹框信息
	 * */
	@POST("watchVisit/getPostCardPopInfo")
	@FormUrlEncoded
	ApiRequest<PostCardPopInfoModel> getPostCardPopInfo(@FieldMap Map<String, Object> params);

	/**
	 * Posts its form map under "watchFriend/" and returns AddUserPhotoTipModel. Its path is
	 * separate from getPhotoTipList, so editing one path string leaves the other request
	 * untouched.
	 */
	@POST("watchFriend/addUserPhotoTip")
	@FormUrlEncoded
	ApiRequest<AddUserPhotoTipModel> addUserPhotoTip(@FieldMap Map<String, Object> params);

	/**
	 * 掌中乾坤
	 * */
	@POST("watchCultivate/getCultivateModule")
	@FormUrlEncoded
	ApiRequest<CultivateModule> getCultivateModule(@FieldMap Map<String, Object> params);

	/**
	 * 获取能力树
	 * */
	@POST("watchOccupation/getOccupationDetails")
	@FormUrlEncoded
	ApiRequest<Response_occupationDetails> getOccupationDetails(@FieldMap Map<String, Object> params);

	/**
	 * 获取能力页面
	 * */
	@POST("watchOccupation/getOccupationPage")
	@FormUrlEncoded
	ApiRequest<Response_occpationPage> getOccupationPage(@FieldMap Map<String, Object> params);


	/**
	 * 用户表情
	 * */
	@POST("watchFriend/getPhotoEmotionList")
	@FormUrlEncoded
	ApiRequest<ImageListModel> getPhotoEmotionList(@FieldMap Map<String, Object> params);


	/**
	 * 用户点赞
	 * */
	@POST("watchFriend/votePhoto")
	@FormUrlEncoded
	ApiRequest<PhotoVoteResultModel> votePhoto(@FieldMap Map<String, Object> params);

	/**
	 * 已培养成功的能力列表
	 * */
	@POST("watchOccupation/getFinishedOccupationList")
	@FormUrlEncoded
	ApiRequest<Response_badgeList> getFinishedOccupationList(@FieldMap Map<String, Object> params);

	/**
	 * 结业
	 * */
	@POST("watchOccupation/finishUserOccupationDetail")
	@FormUrlEncoded
	ApiRequest<Response_finishOccupation> finishUserOccupationDetail(@FieldMap Map<String, Object> params);

	/**
	 * 随机获取课程列表
	 * */
	@POST("watchMemoryCard/getRandWatchCourseList")
	@FormUrlEncoded
	ApiRequest<CultivateModule> getRandWatchCourseList(@FieldMap Map<String, Object> params);

	/**
	 * This takes a single RequestBody body with no FormUrlEncoded marker, unlike initZzrPublication in the same path
	 * family, which sends a parameter map.
	 */
	@POST("watchCultivate/submitZzrPublication")
	ApiRequest<FMPostResponse> submitZzrPublication(@Body RequestBody  body);

	/**
	 * 上传创建订单时错误信息上传
	 * */
	@POST("pay/uploadXtcPayError")
	@FormUrlEncoded
	ApiRequest<ApiResponse> uploadXtcPayError(@FieldMap Map<String, Object> params);
	/**
	 * 手表端初始化
	 * */
	@POST("watchUser/appInit")
	@FormUrlEncoded
	ApiRequest<ResponseAppInit> appInit(@FieldMap Map<String, Object> params);

	/**
	 * Form-encoded like the other "watchUser/" calls and returns Response_authChange; no other
	 * method here shares this path or this response type.
	 */
	@POST("watchUser/authChangeWeChat")
	@FormUrlEncoded
	ApiRequest<Response_authChange> authChangeWeChat(@FieldMap Map<String, Object> params);

	/**
	 * 删除用户明信片神器
	 * */
	@POST("watchStore/delUserPostCardMagGlass")
	@FormUrlEncoded
	ApiRequest<DeletePostcardMagGlassModel> delUserPostCardMagGlass(@FieldMap Map<String, Object> params);


	/**
	 * 手表上传图片
	 * */
	@POST("watchFriend/addUserPhoto")
	ApiRequest<PostModel> addUserPhoto(@Body RequestBody  body);

	/**
	 * 获取当前用户明信片信息
	 * */
	@POST("watchVisit/getUserPostCard")
	@FormUrlEncoded
	ApiRequest<UserPostCardResponse> getUserPostCard(@FieldMap Map<String, Object> params);

	/**
	 * 发送明信片
	 * */
	@POST("watchVisit/sendPostCard")
	@FormUrlEncoded
	ApiRequest<SendPostcardModel> sendPostCard(@FieldMap Map<String, Object> params);

	/**
	 * 用户anr信息上传
	 * */
	@POST("watchCrash/uploadUserAnrLog")
	ApiRequest<ApiResponse> uploadUserAnrLog(@Body RequestBody  body);

	/**
	 * Returns ResponseInitZzrPublication, a type no other method here uses, and shares its
	 * "watchCultivate/" prefix with the welfare center, cultivate page and cultivate module calls.
	 */
	@POST("watchCultivate/initZzrPublication")
	@FormUrlEncoded
	ApiRequest<ResponseInitZzrPublication> initZzrPublication(@FieldMap Map<String, Object> params);

	/**
	 * 检查是否绑定App
	 * */
	@POST("watchUser/checkBind")
	@FormUrlEncoded
	ApiRequest<Response_checkBind> checkBind(@FieldMap Map<String, Object> params);

	/**
	 * 兑换商品接口
	 * */
	@POST("watchStore/buyStoreGoods")
	@FormUrlEncoded
	ApiRequest<ShopDetailDataInfo> buyStoreGoods(@FieldMap Map<String, Object> params);

	/**
	 * 用户穿搭上传
	 * */
	@POST("watchUser/uploadUserWareImage")
	ApiRequest<ApiResponse> uploadUserWareImage(@Body RequestBody  body);

	/**
	 * 陌生人朋友圈
	 * */
	@POST("watchFriend/getStrangerPhotoList")
	@FormUrlEncoded
	ApiRequest<PhotoListModel> getStrangerPhotoList(@FieldMap Map<String, Object> params);


	/**
	 * 设置性别
	 */
	@POST("watchUser/setUserGender")
	@FormUrlEncoded
	ApiRequest<Response_setGender> setUserGender(@FieldMap Map<String, Object> params);

	/**
	 * 编辑用户基础信息
	 * */
	@POST("watchUser/editUserInfo")
	ApiRequest<EditUserInfoModel> editUserInfo(@Body RequestBody  body);

	/**
	 * 获取用户朋友圈基础信息+装扮
	 * */
	@POST("watchFriend/getWatchUserInfo")
	@FormUrlEncoded
	ApiRequest<PersonalHomepageModel> getWatchUserInfo(@FieldMap Map<String, Object> params);

	/**
	 * Form-encoded under "watchUser/" and the only method returning Response_checkDate. The map
	 * passed in supplies every field of the request, since no method here declares fixed fields.
	 */
	@POST("watchUser/checkDate")
	@FormUrlEncoded
	ApiRequest<Response_checkDate> checkDate(@FieldMap Map<String, Object> params);

	/**
	 * 用户分享图片上传
	 * */
	@POST("watchUser/uploadUserShareImage")
	ApiRequest<ApiResponse> uploadUserShareImage(@Body RequestBody  body);

	/**
	 * 查询商品列表
	 * */
	@POST("watchStore/getStoreGoodsList")
	@FormUrlEncoded
	ApiRequest<ShopDetailDataInfo> getStoreGoodsList(@FieldMap Map<String, Object> params);

	/**
	 * 完成闹钟
	 * */
	@POST("watchMemoryCard/finishMemoryCard")
	@FormUrlEncoded
	ApiRequest<FinishMemoryCard> finishMemoryCard(@FieldMap Map<String, Object> params);

	/**
	 * 获取装扮信息
	 * */
	@POST("watchWardrobe/getWatchUserWardrobe")
	@FormUrlEncoded
	ApiRequest<Response_wardrobe> getWatchUserWardrobe(@FieldMap Map<String, Object> params);

	/**
	 * 好友圈
	 * */
	@POST("watchFamilyFriend/getFamilyPhotoList")
	@FormUrlEncoded
	ApiRequest<PhotoListModel> getFamilyPhotoList(@FieldMap Map<String, Object> params);

	/**
	 * 获取课程详情
	 * */
	@POST("watchMemoryCard/getCourseDetail")
	@FormUrlEncoded
	ApiRequest<CourseDetail> getCourseDetail(@FieldMap Map<String, Object> params);

	/**
	 * 获取课程闹钟列表
	 * */
	@POST("watchMemoryCard/getCourseMemoryCardList")
	@FormUrlEncoded
	ApiRequest<CourseMemoryCardList> getCourseMemoryCardList(@FieldMap Map<String, Object> params);

	/**
	 * 根据动态获取动态跳转的地址
	 * */
	@POST("watchUtil/getDynamicJumpUri")
	@FormUrlEncoded
	ApiRequest<JumpUriModel> getDynamicJumpUri(@FieldMap Map<String, Object> params);

	/**
	 * 获取禁用路径
	 * */
	@POST("zzxyLogin/getForbiddenPath")
	@FormUrlEncoded
	ApiRequest<GetForbiddenPath> getForbiddenPath(@FieldMap Map<String, Object> params);


	/**
	 * 获取闹钟信息
	 * */
	@POST("watchMemoryCard/getMemoryCardInfo")
	@FormUrlEncoded
	ApiRequest<MemoryCardInfo> getMemoryCardInfo(@FieldMap Map<String, Object> params);


	/**
	 * 获取弹窗信息
	 * */
	@POST("watchUser/getPopInfo")
	@FormUrlEncoded
	ApiRequest<PopInfoModel> getPopInfo(@FieldMap Map<String, Object> params);

	/**
	 * 获取选择框信息
	 * */
	@POST("watchFamily/getSelectPopInfo")
	@FormUrlEncoded
	ApiRequest<SelectPopInfo> getSelectPopInfo(@FieldMap Map<String, Object> params);


	/**
	 * 获取商店页面列表数据
	 * */
	@POST("zzxyLogin/getShopList")
	@FormUrlEncoded
	ApiRequest<GetShopListModel> getShopList(@FieldMap Map<String, Object> params);

	/**
	 * 查询课程列表
	 * */
	@POST("watchMemoryCard/getUserCourseList")
	@FormUrlEncoded
	ApiRequest<UserCourseList> getUserCourseList(@FieldMap Map<String, Object> params);


	/**
	 * 开始培养
	 * */
	@POST("watchOccupation/startOccupation")
	@FormUrlEncoded
	ApiRequest<Response_startOccupation> startOccupation(@FieldMap Map<String, Object> params);

	/**
	 * 获取手表段新手引导信息
	 * */
	@POST("watchUser/watchUserGuide")
	@FormUrlEncoded
	ApiRequest<Response_userGuide> watchUserGuide(@FieldMap Map<String, Object> params);

	/**
	 * 初始化手表端code
	 * */
	@POST("watchUser/initCode")
	@FormUrlEncoded
	ApiRequest<ApiResponse> initXTCCode(@FieldMap Map<String, Object> params);

	/**
	 * 手表段修改用户宠物性别
	 * */
	@POST("watchUser/changeUserGender")
	@FormUrlEncoded
	ApiRequest<Response_setGender> changeUserGender(@FieldMap Map<String, Object> params);

	/**
	 * 检查订单
	 * */
	@POST("watchUser/checkZzxyOrder")
	@FormUrlEncoded
	ApiRequest<ZZXYOrderModel> checkZzxyOrder(@FieldMap Map<String, Object> params);

	/**
	 * 手表界面
	 * */
	@POST("watchUser/getUserPage")
	@FormUrlEncoded
	ApiRequest<Response_userPage> getUserPage(@FieldMap Map<String, Object> params);

	/**
	 * 用户登录注册
     * */
	@POST("watchUser/login")
	@FormUrlEncoded
	ApiRequest<Response_Login> login(@FieldMap Map<String, Object> params);


	/**
	 * 查看图片详情
	 * */
	@POST("watchFriend/getUserPhotoInfo")
	@FormUrlEncoded
	ApiRequest<PhotoItem> getUserPhotoInfo(@FieldMap Map<String, Object> params);


	/**
	 * 创建订单
	 * */
	@POST("pay/createXtcOrder")
	@FormUrlEncoded
	ApiRequest<CreateXtcOrderModel> createXtcOrder(@FieldMap Map<String, Object> params);


	/**
	 * 设置我的亲友
	 * */
	@POST("watchFriend/setStarFriend")
	@FormUrlEncoded
	ApiRequest<ApiResponse> setStarFriend(@FieldMap Map<String, Object> params);


	/**
	 * 手表段用户开启课程
	 * */
	@POST("watchMemoryCard/openCourse")
	@FormUrlEncoded
	ApiRequest<OpenCourseModel> openCourse(@FieldMap Map<String, Object> params);

	/**
	 * 取消设置我的亲友
	 * */
	@POST("watchFriend/unsetStarFriend")
	@FormUrlEncoded
	ApiRequest<ApiResponse> unsetStarFriend(@FieldMap Map<String, Object> params);

	/**
	 * 手表段获取图片
	 * */
	@POST("watchUser/getUserImageList")
	@FormUrlEncoded
	ApiRequest<ImageListModel> getUserImageList(@FieldMap Map<String, Object> params);

	/**
	 * 获取一个能力信息
	 * */
	@POST("watchOccupation/getOccupationInfo")
	@FormUrlEncoded
	ApiRequest<GetOccupationInfo> getOccupationInfo(@FieldMap Map<String, Object> params);

	/**
	 * 其他发圈
	 * */
	@POST("watchFriend/getUserMorePhotoList")
	@FormUrlEncoded
	ApiRequest<PhotoListModel> getUserMorePhotoList(@FieldMap Map<String, Object> params);

	/**
	 * 回答问题
	 * */
	@POST("watchFamily/selectPopChoose")
	@FormUrlEncoded
	ApiRequest<SelectPopChoose> selectPopChoose(@FieldMap Map<String, Object> params);

	/**
	 * 领取奖励
	 * */
	@POST("watchFriend/receiveAward")
	@FormUrlEncoded
	ApiRequest<PhotoReceiveAwardModel> receiveAward(@FieldMap Map<String, Object> params);


	/**
	 * 记录查看未读朋友圈时间
	 * */
	@POST("watchFriend/recordCheckFriendPhotoTime")
	@FormUrlEncoded
	ApiRequest<ApiResponse> recordCheckFriendPhotoTime(@FieldMap Map<String, Object> params);

	/**
	 * 能力培养界面使用加速石
     * */
	@POST("watchOccupation/useSpeedUpStone")
	@FormUrlEncoded
	ApiRequest<Response_useSpeedUpStone> useSpeedUpStone(@FieldMap Map<String, Object> params);


	/**
	 * 保存穿搭
	 * */
	@POST("watchWardrobe/saveUserWatchWardrobe")
	@FormUrlEncoded
	ApiRequest<Response_saveWardrobe> saveUserWatchWardrobe(@FieldMap Map<String, Object> params);

	/**
	 * 发圈列表
	 * */
	@POST("watchFriend/getUserPhotoList")
	@FormUrlEncoded
	ApiRequest<PhotoListModel> getUserPhotoList(@FieldMap Map<String, Object> params);

	/**
	 * 自己发圈评论
	 * */
	@POST("watchFriend/addUserPhotoComment")
	@FormUrlEncoded
	ApiRequest<Comment> addUserPhotoComment( @FieldMap Map<String, Object> params);

	/**
	 * 亲友列表
	 * */
	@POST("watchFriend/getWatchUserFriendList")
	@FormUrlEncoded
	ApiRequest<FriendListData> getWatchUserFriendList(@FieldMap Map<String, Object> params);

	/**
	 * 朋友圈问题
	 * */
	@POST("watchFamilyFriend/getPhotoAnswerList")
	@FormUrlEncoded
	ApiRequest<PhotoListModel> getPhotoAnswerList(@FieldMap Map<String, Object> params);

	/**
	 * The same list as getUserPostCard, read into the postcard page's model (city and country
	 * counts, postcard total).
	 */
	@POST("watchVisit/getUserPostCard")
	@FormUrlEncoded
	ApiRequest<Response_userPostCard> getUserPostcards(@FieldMap Map<String, Object> params);

	/**
	 * The nickname or avatar as form fields; editUserInfo sends the same path as a multipart body.
	 */
	@POST("watchUser/editUserInfo")
	@FormUrlEncoded
	ApiRequest<EditUserInfoModel> changeUserInfo(@FieldMap Map<String, Object> params);

	/**
	 * 主页背景列表
	 * */
	@POST("watchUser/getHomeItemList")
	@FormUrlEncoded
	ApiRequest<Response_homeItemList> getHomeItemList(@FieldMap Map<String, Object> params);

	/**
	 * 购买或换上主页背景
	 * */
	@POST("watchUser/setHomeItem")
	@FormUrlEncoded
	ApiRequest<Response_setHomeItem> setHomeItem(@FieldMap Map<String, Object> params);

	/**
	 * 会员与联盟信息
	 * */
	@POST("zzxyLogin/getLeague")
	@FormUrlEncoded
	ApiRequest<Response_league> getLeague(@FieldMap Map<String, Object> params);

	/**
	 * 领取会员奖励
	 * */
	@POST("zzxyLogin/receiveMemberAward")
	@FormUrlEncoded
	ApiRequest<Response_receiveMemberAward> receiveMemberAward(@FieldMap Map<String, Object> params);

	/**
	 * 去串门
	 * */
	@POST("watchVisit/goToVisit")
	@FormUrlEncoded
	ApiRequest<Response_goToVisit> getVisit(@FieldMap Map<String, Object> params);

	/**
	 * 明信片红点已读
	 * */
	@POST("watchVisit/delPostcardRedDot")
	@FormUrlEncoded
	ApiRequest<Response_delPostcardRedDot> delPostcardRedDot(@FieldMap Map<String, Object> params);
}
