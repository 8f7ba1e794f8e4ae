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

/**
 * Each method binds one server path, the string on its first annotation, so renaming a method
 * leaves the request unchanged while editing the string does not. Every map-based call also
 * carries vi2, and the six calls taking a ta2 body do not; keep that pairing when adding
 * endpoints. Several methods share a return type but not a path, for example useSpeedUpStone under
 * "watchOccupation/" and useMemoryCardSpeedUpStone under "watchMemoryCard/", or setUserGender and
 * changeUserGender; choose by path, not by type. Two paths, getForbiddenPath and getShopList, sit
 * under "zzxyLogin/" rather than a "watch" prefix.
 */
public interface WatchApi {

	/**
	 * 查看闹钟
	 * */
	@dj2("watchMemoryCard/viewMemoryCard")
	@vi2
	ma1<ra1> viewMemoryCard(@ui2 Map<String, Object> params);

	/**
	 * 获取福利中心列表
	 * */
	@dj2("watchCultivate/getWelfareCenterList")
	@vi2
	ma1<WelfareCenterListModel> getWelfareCenterList(@ui2 Map<String, Object> params);

	/**
	 * 获取掌中乾坤界面
	 * */
	@dj2("watchCultivate/getCultivatePage")
	@vi2
	ma1<CultivatePage> getCultivatePage(@ui2 Map<String, Object> params);

	/**
	 * 闹钟使用加速石
	 * */
	@dj2("watchMemoryCard/useSpeedUpStone")
	@vi2
	ma1<Response_useSpeedUpStone> useMemoryCardSpeedUpStone(@ui2 Map<String, Object> params);

	/**
	 * This shares the "pay/" prefix with createXtcOrder, checkXtcOrder and uploadXtcPayError. It
	 * returns the generic ra1 type, like the other calls here that have no dedicated response
	 * model.
	 */
	@dj2("pay/updateXtcOrderOpenId")
	@vi2
	ma1<ra1> updateXtcOrderOpenId(@ui2 Map<String, Object> params);

	/**
	 * This sits under "watchVisit/" with the postcard calls, and its MessageListData result comes
	 * from the postcard model package rather than a message package.
	 */
	@dj2("watchVisit/getMessageCenterList")
	@vi2
	ma1<MessageListData> getMessageCenterList(@ui2 Map<String, Object> params);

	/**
	 * 获取启动页数据
	 * */
	@dj2("watchUser/getWatchSplash")
	@vi2
	ma1<Response_splash> getWatchSplash(@ui2 Map<String, Object> params);

	/**
	 * 获取福利中心详情
	 * */
	@dj2("watchCultivate/getWelfareCenterDetail")
	@vi2
	ma1<WelfareCenterDetailModel> getWelfareCenterDetail(@ui2 Map<String, Object> params);

	/**
	 * 明信片好友
	 * */
	@dj2("watchFriend/getFriendListByPostCard")
	@vi2
	ma1<FriendListByPostcardModel> getFriendListByPostCard(@ui2 Map<String, Object> params);

	/**
	 * 抽奖
	 * */
	@dj2("watchStore/receivedDrawAward")
	@vi2
	ma1<DrawAwardData> receivedDrawAward(@ui2 Map<String, Object> params);

	/**
	 * 获取用户能力详细
	 * */
	@dj2("watchOccupation/getUserOccupationDetail")
	@vi2
	ma1<Response_occupationDetail> getUserOccupationDetail(@ui2 Map<String, Object> params);

	/**
	 * 用户相册
	 * */
	@dj2("watchFriend/getUserPhotoFriendList")
	@vi2
	ma1<PhotoListModel> getUserPhotoFriendList(@ui2 Map<String, Object> params);

	/**
	 * 我发出的明信片
	 * */
	@dj2("watchVisit/getUserSendPostCards")
	@vi2
	ma1<Response_userSendPostCard> getUserSendPostCards(@ui2 Map<String, Object> params);

