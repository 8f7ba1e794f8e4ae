/*
 * Gson maps the "my homepage" API response onto this model: each property's @SerializedName gives
 * its JSON key, and properties without one use their own names. Nested types hold the sub-objects.
 * A few of them add read-only helpers: VipInfoBean turns its integer flags into Booleans, and
 * UserOccupationInfoBean works out whether the duty period is complete. GoodsInfoBean is the only
 * Parcelable type, so it can travel in a Bundle or Intent. Since Response_userPage has a
 * no-argument constructor, any key the server omits keeps the initializer value written here. The
 * same holds for the other nested classes with no-argument constructors.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.level.LevelInfo
import com.ralrelio.dp_statistic.model.UploadUserLog
import com.ralrelio.xiaodupi.model.InviteFriendModel
import com.ralrelio.xiaodupi.model.friend.PageDataInfo
import com.ralrelio.xiaodupi.model.level.LevelAuth
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo
import unnamed.ApiResponse

/**
 * 我的主页接口返回
 */
class Response_userPage : ApiResponse() {

    var gold: Int = 0


    /**
     * This class has only a primary constructor with parameters, so Gson creates it without
     * running that constructor. A key missing from the JSON therefore leaves the field null even
     * though its Kotlin type is non-null. The same is true of the data classes below, such as the
     * non-null addPhotoNameplate and plusIcon in ShowDataInfo.
     */
    class NavigationInfo(@SerializedName("menu") val menu: String,
                         @SerializedName("name") val name: String)


    /**绑定信息 */
    class BindInfo {
        /** 是否强制绑定 */
        @SerializedName("force_bind") var forceBind: Int = 0
        /**
         * The server's force_bind flag above decides whether this QR binding prompt can be
         * dismissed; this field and text carry the content to show.
         */
        @SerializedName("qr_code") var qrCode: String? = null
        var text: String? = null
    }


    @SerializedName("login_interval_pop") var loginIntervalPop: LoginIntervalPop? = null
    @SerializedName("wardrobe_num") var wardrobeNum: Int = 0
    @SerializedName("post_card_num") var postcardNum: Int = 0
    @SerializedName("is_post_card_open") var isPostcardOpen: Int = 0
    /**
     * The duration limits come in min/max pairs for comment, photo, publication and rename, plus
     * two single values. All default to 0L when the key is absent.
     */
    @SerializedName("comment_min_duration") var commentMinDuration: Long = 0L
    @SerializedName("comment_max_duration") var commentMaxDuration: Long = 0L
    @SerializedName("dont_talk_min_duration") var dontTalkMinDuration: Long = 0L
    @SerializedName("photo_min_duration") var photoMinDuration: Long = 0L
    @SerializedName("photo_max_duration") var photoMaxDuration: Long = 0L
    @SerializedName("publication_min_duration") var publicationMinDuration: Long = 0L
    @SerializedName("publication_max_duration") var publicationMaxDuration: Long = 0L
    @SerializedName("stop_wait_duration") var stopWaitDuration: Long = 0L
    /** 改名最短时间 */
    @SerializedName("rename_min_duration") var renameMinDuration: Long = 0L
    /** 改名最长时间 */
    @SerializedName("rename_max_duration") var renameMaxDuration: Long = 0L

