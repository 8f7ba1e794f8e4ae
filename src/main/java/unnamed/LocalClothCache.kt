/*
 * Keeps one user's wardrobe state in memory and in KeyValueStore: the worn cloth list as a JSON
 * array, a slot-image index, and red-dot flags for suits and cloths. Most storage keys are
 * prefixed with uid. The single shared instance comes from the companion. init sets uid and loads
 * the stored state. syncWardrobe compares server data with the stored list and posts a
 * SkeletonEvent. postClothesTo turns award data into cloth models, downloads missing assets, then
 * saves, uploads and announces the new outfit. currentCloths is rebuilt from storage by
 * loadCurrentCloths, so the list must be stored before it is read back. The directory helpers
 * create folders under the app's files directory as they are asked for.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.ralrelio.xiaodupi.main.ZZApplication
import com.ralrelio.xiaodupi.model.ChangeClothModel
import com.ralrelio.xiaodupi.model.ClothModel
import com.ralrelio.xiaodupi.model.base.IModel
import com.ralrelio.xiaodupi.model.event.ChangeClothEvent
import com.ralrelio.xiaodupi.model.event.SkeletonEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_saveWardrobe
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so getSharedInstance supplies the only instance; after destroy, the
 * next call builds a new one with uid 0.
 */
class LocalClothCache private constructor() {
    /**
     * Maps a clothId to a JSON string, which maps a slot name to another JSON string of attachment
     * name to {slot_image}. It stays null until loadIndex runs, and saveSlotImage needs it loaded.
     */
    private var clothIndex: JSONObject? = null
    /**
     * 0 means there is no user: init, syncWardrobe and loadIndex skip loading when it is 0.
     */
    var uid: Long = 0
    /**
     * Stored without a uid prefix, so one index is shared by every user on the device.
     */
    private val indexKey = "localClothIndex"
    private val clothDirKey = "clothInfoDir"
    private val currentClothKey = "currentClothKey"
    private val redDotKey = "localClothRedDot"
    private val clothCountKey = "localClothCount"
    /**
     * Reads as true until init has cleared the cached data once and stored false.
     */
    private val firstEnterKey = "first_enter_version_470"
    /**
     * The last red-dot JSON read or written; saveClothFlags and saveSuitFlags merge into it, so
     * each keeps the array the other wrote.
     */
    private var redDotJson: String? = null
    /**
     * Keyed by clothId and replaced only by loadCurrentCloths; it is null until a non-empty list
     * has been stored for this uid and loaded.
     */
    var currentCloths: MutableMap<String, ClothModel>? = null
        private set
    /**
     * syncWardrobe sets this to a new empty map on every call.
     */
    var serverCloths: MutableMap<String, ClothModel>? = null
    /**
     * The value "1" means the red dot shows. loadRedDots replaces these maps with HashMaps, so
     * insertion order holds only until the first load.
     */
    private var suitFlags: MutableMap<String, String> = LinkedHashMap()
    private var clothFlags: MutableMap<String, String> = LinkedHashMap()
    /**
     * True when no worn list was stored for this uid at the start of syncWardrobe; it decides
     * whether attachment models are built.
     */
    private var needResetCloths = false

