/*
 * Copies a map of named arguments into an ARouter Postcard, and keeps the route path strings that
 * pages and fragments are registered under. handleParams walks the map once. For each value it
 * calls the Postcard with-method that matches the value's runtime type, so the target receives
 * each entry under its own key with its own type. The nested path objects hold only compile-time
 * string constants, split into activity routes and fragment or module routes. The postcard that
 * comes back is the one that was passed in, so a caller can keep building on it.
 */
package com.ralrelio.common_watch.utils.zzrouter

import android.os.Bundle
import android.os.Parcelable
import com.alibaba.android.arouter.facade.Postcard
import java.util.ArrayList

/**
 * Stateless singleton: handleParams keeps nothing between calls, and the nested path objects serve
 * only as namespaces for constants.
 */
object RouterHelper {
    /**
     * 传入参数配置进postcard中
     */
    fun handleParams(handleParamsMap: Map<String, Any?>, postcard: Postcard): Postcard {
        // Each entry is written once. Because the keys of a Map are distinct, no entry overwrites
        // another entry from the same map, but an entry does replace any value the postcard
        // already held under that key.
        for ((key, value) in handleParamsMap) {
            //按参数值的类型选择对应的with方法，其余类型按String处理
            when (value) {
                is Int -> {
                    // Kotlin boxes an Int value as java.lang.Integer, so only Int values reach
                    // this branch and a Short or Long goes to its own branch instead. For example,
                    // mapOf("id" to 5) gives withInt("id", 5), while "id" to 5L gives withLong.
                    postcard.withInt(key, value)
                }
                is Long -> {
                    postcard.withLong(key, value)
                }
                is Short -> {
                    postcard.withShort(key, value)
                }
                is Double -> {
                    postcard.withDouble(key, value)
                }
                is Float -> {
                    postcard.withFloat(key, value)
                }
                is Boolean -> {
                    // The order among these primitive-wrapper branches does not change the result,
                    // because each boxed type matches only its own branch.
                    postcard.withBoolean(key, value)
                }
                //为ArrayList<String> 特殊处理
                is ArrayList<*> -> {
                    // This test comes before the Bundle and Parcelable tests. Every ArrayList
                    // value is checked only as ArrayList<*> at runtime and is handed over as a
                    // string list.
                    postcard.withStringArrayList(key, value as ArrayList<String>)
                }
                is Bundle -> {
                    // Bundle implements Parcelable, so this branch must stay above the Parcelable
                    // one. If it were moved below, a Bundle would be stored through withParcelable
                    // instead of withBundle.
                    postcard.withBundle(key, value)
                }
                is Parcelable -> {
                    // Any Parcelable that is not a Bundle lands here and is stored as a Parcelable
                    // extra.
                    postcard.withParcelable(key, value)
                }
                else -> {
                    // String values and null both reach this branch, and a null entry is stored as
                    // a null string under its key. A value of any other type, such as a Char or an
                    // IntArray, fails the cast with ClassCastException. That ends the loop, and
                    // the entries iterated before it have already been written to the postcard.
                    postcard.withString(key, value as String?)
                }
            }
        }
        // The same postcard that was passed in comes back, now carrying the extras, so the call
        // can sit inside a builder chain. The return values of the with-calls above are not
        // needed.
        return postcard
    }

    /**
     * 页面跳转的路由常量，保存各页面相对的路由名
     */
    object ActivityRoutePath {
        //调试模式设置
        const val ROUTE_DEBUG_SETTING = "/debug/debugSetting"

        /**
         * Path of the zlog list page, which has no comment of its own. Like its neighbours it is a
         * plain string, and it must match the path the target page is registered under for that
         * page to be found.
         */
        const val ROUTE_ZLOG_LIST = "/zlog/list"

        //zzfamily login 登录页面
        const val ROUTE_ZZFAMILY_LOGIN = "/zzfamily/login"

        //zzfamily login 登录页面
        const val ROUTE_ZZFAMILY_LOGIN_NEW = "/zzfamily/loginNew"

        //zzfamily main 主页面
        const val ROUTE_ZZFAMILY_MAIN = "/zzfamily/main"

        //zzfamily 问题照片列表页面
        const val ROUTE_ZZFAMILY_ANSWER_PHOTO_LIST = "/zzfamily/answerPhotoList"

        //zzfamily castle 城保界面
        const val ROUTE_ZZ_CASTLE = "/zzfamily/zzCastle"