	/**
	 * This returns PersonalSummaryShareModel from "watchUser/". It is separate from
	 * getWatchUserInfo, which reads the homepage model from "watchFriend/".
	 */
	@dj2("watchUser/getUserSharePage")
	@vi2
	ma1<PersonalSummaryShareModel> getUserSharePage(@ui2 Map<String, Object> params);

	/**
	 * This reads the tip list from the same "watchFriend/" family that addUserPhotoTip writes to.
	 * The two calls return different models, so the list is not returned by the add call.
	 */
	@dj2("watchFriend/getPhotoTipList")
	@vi2
	ma1<PhotoTipListModel> getPhotoTipList(@ui2 Map<String, Object> params);

	/**
	 * 查询订单
	 * */
	@dj2("pay/checkXtcOrder")
	@vi2
	ma1<CheckXtcOrder> checkXtcOrder(@ui2 Map<String, Object> params);

	/**
	 * 获取手表触发宠物蛋
	 * */
	@dj2("watchFriend/getWatchEggAward")
	@vi2
	ma1<EggAwardDataInfo> getWatchEggAward(@ui2 Map<String, Object> params);

	/**
	 * 获取明信片弹框信息
	 * */
	@dj2("watchVisit/getPostCardPopInfo")
	@vi2
	ma1<PostCardPopInfoModel> getPostCardPopInfo(@ui2 Map<String, Object> params);

	/**
	 * This returns AddUserPhotoTipModel rather than a refreshed PhotoTipListModel. Callers needing
	 * the updated list must call getPhotoTipList again.
	 */
	@dj2("watchFriend/addUserPhotoTip")
	@vi2
	ma1<AddUserPhotoTipModel> addUserPhotoTip(@ui2 Map<String, Object> params);

	/**
	 * 掌中乾坤
	 * */
	@dj2("watchCultivate/getCultivateModule")
	@vi2
	ma1<CultivateModule> getCultivateModule(@ui2 Map<String, Object> params);

	/**
	 * 获取能力树
	 * */
	@dj2("watchOccupation/getOccupationDetails")
	@vi2
	ma1<Response_occupationDetails> getOccupationDetails(@ui2 Map<String, Object> params);

	/**
	 * 获取能力页面
	 * */
	@dj2("watchOccupation/getOccupationPage")
	@vi2
	ma1<Response_occpationPage> getOccupationPage(@ui2 Map<String, Object> params);


	/**
	 * 用户表情
	 * */
	@dj2("watchFriend/getPhotoEmotionList")
	@vi2
	ma1<ImageListModel> getPhotoEmotionList(@ui2 Map<String, Object> params);


	/**
	 * 用户点赞
	 * */
	@dj2("watchFriend/votePhoto")
	@vi2
	ma1<PhotoVoteResultModel> votePhoto(@ui2 Map<String, Object> params);

	/**
	 * 已培养成功的能力列表
	 * */
	@dj2("watchOccupation/getFinishedOccupationList")
	@vi2
	ma1<Response_badgeList> getFinishedOccupationList(@ui2 Map<String, Object> params);

	/**
	 * 结业
	 * */
	@dj2("watchOccupation/finishUserOccupationDetail")
	@vi2
	ma1<Response_finishOccupation> finishUserOccupationDetail(@ui2 Map<String, Object> params);

	/**
	 * 随机获取课程列表
	 * */
	@dj2("watchMemoryCard/getRandWatchCourseList")
	@vi2
	ma1<CultivateModule> getRandWatchCourseList(@ui2 Map<String, Object> params);

	/**
	 * This takes a single ta2 body with no vi2 marker, unlike initZzrPublication in the same path
	 * family, which sends a parameter map.
	 */
	@dj2("watchCultivate/submitZzrPublication")
	ma1<FMPostResponse> submitZzrPublication(@ri2 ta2  body);

	/**
	 * 上传创建订单时错误信息上传
	 * */
	@dj2("pay/uploadXtcPayError")
	@vi2
	ma1<ra1> uploadXtcPayError(@ui2 Map<String, Object> params);
	/**
	 * 手表端初始化
	 * */
	@dj2("watchUser/appInit")
	@vi2
	ma1<ResponseAppInit> appInit(@ui2 Map<String, Object> params);

