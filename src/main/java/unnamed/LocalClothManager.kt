/*
 * Builds and checks a directory tree under the app's files directory, laid out as
 * clothInfoDir/suitId/clothId/fileName, and turns server wardrobe lists into ClothModel maps. Each
 * path getter calls the one above it, so a mkdirs failure at any level comes back as an empty
 * string, and callers must check isNotEmpty before use. getClothFile returns a path only for a
 * file that already exists, and convertWardrobeList uses it as each ChangeClothModel's image
 * source. The companion binds image names onto ExtraAttachments by matching attachment names
 * against ChangeClothModel or content lists.
 */
package unnamed

import android.content.Context
import com.ralrelio.zzq.main.App
import com.ralrelio.zzq.model.skeleton.ChangeClothModel
import com.ralrelio.zzq.model.skeleton.ClothModel
import com.ralrelio.zzq.model.skeleton.WardrobeInfoBean
import java.io.File
import org.json.JSONArray

class LocalClothManager {
    private var clothMap: Map<String, ClothModel>? = null
    private val localClothIndexKey = "localClothIndex"
    private val clothInfoDirKey = "clothInfoDir"
    private val currentClothKey = "currentClothKey"
    private val localClothRedDotKey = "localClothRedDot"
    private val localClothCountKey = "localClothCount"
    private var clothList: Map<String, Float?> = mutableMapOf()
    private var redDotFlag: Map<String, Float?> = mutableMapOf()

    fun getClothMap(): Map<String, ClothModel>? {
        return clothMap
    }