    /**
     * drawerText comes with replaceMap, a key-to-value table paired with that text. If the key is
     * missing, replaceMap can be null despite its non-null type.
     */
    @SerializedName("drawer_text_info") var drawerTextInfo: DrawerTextInfo? = null
    @SerializedName("drawer_is_open") var isDrawerOpen: Int = 0
    @SerializedName("forbidden_talk_message") var forbiddenTalkMessage: String? = null
    @SerializedName("forbidden_check_photo_message") var forbiddenCheckPhotoMessage: String? = null
    /**
     * These structured forbidden entries sit alongside the plain message strings above. Each one
     * gives a type, an is_forbidden flag and an expire_time.
     */
    @SerializedName("forbidden_talk_info") var forbiddenTalkInfo: ForbiddenInfo? = null
    @SerializedName("forbidden_check_photo_info") var forbiddenCheckPhotoInfo: ForbiddenInfo? = null
    @SerializedName("draw_left_num") var drawLeftNum: Int = 0
    @SerializedName("friend_circle_bg") var friendCircleBg: List<String>? = null
    @SerializedName("user_course_hour") var userCourseHour: Float? = null
    @SerializedName("friend_comment_image") var friendCommentImage: String? = null
    @SerializedName("level_info") var levelInfo: LevelInfo? = null
    @SerializedName("level_auth") var levelAuth: List<LevelAuth>? = null
    @SerializedName("vip_info") var vipInfo: VipInfoBean? = null
    @SerializedName("click_comment_jump_uri") var clickCommentJumpUri: String? = null
    @SerializedName("click_photo_jump_uri") var clickPhotoJumpUri: String? = null
    @SerializedName("user_info_rolling_time") var userInfoRollingTime: Long? = null
    @SerializedName("user_info_rolling_interval") var userInfoRollingInterval: Long? = null
    @SerializedName("vip_occupation_voucher") var vipOccupationVoucher: Int = 0
    @SerializedName("change_gender_info") var changeGenderInfo: ChangeGenderInfo? = null
    /**
     * This is nullable rather than defaulting to false, so null means the server did not send the
     * key, which is not the same as an explicit false.
     */
    @SerializedName("can_receive_gift_box") var canReceiveGiftBox: Boolean? = null

    @SerializedName("user_visit_strange_num") var userVisitStrangeNum: Int? = null

    // 主页刷新时间
    @SerializedName("homepage_refresh_interval") var homepageRefreshInterval: Int = 0

    @SerializedName("check_days") var checkDays: Int = 0


    data class DrawerTextInfo(@SerializedName("drawer_text") val drawerText: String?,
                              @SerializedName("replace_map") val replaceMap: Map<String, String>)

    data class ForbiddenInfo(@SerializedName("type") val type: String,
                             @SerializedName("is_forbidden") val isForbidden: Int,
                             @SerializedName("expire_time") val expireTime: Long)

    @SerializedName("background") var background: String? = null
    var wardrobe: List<WardrobeInfoBean>? = null

    @SerializedName("page_data_info") var pageDataInfo: PageDataInfo? = null

    @SerializedName("auto_jump_uris") var autoJumpUris: List<String>? = null

    /**
     * This maps a key to a red-dot count. It is null when the key is absent, not an empty map.
     */
    @SerializedName("red_map") var redMap: Map<String, Int>? = null

    @SerializedName("user_occupation_info") var userOccupationInfo: UserOccupationInfoBean? = null
    @SerializedName("gender") var gender: Int = 0
    /**判断是否需要上传图片 */
    @SerializedName("need_upload_share_image") var needUploadShareImage: Int = 0
    /** 个人信息数据*/
    @SerializedName("show_data_info") var showDataInfo: ShowDataInfo? = null

    /**
     * This reuses the award type defined in Response_checkDate, so changes to that class affect
     * parsing here too.
     */
    @SerializedName("award_list") var awardList: List<Response_checkDate.AwardsBean>? = null

    @SerializedName("can_upload_share_image") var canUploadShareImage: Int = 0

    /**
     * These are vals, but Gson still sets their backing fields by reflection. The 0 is only what
     * remains when the JSON omits the key.
     */
    @SerializedName("close_stranger_photo") val closeStrangerPhoto: Int? = 0

    @SerializedName("close_friend_list") val closeFriendList: Int? = 0

    @SerializedName("close_flaunt") val closeFlaunt: Int? = 0

    /**
     * Unlike the neighbouring close_* flags, this defaults to 1, so a response without the key
     * reads as closed.
     */
    @SerializedName("close_search_friend") var closeSearchFriend: Int? = 1

    @SerializedName("close_comment") var closeComment: Int = 0

    @SerializedName("close_photo") var closePhoto: Int = 0

    /** 上传用户日志信息 */
    @SerializedName("upload_user_log") var uploadUserLog: UploadUserLog? = null


    data class ShowDataInfo(
            @SerializedName("friend_list_title") val friendListTitle: String?,
            @SerializedName("friend_list_nameplate") val friendListNameplate: String?,
            @SerializedName("stranger_list_title") val strangerListTitle: String?,
            @SerializedName("stranger_list_nameplate") val strangerListNameplate: String?,
            @SerializedName("add_photo_nameplate") val addPhotoNameplate: String,
            @SerializedName("plus_icon") val plusIcon: String,
            @SerializedName("new_photo_text") val newPhotoText: String?)