    /**
     * 网络请求回来判断是否需要更新资源/更换衣服
     */
    fun syncWardrobe(context: Context, wardrobe: List<WardrobeInfoBean>) {
        //本地上一次登录时服装有没有拉取到
        val cachedClothInfoJson: String = KeyValueStore.get("$uid" + "_" + currentClothKey, "")
        // An empty stored list means the previous login never saved wardrobe data, so models are
        // built for every extra attachment.
        needResetCloths = cachedClothInfoJson.isEmpty()

        val localWardrobeList = arrayListOf<ChangeClothModel>()
        val jsonArray = JSONArray()
        val newCloths = hashMapOf<String, ClothModel>()

        for(wardrobeInfo in wardrobe){
            // Each bean yields the JSON later stored as the worn list and the ClothModel used in
            // the comparison below.
            val jsonObject = ClothModel.parseWardrobeToJSONObject(wardrobeInfo)
            val cloth = ClothModel(context, jsonObject)
            for (extraAtta in wardrobeInfo.content!!){
                if (needResetCloths){
                    val attaPath = getSharedInstance().getAttachmentPath(wardrobeInfo.suitId, wardrobeInfo.clothId(), extraAtta.image, cloth.downloadUrl)
                    // The name must have at least five characters. substring(5) drops the first
                    // five, so a name of "slot_hat" gives "atta_hat".
                    val changeClothModel = ChangeClothModel(extraAtta.name, "atta_" + extraAtta.name!!.substring(5), wardrobeInfo.suitId, wardrobeInfo.clothId(), attaPath, wardrobeInfo.imageZip)
                    changeClothModel.imageName = extraAtta.image
                    changeClothModel.resetSlots = cloth.resetSlots
                    changeClothModel.extraAttachments = wardrobeInfo.extraAttachments()
                    localWardrobeList.add(changeClothModel)
                }
            }
            // Keyed by clothId, so for a duplicate clothId only the last bean's model is kept
            // here, while jsonArray keeps both.
            newCloths[cloth.clothId] = cloth
            jsonArray.put(jsonObject)
        }

        Logger.info("clothInfo: " + jsonArray + ' ' + (currentCloths == null))

        // This is written after the comparison below, so loadIndex first rebuilds currentCloths
        // from the previous login. When uid is 0, loadIndex returns early and currentCloths keeps
        // whatever it held.

        //加载请求回的衣柜数据，并生成currentCloths
        this.serverCloths = linkedMapOf()
        // loadIndex also calls loadRedDots, so any in-memory flags not yet saved are replaced by
        // the stored ones.
        this.loadIndex(context)

        var shouldThrowClothSyncEvent = false
        // When nothing was cached before, a sync is always requested.
        if (currentCloths == null) {
            shouldThrowClothSyncEvent = true
        } else {
            // The first clothId that breaks a match sets the flag: different map sizes, an id
            // missing from the cache, or a null or changed downloadUrl. For example, cache {a,b}
            // against server {a,b,c} stops at the first key because the sizes differ. An empty
            // server list leaves the flag false.
            for (clothId in newCloths.keys) {
                if (currentCloths!!.size == newCloths.size && currentCloths!!.containsKey(clothId)) {
                    val oldDownloadUrl = newCloths[clothId]?.downloadUrl
                    val newDownloadUrl = currentCloths!![clothId]?.downloadUrl
                    if (oldDownloadUrl != null && oldDownloadUrl == newDownloadUrl) {
                        continue
                    }
                }
                shouldThrowClothSyncEvent = true
                break
            }
        }
        // Stored only after the comparison, so the next loadCurrentCloths reads the server list.
        KeyValueStore.put("$uid" + "_" + currentClothKey, jsonArray.toString())
        if (uid != 0L) {
            // Skipped when uid is 0, although the list was still stored above under the "0_" key.
            loadCurrentCloths(context)
        }
        if (shouldThrowClothSyncEvent) {
            // The freshly loaded models go into serverCloths only when a sync is needed; otherwise
            // it stays empty.
            serverCloths?.putAll(getSharedInstance().currentCloths ?: emptyMap())
        }
        Logger.debug("time_line", "服务器衣服同步结束，通知假骨骼，shouldSyncCloth:$shouldThrowClothSyncEvent")
        val skeletonEvent = SkeletonEvent()
        skeletonEvent.isSyncCloth = shouldThrowClothSyncEvent
        // Posted on every call; isSyncCloth tells listeners whether the cloths changed.
        EventBus.getDefault().post(skeletonEvent)
    }


    /**
     * 获取衣服在本地存放的路径
     */
    fun getAttachmentPath(suitId: String?, clothId: String, attaName: String?, clothUrl: String?): String {
        // getClothFileDirectory creates the suit and cloth folders, so this call makes them even
        // when the file is missing.
        val filePath: String = getClothFileDirectory(suitId, clothId, clothUrl)
        if (filePath.isNotEmpty()){
            val attaPath = "$filePath/$attaName"
            // An empty result means the file is not on disk or a folder could not be made.
            if (File(attaPath).exists()) {
                return attaPath
            }
        }
        return ""
    }

