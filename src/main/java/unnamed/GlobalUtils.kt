/*
 * Holds one process-wide user and session state: the cached user page, the VIP and red-dot flags
 * derived from it, the session token, and zzq's login and init replies. updateUserPage copies a
 * server user page into these fields and writes the store's menu lists and check-in days to
 * KeyValueStore. The other methods read or adjust that state, and reset clears the session part of
 * it. A companion object exposes the single lazily built instance and device helpers for network
 * type, system properties, Android ID, screen size and version comparison.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.media.AudioManager
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.lifecycle.MutableLiveData
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.user.ZZUser
import java.math.BigInteger
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicReference
import com.ralrelio.zzq.model.battle.InitBattleModel
import com.ralrelio.zzq.model.login.LoginModel

/**
 * 用户页面数据管理类
 */
class GlobalUtils private constructor() {
    /**
     * -1 means unknown; loadGender sets it when no user id is stored, and reset sets it again.
     */
    var gender = -1
    /**
     * 0 means not loaded; getUserId then reads the stored id, and the check-in day key is built
     * from this field.
     */
    private var uid: Long = 0
    private var hasMemberRedPoint: Boolean = false
    private var redPointNum: Int = 0
    private var postcardOpen: Boolean = false
    private var drawerOpen: Boolean = false
    private var userPage: Response_userPage? = null
    private var storeBackground: String? = null
    private var storeCover: String? = null
    private var storeIcon: String? = null
    private var avatarBorderBackground: String? = null
    private var postcardNum: Int = 0
    private var defaultMenu: String? = null
    private var showType: String? = null
    private var storeId: String? = null
    private var vipInfo: Response_userPage.VipInfoBean? = null
    private var pendingCount: Int = 0
    private var sessionToken: String? = null
    private var user: ZZUser? = null
    private val voucherLiveData = MutableLiveData<Int>(0)
    /**
     * Suffix of the per-user check-in key, giving for example "42localCheckDay" for uid 42.
     */
    private val LOCAL_CHECK_DAY = "localCheckDay"

    // zzq: the session's login and init replies, which its pages read; null until they arrive
    private val zzqLogin = AtomicReference<LoginModel>()
    private val zzqInit = AtomicReference<InitBattleModel>()

    /** zzq's login reply (zzqLogin/login): the user, the battle and play-time settings. */
    var loginModel
        get() = zzqLogin.get()
        set(value) = zzqLogin.set(value)

    /** The login reply's settings (show and load times of a battle). */
    val config get() = zzqLogin.get()

    /** The login reply's share texts. */
    val initInfo get() = zzqLogin.get()

    /** zzq's init reply (zzqLogin/init): the battle to resume, the menu's red dots. */
    val initBattleModel get() = zzqInit.get()

    /**
     * Accepts null, which clears initBattleModel, homeData and battleModel together because all
     * three read zzqInit.
     */
    fun setInitBattleModel(model: InitBattleModel?) {
        zzqInit.set(model)
    }

    /** The init reply's red dots of the navigation menu. */
    val homeData get() = zzqInit.get()

    fun battleModel() = zzqInit.get()

    companion object {
        @JvmField
        var debugEnabled: Boolean = false

        // The JVM getter is renamed so it does not clash with the explicit getInstance() below;
        // SYNCHRONIZED makes concurrent first calls build only one GlobalUtils.
        @get:JvmName("lazyInstance")
        val instance: GlobalUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GlobalUtils() }

        /** The store as zzq's pages (and Java callers) reach it. */
        @JvmStatic
        fun getInstance(): GlobalUtils = instance