    /**上传模型图 相关信息 */
    @SerializedName("upload_ware_info") var uploadWareInfo: UploadWareInfo? = null

    @SerializedName("store_info") var storeInfo: StoreInfoBean? = null

    @SerializedName("summary_info") var summaryInfo: SummaryInfo? = null

    //相册 默认tab
    @SerializedName("default_main_tab") var defaultTab: String? = null

    //相册 tab信息
    @SerializedName("photo_main_tab_info") var photoTabInfo: MutableList<PhotoTabInfo>? = null

    //相册 我的主页默认tab
    @SerializedName("default_homepage_tab") var defaultMineTab: String? = null

    //相册 我的主页tab信息
    @SerializedName("photo_homepage_tab_info") var photoMineTabInfo: MutableList<PhotoTabInfo>? = null

    //功能开关，key 为功能 code
    @SerializedName("function_control") var functionControl: Map<String, ControlInfo>? = null

    /**
     * functionControl holds these values, keyed by the constants in the companion object. isClose
     * and message are nullable, so callers must handle an absent switch.
     */
    data class ControlInfo(
            @SerializedName("is_close") val isClose: Int?,
            @SerializedName("close_message") val message: String?) {
        companion object {
            /**
             * Look these keys up in functionControl. A key with no entry gives a null ControlInfo.
             */
            const val CONTROL_COMMENT = "comment"//评论
            const val CONTROL_POST = "post"//动态
            const val CONTROL_SHARE = "share"//分享
            const val CONTROL_CHANGE_NAME = "change_name"//修改昵称
        }
    }


    @SerializedName("is_check") var isCheck: Int = 0

    @SerializedName("member_red_point") var memberRedPoint: Int = 0

    /**
     * 是否开启新引导
     */
    @SerializedName("open_cultivate_guide") var openCultivateGuide: Int = 0

    /**
     * The score arrives as a String and is shown only when showAchievementScore is true. That flag
     * defaults to false if absent.
     */
    @SerializedName("achievement_score") var achievementScore: String? = null // 成就分
    @SerializedName("show_achievement_score") var showAchievementScore: Boolean = false // 是否展示成就分

    @SerializedName("remain_send_post_card")
    var remainSendPostcard: Int? = null

    @SerializedName("occupation_num")
    var occupationNum: Int = 0

    data class UploadWareInfo(
            @SerializedName("force_upload") var forceUpload: Int?,
            @SerializedName("remain_upload_num") var remainUploadNum: Int?)

    /**绑定信息 */
    @SerializedName("bind_info") var bindInfo: BindInfo? = null

    /**
     * The list is mutable, so callers may edit the parsed currencies in place.
     */
    @SerializedName("user_currency") var userCurrency: MutableList<CurrencyInfo>? = null


    @SerializedName("upload_anr_log") var uploadAnrLog: String? = null// 上传anr信息

    @SerializedName("share_third_model") var shareThirdModel: InviteFriendModel? = null   // 分享配置

    //汇总数据
    data class SummaryInfo(@SerializedName("title") val title: String?,
                           @SerializedName("content") val content: String?,
                           @SerializedName("jump_uri") val jumpUri: String?)

    /**
     * This carries the store entry configuration. secondaryMenuOrder is a mutable list of menu
     * keys in display order, and defaultMenu names the menu to open first.
     */
    class StoreInfoBean {
        @SerializedName("red_point_num") var redPointNum: Int = 0
        /** 商店头图地址 */
        @SerializedName("store_background") var storeBackground: String? = null
        /** 商店入口icon */
        @SerializedName("store_icon") var storeIcon: String? = null
        @SerializedName("store_cover") var storeCover: String? = null
        @SerializedName("show_type") var showType: String? = null
        /** 商店二级菜单 */
        @SerializedName("secondary_menu_order") var secondaryMenuOrder: MutableList<String>? = null
        @SerializedName("store_id") var storeId: String? = null
        @SerializedName("default_menu") var defaultMenu: String? = null
    }


    /**
     * The JSON key red_point_num is read into a field named redDotNum, so the field name does not
     * match the key.
     */
    class FriendInfo {
        @SerializedName("red_point_num")
        var redDotNum: Int = 0
    }