    /**
     * 获取套装里衣服在本地的目录
     */
    fun getClothFileDirectory(suitId: String?, clothId: String, clothUrl: String?): String{
        val suitDir = getSuitDirectory(suitId)
        // 以下载地址最后一段的md5作为目录名
        val fileMd5 = Md5Utils.md5(clothUrl!!.split("/").toTypedArray().last())
        if (suitDir.isNotEmpty()) {
            val clothDir = "$suitDir/$clothId/$fileMd5"
            val clothDirFile  = File(clothDir)

            // A folder that already exists is returned unchecked; only a failed mkdirs gives an
            // empty path.
            if (!clothDirFile.exists() && !clothDirFile.mkdirs()) {
                Logger.info("获取套装里衣服id:（$clothId）的路径失败")
                return ""
            }
            return clothDir
        }
        return ""
    }


    /**
     * 获取衣服存放的根目录
     */
    fun getClothDirectory(context: Context): String{
        // The folder name is fixed, so every user's cloths share this root under filesDir.
        val filePath = context.filesDir.toString() + "/" + clothDirKey
        val file = File(filePath)
        return if (!file.exists() && !file.mkdirs()) {
            Logger.info("获取衣服在本地的路径失败")
            ""
        } else {
            filePath
        }
    }

    /**
     * 获取当前套在本地的路径
     */
    fun getSuitDirectory(suitId: String?): String{
        // Uses the application context. A null suitId gives a folder named "null" through the
        // string template.
        val dir = getClothDirectory(ZZApplication.c())
        if (dir.isNotEmpty()) {
            val suitDir = "$dir/$suitId"
            val suitFile = File(suitDir)
            return if (!suitFile.exists() && !suitFile.mkdirs()) {
                Logger.info("获取套装在本地的路径失败")
                ""
            } else {
                suitDir
            }
        }
        return ""
    }