        /**
         * 判断手机网络类型
         *
         * @return wifi ||4G || （空字符串）
         */
        fun getNetworkType(context: Context?): String {
            // Stays empty when the context is null, when there is no active network, or when the
            // active type is neither Wi-Fi nor mobile; every mobile connection is reported as
            // "4G".
            var network = ""
            if (context != null) {
                val ConnectMgr = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = ConnectMgr.activeNetworkInfo
                if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    network = "wifi"
                } else if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    network = "4G"

                }
            }
            return network
        }

        /**
         * 获取设备型号
         */
        fun getOTAModel(): String {
            val model = getSystemProperty("ro.product.otamodel")
            return model ?: "unknown"
        }

        // Returns -1, 0 or 1 for two dotted numeric versions, and -2 when either is not digits
        // separated by single dots.
        fun compareVersions(version1: String, version2: String): Int {
            val trimmedVersion1 = version1.trim { it <= ' ' }
            val trimmedVersion2 = version2.trim { it <= ' ' }
            if (Regex("[0-9]+(\\.[0-9]+)*", RegexOption.IGNORE_CASE).matches(trimmedVersion1) && Regex("[0-9]+(\\.[0-9]+)*", RegexOption.IGNORE_CASE).matches(trimmedVersion2)) {
                val splitVersion1 = trimmedVersion1.split(".").toTypedArray()
                val splitVersion2 = trimmedVersion2.split(".").toTypedArray()
                val count1 = splitVersion1.size
                val count2 = splitVersion2.size
                val count = Math.max(count1, count2)
                for (i in 0 until count) {
                    // A missing part counts as -1, so "1.0" against "1" reaches i=1 with 0 versus
                    // -1 and returns 1, while "1.0" against "1.0" returns 0.
                    val first = if (i < count1) splitVersion1[i].toInt() else -1
                    val second = if (i < count2) splitVersion2[i].toInt() else -1
                    if (first < second) {
                        return -1
                    } else if (first > second) {
                        return 1
                    }
                }
                return 0
            }
            return -2
        }

        /**
         * 获得音量
         */
        @JvmStatic
        fun getVolume(context: Context): Int {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            return am.getStreamVolume(AudioManager.STREAM_MUSIC)
        }

        // Any reflection failure is printed and turns into "", so callers always get a non-null
        // string.
        fun getSystemProperty(propName: String): String {
            return try {
                // SystemProperties is not public API, so it is reached by name and its static
                // get(String) is called through reflection.
                val clazz = Class.forName("android.os.SystemProperties")
                clazz.getMethod("get", String::class.java).invoke(clazz, propName) as String
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * 获得设备唯一ID
         */
        @SuppressLint("HardwareIds")
        @JvmStatic
        fun getAndroidId(context: Context): String {
            // A null ID, the single listed value, or one shorter than 14 characters is replaced by
            // a random 64-bit number in hex. That number is not stored, so each such call returns
            // a different ID, and it may be shorter than 16 digits because leading zeros are
            // dropped.
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).run {
                if (this == null || this == "9774d56d682e549c" || length < 14) {
                    val str = BigInteger(64, SecureRandom()).toString(16)
                    str
                } else {
                    this
                }
            }
        }

        /**
         * 获取手机SIM卡运行商名字
         */
        fun getSimOperator(context: Context): String {
            val simOperator = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).run {
                simOperatorName
            }
            // Returns "" when the operator name is null.
            return simOperator ?: ""
        }

        /**
         * 获取手机屏幕高度和宽度
         *
         * @return Point
         */
        @JvmStatic
        fun getScreenSize(context: Context): Point {
            // Width and height follow the current display metrics, so they swap when the
            // orientation changes.
            val dm = context.resources.displayMetrics
            return Point(dm.widthPixels, dm.heightPixels)
        }

        /**
         * 获取文件后缀名
         *
         * @param pathName 带后缀名的文件路径
         */
        @JvmStatic
        fun getFileExtension(pathName: String): String {
            // The extension starts after the first dot, so "a.tar.gz" gives "tar.gz". With no dot
            // indexOf gives -1, the index becomes 0 and the whole path is returned.
            val index = pathName.indexOf(".") + 1
            return pathName.substring(index)
        }
    }

    /**
     * 获取可适配手机的密度
     */
    fun getDensity(context: Context): Float {
        val display = context.resources.displayMetrics
        val density = display.density
        Logger.debug("getDensity: Dpi: " + display.densityDpi)
        return density
    }

    fun getSessionToken(): String? {
        return sessionToken
    }

    fun setSessionToken(sessionToken: String?) {
        this.sessionToken = sessionToken
    }

    fun setUser(user: ZZUser?) {
        this.user = user
    }

    /**
     * 设置VIP卷数量
     */
    fun setVipVoucher(integer: Int?) {
        // A null count leaves the cached voucher count unchanged, and so does a missing userPage.
        if (integer != null) {
            userPage?.vipOccupationVoucher = integer
        }
    }

    /**
     * Like addVipVoucher, this changes only the cached userPage and does nothing while it is null;
     * the result is what hasVipVoucher then checks.
     */
    fun consumeVoucher(num: Int) {
        userPage?.let {
            it.vipOccupationVoucher = it.vipOccupationVoucher - num
        }
    }

    fun addVipVoucher(num: Int) {
        userPage?.let {
            it.vipOccupationVoucher = it.vipOccupationVoucher + num
        }
    }

    fun setDebugEnabled(enabled: Boolean) {
    }

    fun setDefaultMenu(defaultMenu: String?) {
        this.defaultMenu = defaultMenu
    }

    fun getVoucherLiveData(): MutableLiveData<Int> {
        return voucherLiveData
    }

    fun setUserId(userId: Long) {
        this.uid = userId
    }

    fun setDrawLeftNum(drawLeftNum: Int) {
        userPage?.drawLeftNum = drawLeftNum
    }

    fun getRedPointNum(): Int {
        return redPointNum
    }

    /** Whether the drawer shows its VIP entry (the user page's drawer_is_open). */
    fun isVipContainerShown(): Boolean = drawerOpen

    /** Whether the VIP entry carries a red dot (the user page's member_red_point). */
    fun isVipRedDotShown(): Boolean = hasMemberRedPoint

    fun setVipRedDotRead(shown: Boolean) {
        hasMemberRedPoint = shown
    }

    fun setRedPointNum(redPointNum: Int) {
        this.redPointNum = redPointNum
    }

    fun isPostcardOpen(): Boolean {
        return postcardOpen
    }

    fun setVipInfo(vipInfo: Response_userPage.VipInfoBean?) {
        this.vipInfo = vipInfo
    }

    fun isFriendListClosed(): Boolean {
        // A missing page or a null flag counts as open; only the value 1 means closed.
        return instance.userPage?.closeFriendList?.let {
            it == 1
        } ?: false
    }

    fun isCommentClosed(): Boolean {
        return userPage?.closeComment?.let {
            it == 1
        } ?: false
    }

    fun isPhotoClosed(): Boolean {
        return userPage?.closePhoto?.let {
            it == 1
        } ?: false
    }

    fun isStrangerPhotoClosed(): Boolean {
        return instance.userPage?.closeStrangerPhoto?.let {
            it == 1
        } ?: false
    }

    fun setUserPage(responseUserPage: Response_userPage?) {
        this.userPage = responseUserPage
    }

    /**
     * 更新用户数据
     */
    fun updateUserPage(responseUserPage: Response_userPage) {
        // Only derived fields are copied here, and userPage itself is not assigned, so setUserPage
        // must be called separately for getUserPage, the voucher methods and the close flags.
        instance.gender = responseUserPage.gender
        instance.hasMemberRedPoint = responseUserPage.memberRedPoint > 0
        instance.postcardOpen = responseUserPage.isPostcardOpen == 1
        instance.drawerOpen = responseUserPage.isDrawerOpen == 1
        instance.postcardNum = responseUserPage.postcardNum
        instance.avatarBorderBackground = responseUserPage.avatarBorderBackground
        // The store fields, the stored collection items and the stored menu order change only when
        // the reply has storeInfo; otherwise they keep their earlier values.
        val storeInfo = responseUserPage.storeInfo
        storeInfo?.let {
            val modelCollection = responseUserPage.collectionModelMap
            val secondaryList = ArrayList<String>()
            // The lists from every map entry are joined into one list, so a map of {a:[x], b:[y,
            // z]} saves [x, y, z].
            modelCollection?.entries?.forEach {
                secondaryList.addAll(it.value)
            }
            // An empty joined list is not saved, so the stored items from the previous reply stay
            // in place.
            instance.saveCollectionSecondaryItems(secondaryList)
            instance.saveSecondaryMenuOrder(it.secondaryMenuOrder)
            instance.defaultMenu = it.defaultMenu
            instance.storeId = it.storeId
            instance.showType = it.showType
            instance.redPointNum = it.redPointNum
            instance.storeCover = it.storeCover
            instance.storeBackground = it.storeBackground
            instance.storeIcon = it.storeIcon
        }
        Logger.debug("VIP红点：" + responseUserPage.memberRedPoint)
        // The check-in days that follow are keyed by the uid field, so the user id must already be
        // set or loaded for them to land under the right user.
        instance.vipInfo = responseUserPage.vipInfo
        //记录保存到本地的打卡天数
        instance.saveCheckDays(responseUserPage.checkDays)
    }

    fun setPendingCount(pendingCount: Int) {
        this.pendingCount = pendingCount
    }

    fun getUser(): ZZUser? {
        return user
    }

    fun hasDrawChance(): Boolean {
        // Returns false while no user page is cached; otherwise a draw is available when
        // drawLeftNum is at least 1.
        userPage ?: return false
        return userPage!!.drawLeftNum > 0
    }

    fun hasVipVoucher(): Boolean {
        userPage ?: return false
        return userPage!!.vipOccupationVoucher > 0
    }

    /**
     * 获取用户页数据
     *
     * @return 用户页数据
     */
    fun getUserPage(): Response_userPage? {
        return userPage
    }


    fun getPendingCount(): Int {
        return pendingCount
    }

    fun getUserId(): Long {
        // The stored id is read only while uid is still 0, and it is then cached, so later calls
        // skip KeyValueStore until reset.
        if (uid == 0L) {
            uid = KeyValueStore.get("PreferenceUserID", 0L).toLong()
        }
        return uid
    }

    /**
     * 保存用户打卡天数记录
     */
    fun saveCheckDays(checkDays: Int) {
        // Uses the uid field directly rather than getUserId, so with uid still 0 the value goes
        // under "0localCheckDay".
        KeyValueStore.put(uid.toString() + LOCAL_CHECK_DAY, checkDays)
    }

    /**
     * 读取已保存在本地的打卡天数记录
     */
    fun loadCheckDays(): Int {
        return KeyValueStore.get(uid.toString() + LOCAL_CHECK_DAY, 0).toInt()
    }

    fun loadGender() {
        val key = instance.getUserId()
        // Calls getUserId, which may load the stored id first; a zero id leaves the gender
        // unknown, and otherwise it is read from "<id>_gender" with -1 as the default.
        gender = if (key == 0L) {
            -1
        } else {
            (KeyValueStore.get("${key}_gender", -1) as Number).toInt()
        }
    }

    /**
     * 保存收藏夹二级菜单项
     */
    fun saveCollectionSecondaryItems(list: List<String>?) {
        // Both null and empty lists are ignored, so this call never clears the stored value.
        if (list.isNullOrEmpty()) {
            return
        }
        KeyValueStore.put("collectionSecondaryItem", list.toString())
    }

    fun getCollectionSecondaryItems(): ArrayList<String> {
        val str: String? = KeyValueStore.get("collectionSecondaryItem", "[]")
        // The "[]" default parses to an empty list when nothing has been saved.
        return if (str.isNullOrEmpty()) {
            ArrayList<String>()
        } else {
            JsonUtils.getInstance().fromJson(str, ArrayList<String>().javaClass)
        }
    }

    fun setStoreIcon(storeIcon: String?) {
        this.storeIcon = storeIcon
    }

    fun setAvatarBorderBackground(avatarBorderBackground: String?) {
        this.avatarBorderBackground = avatarBorderBackground
    }

    fun setShowType(showType: String?) {
        this.showType = showType
    }

    fun saveSecondaryMenuOrder(menuOrder: List<String>?) {
        // A null order leaves the stored value as it was; an empty list is saved as "[]".
        menuOrder?.let {
            KeyValueStore.put("secondaryMenuOrder", menuOrder.toString())
        }

    }

    fun getSecondaryMenuOrder(): ArrayList<String> {
        val str = KeyValueStore.get("secondaryMenuOrder", "[]")
        return JsonUtils.getInstance().fromJson(str, ArrayList<String>().javaClass)
    }

    fun getPostcardNum(): Int {
        return postcardNum
    }

    fun setPostcardNum(postcardNum: Int) {
        this.postcardNum = postcardNum
    }

    fun setStoreId(storeId: String?) {
        this.storeId = storeId
    }

    fun getStoreId(): String? {
        return storeId
    }

    fun getVipInfo(): Response_userPage.VipInfoBean? {
        return vipInfo
    }

    /**
     * Clears the session fields and the cached page. Setting uid to 0 makes the next getUserId
     * read the stored id again. The drawer and red-dot flags, the store strings, the pending count
     * and the zzq replies keep their values.
     */
    fun reset() {
        uid = 0
        gender = -1
        redPointNum = 0
        postcardOpen = false
        userPage = null
        postcardNum = 0
        storeId = null
        vipInfo = null
        user = null
        sessionToken = null
    }
}