        //zzfamily contest 找茬界面
        const val ROUTE_ZZFAMILY_DESIGN_CONTEST = "/zzfamily/designContest"
        //zzfamily contest 排行榜界面
        const val ROUTE_ZZFAMILY_CONTEST_RANK = "/zzfamily/contestRank"
        //zzfamily 添加好友 页面
        const val ROUTE_ZZFAMILY_ADD_FRIEND = "/zzfamily/AddFriend"
        //zzfamily 语音页面
        const val ROUTE_ZZFAMILY_WIKI = "/zzfamily/Wiki"
        //zzfamily 电话绑定页面
        const val ROUTE_ZZFAMILY_PHONE_BIND = "/zzfamily/phoneBind"
        //zzfamily 电话登录页面
        const val ROUTE_ZZFAMILY_PHONE_LOGIN_ACTIVITY = "/zzfamily/PhoneLoginActivity"
        //zzfamily 设置 页面
        const val ROUTE_ZZFAMILY_SETTING = "/zzfamily/Setting"
        //zzfamily 手机注册页面
        const val ROUTE_ZZFAMILY_PHONE_REGISTER_ACTIVITY = "/zzfamily/phoneRegisterActivity"
        //zzfamily watch 页面
        const val ROUTE_ZZFAMILY_WATCH_FRAGMENTS = "/zzfamily/WatchFragments"
        //zzfamily main watch fragments
        const val ROUTE_ZZFAMILY_MAIN_WATCH_FRAGMENTS = "/zzfamily/MainWatchFragments"
        //zzfamily pk watch fragments
        const val ROUTE_ZZFAMILY_PK_WATCH_FRAGMENTS = "/zzfamily/PkWatchFragments"
        //zzfamily 微信登录页面
        const val ROUTE_ZZFAMILY_WECHAT_LOGIN_ACTIVITY = "/zzfamily/WechatLoginActivity"
        //zzfamily 修改玩家名字页面
        const val ROUTE_ZZFAMILY_CHANGE_NAME = "/zzfamily/changeName"
        //zzfamily 好友的个人页面
        const val ROUTE_ZZFAMILY_FRIEND_PERSONAL = "/zzfamily/friendPersonal"
        //zzfamily 城保编辑页面
        const val ROUTE_ZZFAMILY_CASTLE_EDIT = "/zzfamily/castleEdit"
        //zzfamily 备忘模块相关路由
        //zzfamily 备忘列表默认路由
        const val ROUTE_ZZFAMILY_MEMORY = "/zzfamily/memory"
        //zzfamily 备忘学习路由
        const val ROUTE_ZZFAMILY_MEMORY_STUDY = "/zzfamily/memoryStudy"
        //zzfamily 备忘详情路由
        const val ROUTE_ZZFAMILY_MEMORY_DETAIL = "/zzfamily/memoryDetail"
        //zzfamily 分享界面
        const val ROUTE_ZZFAMILY_SHARE_DIALOG = "/zzfamily/shareDialog"
        //zzfamily 摄影展路由
        //zzfamily 摄影展列表路由
        const val ROUTE_ZZFAMILY_PHOTO_LIST = "/zzfamily/photoList"
        //zzfamily 更新页
        const val ROUTE_ZZFAMILY_APP_UPDATE = "/zzfamily/AppUpdate"
        //zzfamily 城堡商城页
        const val ROUTE_ZZFAMILY_SHOP_FAMILY = "/zzfamily/ShopFamily"
        //zzfamily webView
        const val ROUTE_ZZFAMILY_WEB = "/zzfamily/web"
        //zzfamily DesignStudio
        const val ROUTE_ZZFAMILY_DESIGN_STUDIO = "/zzfamily/designStudio"
        //zzfamily screenshot
        const val ROUTE_ZZFAMILY_SCREENSHOT = "/zzfamily/screenshot"
        //zzfamily choose lesson module
        const val ROUTE_ZZFAMILY_CHOOSE_LESSON = "/zzfamily/chooseLesson"
    }

    /**
     * 功能模块路由
     */
    object FragmentRoutePath {
        //zzqMainFragment
        const val ROUTE_ZZQ_MAIN = "/zzq/main/main"

        //zzqBattleGradeFragment
        const val ROUTE_ZZQ_BATTLE_GRADE = "zzq/main/battleGradeFragment"

        //zzq题库 路由
        const val ROUTE_ZZQ_QUESTION_LIB = "zzq/main/questionLibrary"

        //zzq分享页面
        const val ROUTE_ZZQ_PK_RESULT_SHARE = "zzq/main/pkResultShare"

        //zzq s商店页面
        const val ROUTE_ZZQ_SHOP = "/zzq/main/shop"

        //zzxy 主页
        const val ROUTE_ZZXY_MAIN = "/zzxy/main"

        //homepageFragmentRoute
        const val ROUTE_HOMEPAGE_FRAGMENT = "/homepage/homepageFragment"