    /**
     * Returns "<filesDir>/clothInfoDir" and creates it when absent. A failed mkdirs gives "",
     * which getSuitDir and the getters below it treat as having no storage.
     */
    fun getClothRootDir(context: Context): String {
        var path = "${context.filesDir}/$clothInfoDirKey"
        val dir = File(path)
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Logger.log("获取衣服在本地的路径失败")
                path = ""
            }
        }
        return path
    }

    /**
     * The string template turns a null suitId into the segment "null", so a null suit id resolves
     * to ".../clothInfoDir/null". App.appContext!! throws when the app context is not set yet.
     */
    fun getSuitDir(suitId: String?) : String {

        val context = App.appContext!!
        val clothRoot = getClothRootDir(context)
        if (clothRoot.isNotEmpty()) {
            val path = "${clothRoot}/$suitId"
            val dir = File(path)
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Logger.log("获取套装在本地的路径失败")
                    return ""
                }
            }
            return path
        }
        return ""
    }

    /**
     * For suit "s1" and cloth "c2" this gives "<filesDir>/clothInfoDir/s1/c2". Both directory
     * levels are created as a side effect, even when the caller only wants to read.
     */
    fun getClothDir(suitId: String?, clothId: String) : String {
        val suitDir = getSuitDir(suitId)
        if (suitDir.isNotEmpty()) {
            val path = "${suitDir}/$clothId"
            val dir = File(path)
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Logger.log("获取套装里衣服id:（$clothId）的路径失败")
                    return ""
                }
            }
            return path
        }
        return ""
    }

    /**
     * Unlike the directory getters, nothing is created at this level. The full path comes back
     * only when the file already exists; a missing file or a failed parent directory gives "". A
     * null fileName becomes the segment "null".
     */
    fun getClothFile(suitId: String?, clothId: String, fileName: String?): String {
        val clothDir = getClothDir(suitId, clothId)
        if (clothDir.isNotEmpty()) {
            val path = "${clothDir}/$fileName"
            val file = File(path)
            if (file.exists()) {
                return path
            }
        }
        return ""
    }

    companion object {
        private var instance: LocalClothManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): LocalClothManager {
            if (instance == null) {
                instance = LocalClothManager()
            }
            return instance!!
        }
        // 绑定扩展附件的图片
        @JvmStatic
        fun syncAttachments(
            extraAttachments: List<WardrobeInfoBean.ExtraAttachments>?,
            changeClothModels: List<ChangeClothModel>?
        ) {
            bindAttachmentImages(extraAttachments, changeClothModels)
        }

        /**
         * For each attachment name in each ExtraAttachments, the first ChangeClothModel whose
         * attachmentName matches supplies its imageName, and the break ignores any later matches.
         * When either list is null, nothing is bound.
         */
        private fun bindAttachmentImages(
            extraAttachments: List<WardrobeInfoBean.ExtraAttachments>?,
            changeClothModels: List<ChangeClothModel>?
        ) {
            /*!!! 这里会对传入的 attachments 进行图片的绑定 !!!*/

            if (extraAttachments == null || changeClothModels == null) {
                return
            }

            for (item in extraAttachments) {
                for (attaName in item.attachments) {
                    for (model in changeClothModels) {
                        if (attaName == model.attachmentName) {
                            item.setImageForAtta(
                                attaName,
                                model.imageName
                            )
                            break
                        }
                    }
                }
            }
        }

        /**
         * Works like bindAttachmentImages but matches on ContentBean.name. The first bean with a
         * matching name ends the search even when its image is null, so a later bean with the same
         * name is never used.
         */
        fun bindContentImages(
            extraAttachments: List<WardrobeInfoBean.ExtraAttachments>,
            content: List<WardrobeInfoBean.ContentBean>
        ) {
            /*!!! 这里会对传入的 attachments 进行图片的绑定 !!!*/
            for (item in extraAttachments) {
                for (attaName in item.attachments) {
                    for (bean in content) {
                        if (attaName == bean.name) {
                            bean.image?.let {
                                item.setImageForAtta(
                                    attaName,
                                    bean.image!!
                                )
                            }
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Each wardrobe entry is parsed to JSON and wrapped in a ClothModel, and one ChangeClothModel
     * is built per content item. The returned map is keyed by clothId, so a later entry with the
     * same id replaces an earlier one. A null list returns null; a null content list throws at
     * content!!.
     */
    fun convertWardrobeList(context: Context, list: List<WardrobeInfoBean>?): Map<String, ClothModel>? {
        if (list == null) {
            return null
        }
        val tempClothList = mutableListOf<ChangeClothModel>()
        val clothInfoArr = JSONArray()
        val map = HashMap<String, ClothModel>()
        for (i in 0 until list.size) {
            val wardrobeInfo = list[i]
            val clothInfo = ClothModel.parseWardrobeToJSONObject(wardrobeInfo)

            // 预处理本地数据
            val sm = ClothModel(context, clothInfo)
            // 把content里的所有图片解析出来到 tempClothList 里

            for (item in wardrobeInfo.content!!) {
                // 文件已存在时取其本地路径，否则为空
                val imgSrc = getInstance()!!.getClothFile(wardrobeInfo.suitId, wardrobeInfo.clothId(), item.image)
                // The attachment name drops the first five characters of item.name, so "xxxxxhead"
                // becomes "atta_head". Names shorter than five characters throw, and a null name
                // throws at !!.
                val model = ChangeClothModel(
                    item.name,
                    "atta_${item.name!!.substring(5)}",
                    wardrobeInfo.suitId,
                    wardrobeInfo.clothId(),
                    imgSrc
                )
                model.imageName = item.image
                // Every ChangeClothModel from this entry shares the entry's resetSlots and its
                // extraAttachments list.
                model.resetSlots = sm.resetSlots
                model.extraAttachments = wardrobeInfo.extraAttachments()
                tempClothList.add(model)

            }

            map[sm.clothId] = sm
            Logger.log("syncCloth: ${sm.type} resetSlots: ${sm.resetSlots}")
            // The collected JSON array is only logged after the loop and is not returned.
            clothInfoArr.put(clothInfo)

        }

        Logger.log("clothInfo: $clothInfoArr")
        return map
    }
}