	/**
	 * The map carries no fixed keys in this signature. The parameter names the path expects are
	 * chosen by whoever builds the map.
	 */
	@dj2("watchUser/authChangeWeChat")
	@vi2
	ma1<Response_authChange> authChangeWeChat(@ui2 Map<String, Object> params);

	/**
	 * 删除用户明信片神器
	 * */
	@dj2("watchStore/delUserPostCardMagGlass")
	@vi2
	ma1<DeletePostcardMagGlassModel> delUserPostCardMagGlass(@ui2 Map<String, Object> params);


	/**
	 * 手表上传图片
	 * */
	@dj2("watchFriend/addUserPhoto")
	ma1<PostModel> addUserPhoto(@ri2 ta2  body);

	/**
	 * 获取当前用户明信片信息
	 * */
	@dj2("watchVisit/getUserPostCard")
	@vi2
	ma1<UserPostCardResponse> getUserPostCard(@ui2 Map<String, Object> params);

	/**
	 * 发送明信片
	 * */
	@dj2("watchVisit/sendPostCard")
	@vi2
	ma1<SendPostcardModel> sendPostCard(@ui2 Map<String, Object> params);

	/**
	 * 用户anr信息上传
	 * */
	@dj2("watchCrash/uploadUserAnrLog")
	ma1<ra1> uploadUserAnrLog(@ri2 ta2  body);

	/**
	 * This is the map-based call in the "ZzrPublication" pair. It returns
	 * ResponseInitZzrPublication, while submitZzrPublication sends a body and returns
	 * FMPostResponse.
	 */
	@dj2("watchCultivate/initZzrPublication")
	@vi2
	ma1<ResponseInitZzrPublication> initZzrPublication(@ui2 Map<String, Object> params);

	/**
	 * 检查是否绑定App
	 * */
	@dj2("watchUser/checkBind")
	@vi2
	ma1<Response_checkBind> checkBind(@ui2 Map<String, Object> params);

	/**
	 * 兑换商品接口
	 * */
	@dj2("watchStore/buyStoreGoods")
	@vi2
	ma1<ShopDetailDataInfo> buyStoreGoods(@ui2 Map<String, Object> params);

	/**
	 * 用户穿搭上传
	 * */
	@dj2("watchUser/uploadUserWareImage")
	ma1<ra1> uploadUserWareImage(@ri2 ta2  body);

	/**
	 * 陌生人朋友圈
	 * */
	@dj2("watchFriend/getStrangerPhotoList")
	@vi2
	ma1<PhotoListModel> getStrangerPhotoList(@ui2 Map<String, Object> params);


	/**
	 * 设置性别
	 */
	@dj2("watchUser/setUserGender")
	@vi2
	ma1<Response_setGender> setUserGender(@ui2 Map<String, Object> params);

	/**
	 * 编辑用户基础信息
	 * */
	@dj2("watchUser/editUserInfo")
	ma1<EditUserInfoModel> editUserInfo(@ri2 ta2  body);

	/**
	 * 获取用户朋友圈基础信息+装扮
	 * */
	@dj2("watchFriend/getWatchUserInfo")
	@vi2
	ma1<PersonalHomepageModel> getWatchUserInfo(@ui2 Map<String, Object> params);

	/**
	 * This returns Response_checkDate from "watchUser/". As with every map call here, the
	 * signature enforces no required parameters.
	 */
	@dj2("watchUser/checkDate")
	@vi2
	ma1<Response_checkDate> checkDate(@ui2 Map<String, Object> params);

	/**
	 * 用户分享图片上传
	 * */
	@dj2("watchUser/uploadUserShareImage")
	ma1<ra1> uploadUserShareImage(@ri2 ta2  body);

	/**
	 * 查询商品列表
	 * */
	@dj2("watchStore/getStoreGoodsList")
	@vi2
	ma1<ShopDetailDataInfo> getStoreGoodsList(@ui2 Map<String, Object> params);