    /**
     * 加载index、当前衣服和红点
     */
    private fun loadIndex(context: Context) {
        if (uid == 0L) {
            return
        }
        // The index key has no uid, while the count key is uid followed directly by its name, with
        // no underscore.
        val indexJson = KeyValueStore.get(indexKey, "")
        val localClothCount: Int = KeyValueStore.get("$uid" + clothCountKey, 0)
        try {
            // A malformed stored index is only logged, and clothIndex keeps its old value, which
            // is null on the first load.
            if (!TextUtils.isEmpty(indexJson)) {
                clothIndex = JSONObject(indexJson)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Only an empty stored value seeds a fresh {} index; a malformed value is not replaced
        // here.
        if (TextUtils.isEmpty(indexJson)) {
            val obj = JSONObject()
            KeyValueStore.put(indexKey, obj.toString())
            clothIndex = obj
        }
        // Both loads build their keys from the current uid, so uid must be set first.
        loadCurrentCloths(context)
        loadRedDots(context)
    }

    /**
     * 保存当前穿着的衣服数据
     */
    fun saveCurrentCloth(context: Context, newJsonArr: JSONArray, newClothIds: List<String>?) {
        // The whole array replaces the stored list, then currentCloths is rebuilt from it, so
        // memory matches storage.
        KeyValueStore.put("$uid" + "_" + currentClothKey, newJsonArr.toString())
        getSharedInstance().loadCurrentCloths(context)
    }

    /**
     * 给服装的部件设置图片名称
     */
    fun saveSlotImage(attaName: String, clothId: String, slotName: String, imageName: String) {
        // Each level is kept as a JSON string, not a nested object, so it is parsed from text and
        // written back as text. Changes stay in memory until saveIndex is called.
        try {
            val clothIndexJSONString = IModel.optString(clothIndex, clothId)
            val clothIndexJSON =
                if (clothIndexJSONString != null && !clothIndexJSONString.isEmpty()) JSONObject(clothIndexJSONString) else JSONObject()
            val slotIndexJSONString = IModel.optString(clothIndexJSON, slotName)
            val slotIndexJSON =
                if (slotIndexJSONString != null && !slotIndexJSONString.isEmpty()) JSONObject(
                    slotIndexJSONString
                ) else JSONObject()
            val imageIndexJSON = JSONObject()
            imageIndexJSON.put("slot_image", imageName)
            slotIndexJSON.put(attaName, imageIndexJSON.toString())
            clothIndexJSON.put(slotName, slotIndexJSON.toString())
            clothIndex!!.put(clothId, clothIndexJSON.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 存入index到 Disc
     */
    fun saveIndex() {
        // Writes all changes from saveSlotImage in one put.
        KeyValueStore.put(indexKey, clothIndex.toString())
    }

    /**
     * 保存当前衣服数量
     */
    fun saveClothCount(context: Context, count: Int) {
        // The count key is built the same way loadIndex reads it: uid followed directly by the key
        // name.
        KeyValueStore.put("$uid" + clothCountKey, count)
    }

    /**
     * 是否拥有当前衣服的红点
     */
    fun isClothFlagged(clothId: String): Boolean {
        // Only "1" counts; an id set to "0" and an absent id both give false.
        val value = clothFlags[clothId]
        return value != null && value == "1"
    }

    /**
     * 设置是否拥有当前衣服的红点
     */
    fun setClothFlag(clothId: String, flag: Boolean) {
        // Changes memory only; saveClothFlags persists it.
        clothFlags[clothId] = if (flag) "1" else "0"
    }

    /**
     * 保存当前衣服的红点
     */
    fun saveClothFlags() {
        try {
            val obj =
                if (redDotJson!!.isNotEmpty()) JSONObject(redDotJson) else JSONObject()
            val cloths = JSONArray()
            for (key in clothFlags.keys) {
                // Only ids flagged "1" are written, so ids set to "0" are absent after the next
                // load.
                if (clothFlags[key] == "1") cloths.put(key)
            }
            obj.put("cloth", cloths)
            redDotJson = obj.toString()
            KeyValueStore.put("$uid" + redDotKey, obj.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 去除当前衣服的红点
     */
    fun removeClothFlag(context: Context, clothId: String) {
        // Removing an id that is not flagged does nothing and writes nothing.
        if (isClothFlagged(clothId)) {
            clothFlags.remove(clothId)
            saveClothFlags()
        }
    }

    /**
     * 是否拥有当前套装的红点
     */
    fun isSuitFlagged(suitId: String): Boolean {
        val value = suitFlags[suitId]
        return value != null && value == "1"
    }

    /**
     * 设置是否拥有当前套装的红点
     */
    fun setSuitFlag(suitId: String, flag: Boolean) {
        suitFlags[suitId] = if (flag) "1" else "0"
    }

    /**
     * 保存当前套装的红点
     */
    fun saveSuitFlags(context: Context?) {
        try {
            val obj =
                if (!TextUtils.isEmpty(redDotJson)) JSONObject(redDotJson) else JSONObject()
            val suits = JSONArray()
            // Writes every key in suitFlags whatever its value, and loadRedDots reads back each
            // written id as "1".
            for (key in suitFlags.keys) {
                suits.put(key)
            }
            obj.put("suit", suits)
            redDotJson = obj.toString()
            KeyValueStore.put("$uid" + redDotKey, obj.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 去除当前套装的红点
     */
    fun removeSuitFlag(context: Context, suitId: String) {
        if (isSuitFlagged(suitId)) {
            suitFlags.remove(suitId)
            saveSuitFlags(context)
        }
    }

    /**
     * 加载红点
     */
    fun loadRedDots(context: Context) {
        redDotJson = KeyValueStore.get("$uid" + redDotKey, "")
        // Both maps are reset before parsing, so an empty or unreadable stored value leaves no
        // flags.
        suitFlags = hashMapOf()
        clothFlags = hashMapOf()
        if (TextUtils.isEmpty(redDotJson)) {
            return
        }
        try {
            val obj = JSONObject(redDotJson)
            val suits = IModel.optJSONArray(obj, "suit")
            val cloths = IModel.optJSONArray(obj, "cloth")
            for (i in 0 until suits.length()) {
                // Entries are cast to String; the catch below handles only JSONException.
                val key = suits[i] as String
                suitFlags[key] = "1"
            }
            for (i in 0 until cloths.length()) {
                val key = cloths[i] as String
                clothFlags[key] = "1"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 加载上一次登录时拉去的最新衣柜数据
     */
    fun loadCurrentCloths(context: Context) {
        val clothInfoJson = KeyValueStore.get("$uid" + "_" + currentClothKey, "")
        // An empty stored list returns early and leaves currentCloths as it was.
        if (TextUtils.isEmpty(clothInfoJson)) {
            return
        }
        Logger.info("loadCurrentCloth: $clothInfoJson")
        try {
            val clothArray = JSONArray(clothInfoJson)
            // A new map replaces the old one, so cloths missing from the array drop out, and an
            // empty array gives an empty map that is not null.
            currentCloths = HashMap()
            if (clothArray.length() > 0) {
                for (i in 0 until clothArray.length()) {
                    val jsonObj = clothArray[i] as JSONObject
                    val cloth = ClothModel(context, jsonObj)
                    currentCloths!![cloth.clothId] = cloth
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the ids of current cloths whose kind is not empty, in HashMap order. It returns an
     * empty list when currentCloths is null.
     */
    fun getClothIds(): List<String> {
        val clothIds = arrayListOf<String>()
        val currentClothes = getSharedInstance().currentCloths
        if (currentClothes != null) {
            for (key in currentClothes.keys) {
                val cloth = currentClothes[key]
                if (cloth!!.kind.isEmpty()) {
                    continue
                }
                clothIds.add(cloth.clothId)
            }
        }
        return clothIds
    }

    /**
     * 网络请求 保存最新的新进来的衣服
     */
    private fun postClothes(clothList: List<Map<String, ClothModel>>, kinds: List<String>) {
        // Building the body also stores it as the local worn list through buildUploadJson, before
        // the request is sent.
        val args = TreeMap<String, Any>()
        val contentStr = buildUploadJson(clothList, kinds)
        args["content"] = contentStr
        val request: ApiRequest<Response_saveWardrobe> = ApiClient.getInstance().getService().saveUserWatchWardrobe(args)
        request.showLoading = true
        request.execute()
    }


    /**
     * 保存衣服数据到本地
     */
    fun buildUploadJson(clothList: List<Map<String, ClothModel>>, kinds: List<String>): String {
        // clothList and kinds are parallel lists, and kinds needs at least as many entries. Entry
        // i is looked up by kinds[i], with the map's first value as a fallback; an empty map fails
        // at cloth!!.
        val jsonArr = JSONArray()
        val newClothIds = arrayListOf<String>()
        val n = clothList.size
        for (i in 0 until n) {
            val clothMap = clothList[i]
            var cloth = clothMap[kinds[i]]
            if (cloth == null) {
                val iterator = clothMap.values.iterator()
                if (iterator.hasNext()) {
                    cloth = iterator.next()
                }
            }
            val obj = cloth!!.toLocalJSONObject()
            val newClothId = cloth.clothId
            Logger.info("上传衣服：" + newClothId + " kind" + cloth.kind)
            newClothIds.add(newClothId)
            jsonArr.put(obj)
        }

        // The local list and currentCloths are updated here, before postClothes executes the
        // request.
        getSharedInstance().saveCurrentCloth(ZZApplication.c(), jsonArr, newClothIds)
        return jsonArr.toString()
    }

    /**
     * 初始化本地衣服数据
     */
    fun init(context: Context) {

        uid = GlobalUtils.instance.getUserId()
        val gender = GlobalUtils.instance.gender
        val isFirstEnterBigVersion: Boolean = KeyValueStore.get(firstEnterKey, true)
        // On tablets the clear is skipped and the flag stays true, so it is checked again on every
        // init.
        if (isFirstEnterBigVersion && !FeatureFlags.tabletUtils.isTablet()) {
            Logger.info("time_line", "tryToInit, first enter 4.7, clear local cloth")
            clearAll()
            KeyValueStore.put(firstEnterKey, false)
        }

        // Loading needs a user and a gender of at least 0; otherwise the in-memory fields keep
        // their values.
        if (uid != 0L && gender >= 0) {
            loadIndex(context)
        }
    }

    /**
     * Same as clearAll.
     */
    fun resetAll() {
        clearAll()
    }

    /**
     * 重置所有的服装数据
     */
    fun clearAll() {
        // Clears the stored values under the current uid and the shared index key. The in-memory
        // clothIndex and redDotJson keep their values until release or the next load.
        currentCloths?.clear()
        suitFlags.clear()
        clothFlags.clear()
        KeyValueStore.put("$uid" + "_" + currentClothKey, "")
        KeyValueStore.put(indexKey, "")
        KeyValueStore.put("$uid" + clothCountKey, 0)
        KeyValueStore.put("$uid" + redDotKey, "")
    }

    /**
     * 释放单例和当前衣服数据
     */
    fun destroy() {
        // Drops the singleton, so the next getSharedInstance builds a new cache with uid 0; a
        // reference already held still points at this object.
        currentCloths = null
        suitFlags = HashMap()
        clothFlags = HashMap()
        instance = null
    }

    /**
     * 初始化一些变量
     */
    fun release() {
        //本地存放的衣服数据
        clothIndex = null
        // Unlike destroy, this keeps the instance as the shared one. It sets uid to 0 and drops
        // the loaded data, but serverCloths keeps its value.
        uid = 0
        redDotJson = null
        needResetCloths = false
        currentCloths = null
        suitFlags = linkedMapOf()
        clothFlags = linkedMapOf()

    }

    /**
     * 穿上奖励里的衣服
     */
    fun postClothesTo(
        awards: List<Response_checkDate.AwardsBean>?,
        callback: (() -> Unit)?,
        onResult: ((Boolean) -> Unit)?,
        event: ChangeClothEvent? = null
    ) {
        // Null or empty awards show a toast and report false, and no events are posted.
        if (awards.isNullOrEmpty()) {
            ToastHelper.show("衣服数据出错")
            onResult?.invoke(false)
            return
        }

        val wearList = mutableListOf<WardrobeInfoBean>() //穿上的衣服
        // Taken before any award is applied, so it lists the ids worn before this change.
        val clothIds = getClothIds()  //全部衣服的clothid

        val extraAttachmentList = mutableListOf<WardrobeInfoBean.ExtraAttachments>() //装饰
        val clothMaps = mutableListOf<Map<String, ClothModel>>() //List<Map<kind,衣服>>
        val kinds = mutableListOf<String>() //List<kind>
        val downloadList = mutableListOf<ClothModel>()  //需要下载的衣服

        awards.forEach { wardrobeListBean ->
            if (wardrobeListBean.awardType == "wardrobe"){
                val awardsInfo = wardrobeListBean.awardInfo
                val wearInfo = awardsInfo.wardrobeInfo
                // Written straight into the shared map; it persists only when saveSuitFlags is
                // called later.
                getSharedInstance().suitFlags[wearInfo.suitId!!] = "1" //设置红点

                val page = GlobalUtils.instance.getUserPage()
                if (page != null) {
                    // Adds one to the user page's count for each wardrobe award.
                    page.wardrobeNum = page.wardrobeNum + 1
                }

                wearList.add(wearInfo) //穿上的衣服

                val cloth = ClothModel(ZZApplication.c(), wearInfo)
                Logger.info("穿上 : ${cloth.kind}${cloth.clothId}")
                // Each award gets its own one-entry map keyed by kind, and kinds gets the same
                // kind at the same index, which matches buildUploadJson's parallel lookup.
                val clothMap = HashMap<String, ClothModel>()
                clothMap[wearInfo.kind!!] = cloth
                clothMaps.add(clothMap)
                kinds.add(wearInfo.kind!!)
                if (!cloth.extraAttachments.isNullOrEmpty()) {
                    extraAttachmentList.addAll(cloth.extraAttachments)
                }
                // Copies each model's image name onto the extra attachment with the same
                // attachment name before any download starts.
                bindImages(cloth.extraAttachments, cloth.attachmentList)

                //没下载
                if (cloth.needDownload) {
                    downloadList.add(cloth)
                }
            }
        }

        // Deferred so it can run after downloads, or at once when nothing needs downloading.
        val action = Runnable{
            //换装
            postClothes(clothMaps, kinds)
            // An event passed in is reused, and its two lists are overwritten below.
            val changeClothEvent = event ?: ChangeClothEvent(ZZApplication.c(), wearList)
            // Holds the ids worn before the change, taken from clothIds above.
            changeClothEvent.needResetCloths = clothIds //所有的clothid
            changeClothEvent.needResetExtraAtta = extraAttachmentList

            Logger.warn("ChangeClothEvent_1")
            GlobalUtils.instance.getUserPage()?.wardrobe = wearList

            //通知换衣OK
            EventBus.getDefault().post(changeClothEvent)
            val changeSkeleton = SkeletonEvent()
            changeSkeleton.isReloadCloth = true
            EventBus.getDefault().post(changeSkeleton)
            onResult?.invoke(true)
        }

        // Otherwise RunnableAction wraps the action for the downloader, and ClothListConsumer,
        // which ignores its list, fills the other callback; when each runs depends on
        // ClothDownloader.
        if (downloadList.size == 0){
            action.run()
        }
        else{
            ClothDownloader.downloadClothes(downloadList, RunnableAction(action), ClothListConsumer)
        }
    }

    /**
     * 根据衣柜数据生成以clothId为key的衣服
     */
    fun buildClothMap(context: Context, awards: List<WardrobeInfoBean>?): Map<String, ClothModel>? {
        // Returns null only for null input; an empty list gives an empty map.
        if (awards == null) {
            return null
        } else {
            val attaList = arrayListOf<ChangeClothModel>()
            val jsonArray = JSONArray()
            val newCloths = hashMapOf<String, ClothModel>()

            for (wardrobeInfo in awards) {
                val jsonObject = ClothModel.parseWardrobeToJSONObject(wardrobeInfo)
                val cloth = ClothModel(context, jsonObject)

                // Unlike syncWardrobe, this builds attachment models for every bean regardless of
                // needResetCloths. getAttachmentPath creates folders along the way.
                for (extraAtta in wardrobeInfo.content!!){
                    val attaPath = getSharedInstance().getAttachmentPath(wardrobeInfo.suitId, wardrobeInfo.clothId(), extraAtta.image, cloth.downloadUrl)
                    val changeClothModel = ChangeClothModel(extraAtta.name, "atta_" + extraAtta.name!!.substring(5), wardrobeInfo.suitId, wardrobeInfo.clothId(), attaPath, wardrobeInfo.imageZip)
                    changeClothModel.imageName = extraAtta.image
                    changeClothModel.resetSlots = cloth.resetSlots
                    changeClothModel.extraAttachments = wardrobeInfo.extraAttachments()
                    attaList.add(changeClothModel)
                }
                newCloths[cloth.clothId] = cloth
                Logger.info("syncCloth: ${cloth.type} resetSlots: ${cloth.resetSlots}")
                jsonArray.put(jsonObject)
            }

            Logger.info("clothInfo: " + jsonArray)
            return newCloths
        }
    }


    companion object {
        private var instance: LocalClothCache? = null

        /**
         * Synchronized so that concurrent first calls create a single instance.
         */
        @JvmStatic
        @Synchronized
        fun getSharedInstance(): LocalClothCache {
            if (instance == null) {
                instance = LocalClothCache()
            }
            return instance!!
        }

        /** The shared cache under the name most callers use. */
        @JvmStatic
        fun getInstance(): LocalClothCache = getSharedInstance()

        /**
         * Each attachment name takes the image of the first model whose attachmentName matches it;
         * names with no match are left alone. A null list does nothing.
         */
        @JvmStatic
        fun bindImages(extraAttachments: List<WardrobeInfoBean.ExtraAttachments>?, attachmentList: List<ChangeClothModel>?){
            if (extraAttachments != null && attachmentList != null) {
                for (extraAtta in extraAttachments) {
                    for (atta in extraAtta.attachments) {
                        for (changeClothModel in attachmentList) {
                            if (atta == changeClothModel.attachmentName) {
                                extraAtta.setImageForAtta(atta, changeClothModel.imageName)
                                break
                            }
                        }
                    }
                }
            }
        }

        /**
         * The search stops at the first content entry with a matching name. If its image is null,
         * nothing is set, and later entries with that name are never checked.
         */
        fun bindContentImages(extraAttachments: List<WardrobeInfoBean.ExtraAttachments>, content: List<WardrobeInfoBean.ContentBean>){
            for (extraAtta in extraAttachments) {
                for (atta in extraAtta.attachments) {
                    for (contentBean in content) {
                        if (atta == contentBean.name) {
                            if (contentBean.image != null){
                                extraAtta.setImageForAtta(atta, contentBean.image!!)
                            }
                            break
                        }
                    }
                }
            }
        }
    }
}