        //MainAVActivityRoute
        const val ROUTE_MAIN_ACTIVITY = "/main/Main"

        //postcard
        const val ROUTE_FMPOST = "/post/FMPost"

        //WelfareCenter
        const val ROUTE_WELFARE_CENTER = "/welfare/WelfareCenter"

        //welfare
        const val ROUTE_WELFARE_LIST = "/welfare/WelfareList"

        //occupationList
        const val ROUTE_OCCUPATION_LIST = "/occupation/OccupationList"

        //occupationDetail
        const val ROUTE_OCCUPATION_DETAIL = "/occupation/OccupationDetail"

        //Badge List
        const val ROUTE_BADGE_LIST = "/occupation/BadgeList"

        //articleDetail
        const val ROUTE_ARTICLE_DETAIL = "/occupation/ArticleDetail"

        //reply
        const val ROUTE_REPLY = "/post/Reply"

        //shopDetail
        const val ROUTE_SHOP_DETAIL = "/shop/ShopDetail"

        //xtcShopList
        const val ROUTE_XTC_SHOP_LIST = "/main/XtcShopList"

        //PersonalHomePage
        const val ROUTE_PERSONAL_HOME_PAGE = "/friend/PersonalHomePage"

        //FamilyList
        const val ROUTE_FAMILY_LIST = "/friend/FamilyList"

        //OfficialHomePage
        const val ROUTE_OFFICIAL_HOME_PAGE = "/friend/OfficialHomePage"

        //firendPhotos
        const val ROUTE_FRIEND_PHOTOS = "/main/FriendPhotos"

        //切换衣服
        const val ROUTE_CHANGE_CLOTHES = "/home/ChangeClothes"

        //PK切换衣服
        const val ROUTE_PK_CHANGE_CLOTHES = "/pk/PkChangeCloth"

        //城堡切换衣服
        const val ROUTE_CASTLE_CHANGE_CLOTH = "/zzfamily/castle/castleChangeCloth"

        //modifyAvatar
        const val ROUTE_CHANGE_AVATAR = "/post/ChangeAvatar"

        //modifyname
        const val ROUTE_CHANGE_NAME = "/post/ChangeName"

        //点击表情icon
        const val ROUTE_EMOTICON = "/post/Emoticon"

        //私信列表页
        const val ROUTE_MESSAGE_CENTER = "/main/postcard/MsgCenter"

        //照片浏览页
        const val ROUTE_PHOTO_DETAIL = "/photo/PhotoDetail"

        //照片上传界面
        const val ROUTE_POST = "/post/Post"

        //我的摄影展界面
        const val ROUTE_PHOTO_MINE = "/photo/PhotoMine"

        //特定类型摄影展
        const val ROUTE_SPECIFIC_PHOTOS = "/photo/SpecificPhotos"

        //匿名照片展示界面
        const val ROUTE_PHOTO_ANONYMOUS = "/photo/PhotoAnonymous"

        //拍照要点界面
        const val ROUTE_PHOTO_TIP_LIST = "/photo/PhotoTipList"

        //个人总结界面
        const val ROUTE_PERSONAL_SUMMARY = "/personalSummary/PersonalSummary"

        //备忘学习界面
        const val ROUTE_MEMORY_CARD_STUDY = "/memoryCard/MemoryCardStudy"
        //备忘记录界面
        const val ROUTE_MEMORY_CARD_HISTORY = "/memoryCard/MemoryCardHistory"
        //备忘卡包界面
        const val ROUTE_MEMORY_CARD_PACK = "/memoryCard/MemoryCardPack"
        //备忘卡包记录界面
        const val ROUTE_MEMORY_CARD_PACK_HISTORY = "/memoryCard/MemoryCardPackHistory"

        //zzfamilyPostcard
        const val ROUTE_ZZFAMILY_POSTCARD = "/zzfamily/designContest/postcardFragment"
        //zzfamilyContestPreview
        const val ROUTE_ZZFAMILY_CONTEST_PREVIEW = "/zzfamily/designContest/contestPreviewFragment"

        //点击普通物品
        const val ROUTE_CLICK_COMMON_SHOP_ITEM = "/shop/ClickCommonItem"

        //点击成就物品
        const val ROUTE_CLICK_ACHIEVEMENT_ITEM = "/shop/ClickAchievementItem"

        //点击服装物品
        const val ROUTE_CLICK_CLOTH_ITEM = "/shop/ClickClothItem"

        //点击日用品物品
        const val ROUTE_CLICK_GROCERY_ITEM = "/shop/ClickGroceryItem"

        //好友新列表
        const val ROUTE_ZZCOLLECTION = "/collection/ZZCollection"
    }

}