	/**
	 * 完成闹钟
	 * */
	@dj2("watchMemoryCard/finishMemoryCard")
	@vi2
	ma1<FinishMemoryCard> finishMemoryCard(@ui2 Map<String, Object> params);

	/**
	 * 获取装扮信息
	 * */
	@dj2("watchWardrobe/getWatchUserWardrobe")
	@vi2
	ma1<Response_wardrobe> getWatchUserWardrobe(@ui2 Map<String, Object> params);

	/**
	 * 好友圈
	 * */
	@dj2("watchFamilyFriend/getFamilyPhotoList")
	@vi2
	ma1<PhotoListModel> getFamilyPhotoList(@ui2 Map<String, Object> params);

	/**
	 * 获取课程详情
	 * */
	@dj2("watchMemoryCard/getCourseDetail")
	@vi2
	ma1<CourseDetail> getCourseDetail(@ui2 Map<String, Object> params);

	/**
	 * 获取课程闹钟列表
	 * */
	@dj2("watchMemoryCard/getCourseMemoryCardList")
	@vi2
	ma1<CourseMemoryCardList> getCourseMemoryCardList(@ui2 Map<String, Object> params);

	/**
	 * 根据动态获取动态跳转的地址
	 * */
	@dj2("watchUtil/getDynamicJumpUri")
	@vi2
	ma1<JumpUriModel> getDynamicJumpUri(@ui2 Map<String, Object> params);

	/**
	 * 获取禁用路径
	 * */
	@dj2("zzxyLogin/getForbiddenPath")
	@vi2
	ma1<GetForbiddenPath> getForbiddenPath(@ui2 Map<String, Object> params);


	/**
	 * 获取闹钟信息
	 * */
	@dj2("watchMemoryCard/getMemoryCardInfo")
	@vi2
	ma1<MemoryCardInfo> getMemoryCardInfo(@ui2 Map<String, Object> params);


	/**
	 * 获取弹窗信息
	 * */
	@dj2("watchUser/getPopInfo")
	@vi2
	ma1<PopInfoModel> getPopInfo(@ui2 Map<String, Object> params);

	/**
	 * 获取选择框信息
	 * */
	@dj2("watchFamily/getSelectPopInfo")
	@vi2
	ma1<SelectPopInfo> getSelectPopInfo(@ui2 Map<String, Object> params);


	/**
	 * 获取商店页面列表数据
	 * */
	@dj2("zzxyLogin/getShopList")
	@vi2
	ma1<GetShopListModel> getShopList(@ui2 Map<String, Object> params);

	/**
	 * 查询课程列表
	 * */
	@dj2("watchMemoryCard/getUserCourseList")
	@vi2
	ma1<UserCourseList> getUserCourseList(@ui2 Map<String, Object> params);


	/**
	 * 开始培养
	 * */
	@dj2("watchOccupation/startOccupation")
	@vi2
	ma1<Response_startOccupation> startOccupation(@ui2 Map<String, Object> params);

	/**
	 * 获取手表段新手引导信息
	 * */
	@dj2("watchUser/watchUserGuide")
	@vi2
	ma1<Response_userGuide> watchUserGuide(@ui2 Map<String, Object> params);

	/**
	 * 初始化手表端code
	 * */
	@dj2("watchUser/initCode")
	@vi2
	ma1<ra1> initXTCCode(@ui2 Map<String, Object> params);

	/**
	 * 手表段修改用户宠物性别
	 * */
	@dj2("watchUser/changeUserGender")
	@vi2
	ma1<Response_setGender> changeUserGender(@ui2 Map<String, Object> params);

	/**
	 * 检查订单
	 * */
	@dj2("watchUser/checkZzxyOrder")
	@vi2
	ma1<ZZXYOrderModel> checkZzxyOrder(@ui2 Map<String, Object> params);

	/**
	 * 手表界面
	 * */
	@dj2("watchUser/getUserPage")
	@vi2
	ma1<Response_userPage> getUserPage(@ui2 Map<String, Object> params);

