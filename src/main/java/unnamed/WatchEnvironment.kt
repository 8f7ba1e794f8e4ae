/*
 * Holds process-wide watch identity, channel and device-capability state, with helpers built on
 * it. userId and watchId are cached lazily: userId from PreferenceStore, watchId from the
 * test-account JSON, a system property or getAccountId, and resetSession clears both so the next
 * read reloads them. In test mode, createTestAccounts seeds an "account" preference whose
 * "current" and "account" values are themselves JSON strings; setCurrentAccount rewrites it and
 * getWatchId reads it. The remaining members check channel, permissions, cameras, share channels
 * and layout margins.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralrelio.common_watch.model.Channel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object WatchEnvironment {

    /**
     * Exposed as a static field and static getter so Java code can reach the object like a classic
     * singleton.
     */
    @JvmField
    val instance: WatchEnvironment = this

    @JvmStatic
    fun getInstance(): WatchEnvironment = this

    /**
     * Cached in memory; 0 means unset, so reads reload from PreferenceStore until a non-zero id is
     * stored there. resetSession() relies on this to force a reload.
     */
    var userId: Long = 0L
        get() {
            if (field == 0L) {
                field = PreferenceStore.get("PreferenceUserID", 0L)
            }
            return field
        }

    /**
     * While null, hasShareChannel answers false for every share type.
     */
    var channels: List<Channel>? = null

    var isDebugMode = false

    /**
     * Routes getWatchId and setCurrentAccount to the stored test-account JSON and is required for
     * createTestAccounts to do anything.
     */
    var isTestMode = false

    /**
     * Cache filled by getWatchId; an empty value, or outside test mode one containing "test",
     * makes the next call resolve the id again.
     */
    var watchId = ""

    @JvmStatic
    var channelCode = "bbk"

    val hasAnyCamera: Boolean
        get() = hasBackCamera || hasFrontCamera

    val hasBackCamera: Boolean
        get() = hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK)

    val hasFrontCamera: Boolean
        get() = hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)

    val isBbkChannel: Boolean
        get() = (channelCode == "bbk")

    /**
     * Top margin in dp that applySpacerMargin converts to pixels; only this object can change it.
     */
    var spacerDp = 40
        private set

    fun checkChannelMismatch(): String? {
        if (TabletUtils.isTablet()) {
            return null
        }

        // Tablets are never checked. The lowercased brand maps to an expected channel, and a
        // warning is returned only when that expected code does not contain the package's
        // channelCode; unmapped brands pass. For example, an expected "sjtc_360" with a package
        // channel of "_360" passes through the substring match.
        val deviceBrand = Build.BRAND.lowercase()
        val channelCodeMap = mutableMapOf(
            "xtc" to "bbk",
            "xiaoxun" to "xiaomi",
            "abardeen" to "abading",
            "kido" to "_360",
            "sprd" to "sjtc_360",
            "huawei" to "huawei",
            "ticwatchkids" to "chumenww",
            "alps" to "yanqiang"
        )

        // This local shadows the property of the same name, so the property is reached below as
        // WatchEnvironment.channelCode.
        val channelCode = channelCodeMap[deviceBrand]

        if (channelCode != null) {
            if (!channelCode.contains(WatchEnvironment.channelCode)) {
                return "警告⚠️\n安装包和设备渠道不符，请更换安装包\n安装包渠道为：${WatchEnvironment.channelCode}" + "设备为：${deviceBrand}"
            }
        }
        return null
    }

    /**
     * Falls back in order: the saved xdpAccountId, the watch_id inside the stored splash JSON, the
     * device id, then a random MD5-based id; whichever wins is saved under xdpAccountId so later
     * calls return it at once.
     */
    fun getAccountId(context: Context?): String {
        var ret: String? = PreferenceStore.get("xdpAccountId", "")
        if (!ret.isNullOrEmpty()) {
            return ret
        }

        val preferenceSplashData = PreferenceStore.get("PreferenceSplashData", "")
        if (!TextUtils.isEmpty(preferenceSplashData)) {
            // Malformed splash data throws JSONException out of this method, since nothing here
            // catches it.
            val json = JSONObject(preferenceSplashData)
            val watchId = json.optString("watch_id")
            if (!TextUtils.isEmpty(watchId)) {
                ret = watchId
            }
        }

        if (ret.isNullOrEmpty()) {
            ret = DeviceUtils.getDeviceId(context)
        }

        if (ret == null) {
            val time = System.currentTimeMillis()
            val randomValue = Math.random() * time * Math.random() * Math.random()
            val md5 = Md5Utils.getMD5(
                time.toString() +
                        randomValue +
                        Build.MANUFACTURER +
                        Build.MODEL +
                        Build.VERSION.RELEASE +
                        Build.BRAND
            )
            // Keeps characters 8 through 23 of the digest string, 16 characters in all.
            ret = md5.substring(8, 24)
        }
        PreferenceStore.put("xdpAccountId", ret)
        Logger.debug("AccountId: $ret")
        return ret
    }

    fun getWatchId(context: Context): String {
        var tmp: String
        // type is true in test mode or when the cached id lacks "test"; for example, outside test
        // mode a cached "test005" is ignored and the id is resolved again.
        val type = !(!isTestMode && watchId.contains("test"))
        if (watchId.isNotEmpty() && type) {
            return watchId
        } else {
            // Any parse failure returns an empty string and leaves the cache unchanged.
            if (isTestMode) {
                val account = PreferenceStore.get("account", "")
                try {
                    val json = JSONObject(account)
                    val current = json.getString("current")
                    val currentObj = JSONObject(current)
                    tmp = currentObj.getString("id")
                    watchId = tmp
                    val msg = "getCurrentWatchId: $watchId"

                    Logger.info(msg)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    return ""
                }

                return tmp
            } else {
                // The bbk channel reads a system property and other channels use getAccountId; the
                // result is cached even when empty.
                tmp = if (channelCode == "bbk") {
                    getSystemProperty("ro.boot.bindnumber")
                } else {
                    getAccountId(context)
                }
                watchId = tmp
                return tmp
            }
        }
    }

    fun getSystemProperty(prop: String?): String {
        // Calls the hidden static android.os.SystemProperties.get through reflection, so the
        // receiver passed to invoke is ignored; any failure is printed and yields an empty string.
        val ret = try {
            val c = Class.forName("android.os.SystemProperties")
            val clazzGet = c.getMethod("get", String::class.java)
            clazzGet.invoke(c, prop) as String
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return ret
    }

    /**
     * Acts only in test mode. A known id is marked old and becomes current with its array index;
     * an unknown id becomes current with index -1 and no entry is added. Both branches write the
     * nested strings back under account, and a JSON error saves nothing.
     */
    fun setCurrentAccount(context: Context?, accountId: String) {
        if (isTestMode) {
            val account = PreferenceStore.get("account", "")
            try {
                val json = JSONObject(account)
                val current = JSONObject(json.getString("current"))
                val accountArray = JSONArray(json.getString("account"))
                val size = accountArray.length()
                var exist = false
                var i = 0
                while (i < size) {
                    val obj = accountArray.get(i) as JSONObject
                    if (obj.getString("id") == accountId) {
                        obj.put("status", "old")
                        current.put("id", accountId)
                        current.put("index", i)
                        json.put("current", current.toString())
                        json.put("account", accountArray.toString())
                        PreferenceStore.put("account", json.toString())
                        exist = true
                        break
                    }
                    i++
                }
                if (!exist) {
                    current.put("id", accountId)
                    current.put("index", -1)
                    json.put("current", current.toString())
                    json.put("account", accountArray.toString())
                    PreferenceStore.put("account", json.toString())
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    fun getDeniedPermissions(context: Context, permissions: List<String>): List<String> {
        val deniedPermissionList = mutableListOf<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission)
            }
        }
        return deniedPermissionList
    }

    fun getFileExtension(pathName: String): String {
        // With no dot, lastIndexOf gives -1, so the whole string comes back: "a/b.mp3" gives
        // "mp3", "readme" gives "readme".
        val endIndex = (pathName.lastIndexOf(".") + 1)
        return pathName.substring(endIndex)
    }

    /**
     * Only RelativeLayout and ConstraintLayout params get the margin; assigning layoutParams back
     * makes the view apply the change.
     */
    fun applySpacerMargin(spacer: View) {
        val lp = spacer.layoutParams
        if (lp is RelativeLayout.LayoutParams) {
            lp.topMargin = DensityUtil.dp2px(spacerDp)
        }
        if (lp is ConstraintLayout.LayoutParams) {
            lp.topMargin = DensityUtil.dp2px(spacerDp)
        }
        spacer.layoutParams = lp
    }

    /**
     * Maps the share type to a channel id and looks for it by the first component of each Channel;
     * a null type leaves the id empty and yields false.
     */
    fun hasShareChannel(type: ShareChannels.ShareType?): Boolean {
        if (channels == null) {
            return false
        }
        var channel = ""
        when (type) {
            ShareChannels.ShareType.SHARE_TYPE_CHAT -> {
                channel = "wl"
            }
            ShareChannels.ShareType.SHARE_TYPE_MOMENT -> {
                channel = "hyq"
            }
            ShareChannels.ShareType.SHARE_TYPE_ZZXQ -> {
                channel = "zzxq"
            }
            ShareChannels.ShareType.SHARE_TYPE_ZZGROUP -> {
                channel = "zzt"
            }
            ShareChannels.ShareType.SHARE_TYPE_ZZXY -> {
                channel = "zzxy"
            }
            null -> {
            }
        }
        if (channel != "") {
            for ((channelId) in channels!!) {
                if (channelId == channel) {
                    return true
                }
            }
        }
        return false
    }

    /** Whether the watch has a camera at all (front or back): scanning a QR code needs one. */
    fun hasAnyCamera(): Boolean = Camera.getNumberOfCameras() > 0

    /**
     * Reuses one CameraInfo for every index and stops at the first camera with the requested
     * facing; with zero cameras it returns false.
     */
    fun hasCameraFacing(facing: Int): Boolean {
        val numberOfCameras = Camera.getNumberOfCameras()
        val cameraInfoForFacing = Camera.CameraInfo()
        for (i in 0 until numberOfCameras) {
            Camera.getCameraInfo(i, cameraInfoForFacing)
            if (facing == cameraInfoForFacing.facing) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false unless channelCode matches the first literal; otherwise true when the global
     * settings flag equals 1 or Build.PRODUCT equals the literal compared below.
     */
    fun isXiaoXunPro(context: Context?): Boolean {
        if (channelCode != "xiaomi") {
            return false
        }
        val isXiaoXun4 =
            Settings.Global.getInt(context?.contentResolver, "com.xxun.is_special_screen", 0) == 1
        val isXiaoXun4Pro = android.text.TextUtils.equals(Build.PRODUCT, "Mi Kids Smartwatch 4")
        Logger.info("isXiaoXun4Pro: (${isXiaoXun4} ${isXiaoXun4Pro})")
        if (!isXiaoXun4 && !isXiaoXun4Pro) {
            return false
        }
        return true
    }

    fun toggleSoftKeyboard(show: Boolean) {
        val im = AppWatch.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Clearing watchId makes the next getWatchId call resolve it again.
     */
    fun resetSession() {
        userId = 0L
        watchId = ""
    }

    /**
     * Runs only in test mode and only when no account JSON is stored, so existing test data is
     * kept. It builds 100 entries, test001 through test0100 since %02d leaves 100 at three digits,
     * marks only the first old, and points current at test001 with index 0.
     */
    fun createTestAccounts() {
        if (!isTestMode) {
            return
        }
        val account = PreferenceStore.get("account", "")
        if (account.isEmpty()) {
            val json = JSONObject()
            val current = JSONObject()
            try {
                current.put("id", "test001")
                current.put("index", 0)
                json.put("current", current.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val accountArray = JSONArray()
            for (i in 1..100) {
                val accountItem = JSONObject()
                try {
                    accountItem.put("id", "test0${String.format("%02d", i)}")
                    accountItem.put("status", if (i == 1) "old" else "new")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                accountArray.put(accountItem)
            }
            try {
                json.put("account", accountArray.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            PreferenceStore.put("account", json.toString())
        }
    }
}