    @SerializedName("collection_model_map")
    var collectionModelMap: Map<String, List<String>>? = null//收藏模型map
    @SerializedName("avatar_border_background")
    var avatarBorderBackground: String? = null//头像边框背景

    /**
     * These three vals fall back to 9000, 60 and 259200 only when the server omits the keys.
     * Otherwise Gson overwrites the field.
     */
    @SerializedName("max_login_time")
    val maxLoginTime: Int = 9000

    @SerializedName("min_login_interval")
    val minLoginInterval: Int = 60

    @SerializedName("no_message_check_photo_time")
    val checkPhotoTime: Long = 259200L//60 * 60 * 24 * 3

    @SerializedName("auto_scroll_post")
    var autoScrollPost: Int = 0

    @SerializedName("visit_num")
    var visitNum: Int = 0

    @SerializedName("welfare_can_receive_num")
    var welfareCanReceiveNum: Int? = null

    /**
     * There are no annotations here, so the JSON keys must be exactly "url" and "fixVersion", in
     * camel case.
     */
    class PatchBean {
        var url: String? = null
        var fixVersion: Int = 0
    }

    @SerializedName("user_rank_info")
    var userRankInfo: UserRankInfo? = null

    /**
     * As an inner class, every instance holds a reference to an enclosing Response_userPage, so an
     * instance can only be created through an outer object.
     */
    inner class AppVersionInfo {
        @SerializedName("isUpdate") var isUpdate: Boolean = false
        @SerializedName("latestVersion") var latestVersion: String? = null
        @SerializedName("nowVersion") var nowVersion: String? = null
        @SerializedName("isForce") var isForce: Boolean = false
        /**
         * The download address arrives under the JSON key "apk" and is stored as url.
         */
        @SerializedName("apk") var url: String? = null
        @SerializedName("message")
        var message: String? = null
    }

    // 用户职位信息
    class UserOccupationInfoBean {
        /** 用户当前任职id  */
        @SerializedName("user_detail_id")
        var userDetailId: String? = null

        /** 用户当前任职天数  */
        @SerializedName("user_occupation_day")
        var userOccupationDay: Int = 0

        /** 用户当前任职详情  */
        @SerializedName("occupation_info")
        var occupationInfo: OccupationInfoBean? = null

        /** 是否在职  */
        @SerializedName("is_occupation")
        var isOccupation: Int = 0
        /**是否已完成当日打卡 */
        @SerializedName("today_finish")
        var todayFinish: Int = 0

        /**是否打卡完成 */
        val isOccupationFinish: Boolean
            get() = if (occupationInfo == null || occupationInfo!!.day == null) {
                // This returns true when there is no occupation info or no required day count.
                // Otherwise it compares the days served with the parsed target; for example, day
                // "7" with userOccupationDay 5 gives false, and with 7 gives true. A non-numeric
                // day makes Integer.parseInt throw NumberFormatException.
                true
            } else userOccupationDay >= Integer.parseInt(occupationInfo!!.day!!)

        @SerializedName("occupation_list")
        var occupationList: MutableList<OccupationInfoBean>? = null

        @SerializedName("recommend_occupation_list")
        var recommendOccupationList: MutableList<OccupationInfoBean>? = null

        /** 是否显示引导  */
        @SerializedName("show_guide")
        var showGuide: Int = 0

        /** 入职引导文案  */
        @SerializedName("text")
        var text: String? = null

        /** 职位跳转链接  */
        @SerializedName("occupation_jump_uri")
        var occupationJumpUri: String? = null

        /**
         * A new blank OccupationInfoBean is built on every read, so two reads never return the
         * same instance.
         */
        val emptyOccupationInfo: OccupationInfoBean
            get() = OccupationInfoBean()
        /**任职剩余时间 */
        @SerializedName("left_time")
        var leftTime: Int = 0
    }


    /**
     * This groups visit data: a flag, postcard details, a text list and goods information with its
     * own red-dot count.
     */
    class VisitInfoBean {
        @SerializedName("is_visit")
        var isVisit: Int = 0
        var cartoon: String? = null
        @SerializedName("post_card_info")
        var postCardInfo: PostCardInfoBean? = null
        @SerializedName("text_list")
        var textList: MutableList<String>? = null
        @SerializedName("goods_red_point")
        var goodsRedPoint: Int = 0  //商品红点提示数量
        @SerializedName("goods_info")
        var goodsInfo: GoodsInfoBean? = null //商品信息