	/**
	 * 用户登录注册
     * */
	@dj2("watchUser/login")
	@vi2
	ma1<Response_Login> login(@ui2 Map<String, Object> params);


	/**
	 * 查看图片详情
	 * */
	@dj2("watchFriend/getUserPhotoInfo")
	@vi2
	ma1<PhotoItem> getUserPhotoInfo(@ui2 Map<String, Object> params);


	/**
	 * 创建订单
	 * */
	@dj2("pay/createXtcOrder")
	@vi2
	ma1<CreateXtcOrderModel> createXtcOrder(@ui2 Map<String, Object> params);


	/**
	 * 设置我的亲友
	 * */
	@dj2("watchFriend/setStarFriend")
	@vi2
	ma1<ra1> setStarFriend(@ui2 Map<String, Object> params);


	/**
	 * 手表段用户开启课程
	 * */
	@dj2("watchMemoryCard/openCourse")
	@vi2
	ma1<OpenCourseModel> openCourse(@ui2 Map<String, Object> params);

	/**
	 * 取消设置我的亲友
	 * */
	@dj2("watchFriend/unsetStarFriend")
	@vi2
	ma1<ra1> unsetStarFriend(@ui2 Map<String, Object> params);

	/**
	 * 手表段获取图片
	 * */
	@dj2("watchUser/getUserImageList")
	@vi2
	ma1<ImageListModel> getUserImageList(@ui2 Map<String, Object> params);

	/**
	 * 获取一个能力信息
	 * */
	@dj2("watchOccupation/getOccupationInfo")
	@vi2
	ma1<GetOccupationInfo> getOccupationInfo(@ui2 Map<String, Object> params);

	/**
	 * 其他发圈
	 * */
	@dj2("watchFriend/getUserMorePhotoList")
	@vi2
	ma1<PhotoListModel> getUserMorePhotoList(@ui2 Map<String, Object> params);

	/**
	 * 回答问题
	 * */
	@dj2("watchFamily/selectPopChoose")
	@vi2
	ma1<SelectPopChoose> selectPopChoose(@ui2 Map<String, Object> params);

	/**
	 * 领取奖励
	 * */
	@dj2("watchFriend/receiveAward")
	@vi2
	ma1<PhotoReceiveAwardModel> receiveAward(@ui2 Map<String, Object> params);


	/**
	 * 记录查看未读朋友圈时间
	 * */
	@dj2("watchFriend/recordCheckFriendPhotoTime")
	@vi2
	ma1<ra1> recordCheckFriendPhotoTime(@ui2 Map<String, Object> params);

	/**
	 * 能力培养界面使用加速石
     * */
	@dj2("watchOccupation/useSpeedUpStone")
	@vi2
	ma1<Response_useSpeedUpStone> useSpeedUpStone(@ui2 Map<String, Object> params);


	/**
	 * 保存穿搭
	 * */
	@dj2("watchWardrobe/saveUserWatchWardrobe")
	@vi2
	ma1<Response_saveWardrobe> saveUserWatchWardrobe(@ui2 Map<String, Object> params);

	/**
	 * 发圈列表
	 * */
	@dj2("watchFriend/getUserPhotoList")
	@vi2
	ma1<PhotoListModel> getUserPhotoList(@ui2 Map<String, Object> params);

	/**
	 * 自己发圈评论
	 * */
	@dj2("watchFriend/addUserPhotoComment")
	@vi2
	ma1<Comment> addUserPhotoComment( @ui2 Map<String, Object> params);

	/**
	 * 亲友列表
	 * */
	@dj2("watchFriend/getWatchUserFriendList")
	@vi2
	ma1<FriendListData> getWatchUserFriendList(@ui2 Map<String, Object> params);

	/**
	 * 朋友圈问题
	 * */
	@dj2("watchFamilyFriend/getPhotoAnswerList")
	@vi2
	ma1<PhotoListModel> getPhotoAnswerList(@ui2 Map<String, Object> params);
}