        /**
         * This implements Parcelable by hand. The Parcel constructor and writeToParcel must handle
         * the four fields in the same order, or the values end up in the wrong fields.
         */
        class GoodsInfoBean : Parcelable {
            var name: String? = null//商品名字
            var image: String? = null       //商品图片
            @SerializedName("code_image")
            var codeImage: String? = null   //商品落地二维码图片
            @SerializedName("buy_source")
            var buySource: String? = null
            constructor() {}
            /**
             * The read order is name, image, codeImage, buySource, matching writeToParcel exactly.
             * Adding a field means adding it in the same position in both places.
             */
            constructor(parcel: Parcel) {
                name = parcel.readString()
                image = parcel.readString()
                codeImage = parcel.readString()
                buySource = parcel.readString()
            }

            //内容接口描述，默认为0
            override fun describeContents(): Int {
                // 0 means the parcel contains no file descriptors.
                return 0
            }

            //写入接口函数，打包
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The write order must stay the same as the reads in the Parcel constructor.
                dest.writeString(name)
                dest.writeString(image)
                dest.writeString(codeImage)
                dest.writeString(buySource)
            }

            /**
             * Naming the companion object CREATOR makes Kotlin emit the static CREATOR field that
             * Android looks up when it unparcels this type.
             */
            companion object CREATOR : Parcelable.Creator<GoodsInfoBean> {
                override fun createFromParcel(parcel: Parcel): GoodsInfoBean {
                    return GoodsInfoBean(parcel)
                }

                /**
                 * This returns an array of the requested size with every slot null, for the
                 * framework to fill.
                 */
                override fun newArray(size: Int): Array<GoodsInfoBean?> {
                    return arrayOfNulls(size)
                }
            }
        }


        class PostCardInfoBean {
            var image: String? = null

            var text: String? = null
            @SerializedName("voice_url")
            var voiceUrl: String? = null
            @SerializedName("visit_id")
            var visitId: String? = null

            var country: String? = null
            /**
             * This property name is in snake case, so it matches the JSON key tourist_spot without
             * an annotation.
             */
            var tourist_spot: String? = null
        }


    }

    /**
     * This is one page of postcard data: totals for cities, countries and postcards, a red-dot
     * count, the postcard list in result, and paging state in pages.
     */
    class PostCardListBean {

        //图片链接
        var image: String? = null
        //城市数
        @SerializedName("city_num")
        var cityNum: Int = 0
        //国家数
        @SerializedName("country_num")
        var countryNum: Int = 0
        //邮票数
        @SerializedName("post_card_num")
        var postCardNum: Int = 0
        //小红点
        @SerializedName("red_point_num")
        var redPointNum: Int = 0

        var pages: PagesBean? = null
        var result: MutableList<PostcardInfo>? = null

        /**
         * isFinish reports whether the list has reached its end, and searchId holds the value for
         * requesting the next page, as the existing comments note.
         */
        class PagesBean {
            //是否还有
            @SerializedName("is_finish")
            var isFinish: Int = 0
            //下一页
            @SerializedName("search_id")
            var searchId: Int = 0
        }


    }

    /**
     * This stores the VIP flags as server integers and exposes Boolean views through the functions
     * below.
     */
    class VipInfoBean {
        /**
         * A Kotlin getter for isVip would itself be named isVip and clash with the isVip():
         * Boolean function below. The JvmName annotations rename the accessors to getIsVip and
         * setIsVip to avoid that clash.
         */
        @SerializedName("is_vip")
        @get:JvmName("getIsVip")
        @set:JvmName("setIsVip")
        var isVip: Int = 0
        @SerializedName("can_receive_award")
        var canReceiveAward: Int = 0
        @SerializedName("has_received_award")
        var hasReceivedAward: Int = 0

        /**
         * Any positive value counts as true, so 0 and negative values both give false.
         * hasReceivedAward and isVip follow the same rule.
         */
        fun canReceiveAward(): Boolean {
            return canReceiveAward > 0
        }

        fun hasReceivedAward(): Boolean {
            return hasReceivedAward > 0
        }

        fun isVip(): Boolean {
            return isVip > 0
        }

    }


}
