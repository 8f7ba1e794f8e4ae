/*
 * Dresses a Spine skeleton by swapping the textures behind its attachments, and puts the original
 * images back when clothes are reset. init() loads the atlas and skeleton data for the current
 * gender, records slot indices, and replays any change parked before it ran. onChangeClothEvent()
 * turns events into ChangeAttaModel lists. applyChangeAttachments() loads their textures through
 * ClothTextureLoader and hands the swap to the registered runner. The textures map holds the
 * current image per attachment name and originTextures the first region seen per name. Replaced
 * textures wait in the recycle list until recycleTextures() or dispose() frees them.
 */
package com.ralrelio.xiaodupi.utils.skeleton

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap
import com.ralrelio.xiaodupi.model.ChangeClothModel
import com.ralrelio.xiaodupi.model.ClothModel
import com.ralrelio.xiaodupi.model.OriginTextureInfo
import com.ralrelio.xiaodupi.model.event.ChangeClothEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import java.util.Timer
import java.util.TimerTask
import kotlin.experimental.xor
import unnamed.EnvConfig
import unnamed.FeatureFlags
import unnamed.LocalClothCache
import unnamed.Logger
import unnamed.PerfTracer
import unnamed.Md5Utils as StringUtils
import unnamed.GlobalUtils
import com.badlogic.gdx.Gdx
import com.esotericsoftware.spine.SkeletonBinary
import io.reactivex.functions.Consumer
import com.esotericsoftware.spine.SkeletonData
import io.reactivex.functions.Function
import com.esotericsoftware.spine.SkeletonJson
import io.reactivex.Observable
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.esotericsoftware.spine.Skin
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.esotericsoftware.spine.SlotData
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.glutils.FileTextureData
import com.esotericsoftware.spine.Animation
import com.esotericsoftware.spine.attachments.MeshAttachment
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.esotericsoftware.spine.attachments.RegionAttachment

object SkeletonUtils {
    /**
     * One attachment change: which slot and attachment, the cloth it belongs to, the image path to
     * load, and whether that image is a bundled default (isEmptyImage true) or a cloth file
     * XOR-decoded with a key derived from originZipUrl. As a data class, == compares all eight
     * constructor values, and the extra-attachment dedup in onChangeClothEvent relies on that.
     */
    data class ChangeAttaModel(
        var slotName: String?,
        var attachmentName: String,
        var suitId: String?,
        var clothId: String?,
        var showType: String?,
        var imageLocalPath: String?,
        var isEmptyImage: Boolean,
        var originZipUrl: String
    ) : Parcelable {

        /**
         * Only logs. The file name is the last path segment with ".png" removed
         * case-insensitively, so "/x/atta_hat.png" logs as "atta_hat". split always yields at
         * least one element, so the last index is valid, and a null path logs null.
         */
        init {
            var name: String? = null
            val strs: List<String>? = imageLocalPath?.split("/")
            if (strs != null) {
                name = strs[strs.size - 1]
                name = name.replace(".png", "", true)
            }
            Logger.d("skeletonLog", "$slotName \t $attachmentName \t $name")
        }

        /**
         * Reads the fields in the same order writeToParcel writes them. A null attachmentName or
         * originZipUrl comes back as an empty string, and the flag byte maps 0 to false and
         * anything else to true.
         */
        constructor(`in`: Parcel) : this(
            `in`.readString(),
            `in`.readString() ?: "",
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readByte() != 0.toByte(),
            `in`.readString() ?: ""
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(slotName)
            dest.writeString(attachmentName)
            dest.writeString(suitId)
            dest.writeString(clothId)
            dest.writeString(showType)
            dest.writeString(imageLocalPath)
            dest.writeByte((if (isEmptyImage) 1 else 0).toByte())
            dest.writeString(originZipUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "ChangeAttaModel(slotName=$slotName, attachmentName=$attachmentName, suitId=$suitId, clothId=$clothId, showType=$showType, imageLocalPath=$imageLocalPath, isEmptyImage=$isEmptyImage, originZipUrl=$originZipUrl)"
        }

        /**
         * Because the companion is named CREATOR, Kotlin exposes it as the static CREATOR field
         * that Android's Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<ChangeAttaModel> {
            override fun createFromParcel(`in`: Parcel): ChangeAttaModel {
                return ChangeAttaModel(`in`)
            }

            override fun newArray(size: Int): Array<ChangeAttaModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Atlas of the current gender's skeleton, created in init() and disposed in dispose(); reset()
     * only drops the reference.
     */
    private var skeleton: TextureAtlas? = null
    var skeletonData: SkeletonData? = null
        private set
    private var skeletonBinary: SkeletonBinary? = null
    private var skeletonJson: SkeletonJson? = null
    /**
     * Set only at the end of a successful init() and cleared by reset(). While false, change
     * requests are parked and createDefaultAttachments returns nothing.
     */
    private var initialized = false
    /**
     * Set true when a request arrives before init() and when a sync request completes; only
     * reset() sets it back to false.
     */
    var changeFinished = false
        private set //初始化后换装成功
    /**
     * Only the most recent request made before init() is kept; init() applies it and then clears
     * it.
     */
    private var pendingModels: List<ChangeAttaModel>? = null
    /**
     * 1 from the moment textures finish loading until the runner's block has applied them; 0
     * otherwise, including after an empty sync request.
     */
    var changeState = 0
        private set
    /**
     * Always false, so the JSON paths and the SkeletonJson branch in init() are never taken.
     */
    private val useJson = false
    private var onChangeDone: Runnable? = null
    /**
     * Receives the block that edits the attachments and decides when it runs. With no runner set,
     * loaded textures are never applied, no callback fires and changeState stays 1.
     */
    private var changeRunner: ((() -> Unit) -> Unit)? = null
    private var changeCallback: (() -> Unit)? = null
    /**
     * Slot name to slot index, filled from skeletonData in init(). restoreDefaultAttachment needs
     * the slot to be present here.
     */
    private var slotIndexMap: MutableMap<String, Int> = LinkedHashMap()
    /**
     * Cloth id to the attachment names that cloth has changed, filled by changeAttaTexture.
     * collectDefaultAttachments reads it to find what to restore when a cloth is reset. Names are
     * only added, and only reset() empties it.
     */
    private var defaultAttachments: MutableMap<String, MutableList<String>> =
        mutableMapOf()
    /**
     * Attachment name to the region it had before its first change. Later changes do not overwrite
     * an existing entry, so a restore returns to the skeleton's own image, not a previous cloth.
     */
    private var originTextures: MutableMap<String, OriginTextureInfo> = mutableMapOf()
    /**
     * Attachment name to the texture ClothTextureLoader last loaded for it. The apply loop only
     * changes attachments that have an entry here.
     */
    private val textures: MutableMap<String, Texture> = mutableMapOf()
    private var animations = mutableListOf<String>()
    /**
     * Entries taken out of textures wait here until recycleTextures() calls dispose() on them.
     * dispose() does this first.
     */
    private val recycleTextures: MutableList<Texture> = mutableListOf()

    /**
     * Gender 1 picks the boy directory and any other value the girl one. With useJson false,
     * binary mode picks xdp/skeleton/<gender>/binary and otherwise the watch binary directory.
     * Example: gender 0 with binary mode off gives xdp/skeleton/watch/binary/girl/skeleton.atlas.
     */
    val atlasPath: String
        get() = if (GlobalUtils.instance.gender == 1) {
            if (useJson) {
                "xdp/skeleton/boy/json/skeleton.atlas"
            } else {
                if (FeatureFlags.TabletUtils.isBinaryMode()) "xdp/skeleton/boy/binary/skeleton.atlas" else "xdp/skeleton/watch/binary/boy/skeleton.atlas"
            }
        } else {
            if (useJson) {
                "xdp/skeleton/girl/json/skeleton.atlas"
            } else {
                if (FeatureFlags.TabletUtils.isBinaryMode()) "xdp/skeleton/girl/binary/skeleton.atlas" else "xdp/skeleton/watch/binary/girl/skeleton.atlas"
            }
        }
    /**
     * Uses the same gender and mode rules as atlasPath, so the .skel and the .atlas always come
     * from the same directory.
     */
    val skeletonDataPath: String
        get() = if (GlobalUtils.instance.gender == 1) {
            if (useJson) {
                "xdp/skeleton/boy/json/skeleton.json"
            } else {
                if (FeatureFlags.TabletUtils.isBinaryMode()) "xdp/skeleton/boy/binary/skeleton.skel" else "xdp/skeleton/watch/binary/boy/skeleton.skel"
            }
        } else {
            if (useJson) {
                "xdp/skeleton/girl/json/skeleton.json"
            } else {
                if (FeatureFlags.TabletUtils.isBinaryMode()) "xdp/skeleton/girl/binary/skeleton.skel" else "xdp/skeleton/watch/binary/girl/skeleton.skel"
            }
        }

    /**
     * Builds one model for each attachment name of each extra-attachment group, each bound to that
     * group's slot. Cloth identity comes from the first non-null of clothModel, wardrobeInfoBean
     * and changeClothModel; if all three are null, the !! throws. Names with no image file are
     * logged and skipped.
     */
    fun buildExtraAttachmentModels(
        extraAttachments: List<WardrobeInfoBean.ExtraAttachments>?,
        clothModel: ClothModel?,
        wardrobeInfoBean: WardrobeInfoBean?,
        changeClothModel: ChangeClothModel?
    ): List<ChangeAttaModel> {
        if (extraAttachments == null || extraAttachments.isEmpty()) {
            return ArrayList()
        }
        val models: MutableList<ChangeAttaModel> = ArrayList()

        for (i in extraAttachments.indices) {
            val extraAttachmentsItem = extraAttachments[i]
            val suitId: String
            val clothId: String
            val clothShowType: String?
            if (clothModel != null) {
                suitId = clothModel.suitId
                clothId = clothModel.clothId
                clothShowType = clothModel.type
            } else if (wardrobeInfoBean != null) {
                suitId = wardrobeInfoBean.suitId!!
                clothId = wardrobeInfoBean.clothId()
                clothShowType = wardrobeInfoBean.showType
            } else {
                suitId = changeClothModel!!.suitId
                clothId = changeClothModel.clothId
                clothShowType = changeClothModel.showType
            }
            for (j in extraAttachmentsItem.attachments.indices) {
                val attachName = extraAttachmentsItem.attachments[j]

                val fileName = extraAttachmentsItem.imageForAttachment(attachName)
                if (TextUtils.isEmpty(fileName)) {
                    Logger.log("changeExtraAttachmentAtSlot 额外附件名称获取失败")
                    continue
                }
                // The zip URL uses a different priority: changeClothModel, then
                // clothModel.downloadUrl, then wardrobeInfoBean.imageZip, and finally an empty
                // string. With both clothModel and changeClothModel given, identity comes from
                // clothModel but the URL comes from changeClothModel.
                var originZipUrl: String? = null
                if (changeClothModel != null) {
                    originZipUrl = changeClothModel.originZipUrl
                }
                if (originZipUrl == null && clothModel != null) {
                    originZipUrl = clothModel.downloadUrl
                }
                if (originZipUrl == null && wardrobeInfoBean != null) {
                    originZipUrl = wardrobeInfoBean.imageZip
                }
                if (originZipUrl == null) {
                    originZipUrl = ""
                }
                // The same URL is used for the cache lookup and stored in the model, where
                // ClothTextureLoader later derives the decode key from it.
                val path: String? = LocalClothCache.getSharedInstance().getAttachmentPath(
                    suitId, clothId,
                    fileName, originZipUrl
                )
                models.add(
                    ChangeAttaModel(
                        extraAttachmentsItem.slot, attachName, suitId,
                        clothId, clothShowType, path, false, originZipUrl
                    )
                )
            }
        }
        return models
    }

    /**
     * Release order: the recycle list, current entries, captured original regions, then the
     * skeleton. Both maps are emptied. A failure in Texture.clearAllTextures is printed and ignored so gc still runs.
     */
    fun dispose() {
        recycleTextures()
        for (texture in textures.values) {
            texture.dispose()
        }
        textures.clear()
        // These are the regions captured before each first change. Once they are freed and the map
        // is cleared, restores only log a failure until changeAttaTexture captures new ones.
        for ((_, originTextureInfo) in originTextures) {
            val originTextureRegion = originTextureInfo.originTextureRegion
            if (originTextureRegion != null) {
                originTextureRegion.texture?.dispose()
            }
        }
        originTextures.clear()
        if (skeleton != null) {
            skeleton?.dispose()
        }
        try {
            Texture.clearAllTextures(Gdx.app)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Runtime.getRuntime().gc()
    }

    /**
     * Does nothing while Gdx.gl is null. initialized stays false, so change requests keep being
     * parked.
     */
    fun init(context: Context?) {
        if (Gdx.gl == null) {
            return
        }
        Logger.log("time_line", "初始化骨骼 - begin: gender: " + GlobalUtils.instance.gender)
        // Both paths are read from the gender at call time, so switchGender() has to run before
        // init() for another gender's files to load.
        skeleton = TextureAtlas(Gdx.files.internal(atlasPath))
        val userPageStore: GlobalUtils = GlobalUtils.instance
        // Example: density 1.5 gives 1.5 / 0.75 * 0.67 = 1.34, twice the base scale of 0.67.
        val scaleLog =
            userPageStore.getDensity(context!!) / 0.75f * 0.67f //随着dpi的变化，缩小骨骼的比例，当dpi正常时，保持当前的比例0.67
        if (useJson) {
            skeletonJson = SkeletonJson(skeleton)
            skeletonJson!!.setScale(scaleLog)
            skeletonData = skeletonJson!!.readSkeletonData(Gdx.files.internal(skeletonDataPath))
        } else {
            skeletonBinary = SkeletonBinary(skeleton)
            skeletonBinary!!.setScale(scaleLog)
            skeletonData = skeletonBinary!!.readSkeletonData(Gdx.files.internal(skeletonDataPath))
        }
        // The index stored per slot name is what Skin.getAttachment needs in changeAttaTexture and
        // restoreDefaultAttachment.
        for (i in 0 until skeletonData!!.slots.size) {
            val slotData: SlotData = skeletonData!!.slots.get(i)
            slotIndexMap[slotData.name] = slotData.index
            Logger.d(
                "skeletonLog",
                "slotIndexMap: " + slotData.name + " => " + slotData.index
            )
        }

        for (i in 0 until skeletonData!!.animations.size) {
            val animation: Animation = skeletonData!!.animations.get(i)
            animations.add(animation.name)
        }
        // Must be set before replaying pendingModels; otherwise applyChangeAttachments would park
        // the same list again.
        initialized = true
        Logger.log("animations: $animations")
        if (pendingModels != null) changeAttachments(
            pendingModels!!
        )
        pendingModels = null
        Logger.log("time_line", "初始化骨骼 - end")
    }

    /**
     * Clamps the gender into 0..1, so -2 becomes 0 and 5 becomes 1. It then frees GPU resources
     * through dispose() and clears the slot and animation lookups. initialized, skeletonData and
     * defaultAttachments are not touched here; the new gender's files only load on the next
     * init().
     */
    fun switchGender(context: Context?, gender: Int) {
        val deviceState: GlobalUtils =
            GlobalUtils.instance
        deviceState.gender = if (gender < 0) 0 else gender
        deviceState.gender = if (deviceState.gender <= 1) deviceState.gender else 1
        dispose()
        for (texture in textures.values) {
            texture.dispose()
            recycleTextures.add(texture)
        }
        textures.clear()
        for ((_, originTextureInfo) in originTextures) {
            val originTextureRegion = originTextureInfo.originTextureRegion
            if (originTextureRegion != null) {
                originTextureRegion.texture.dispose()
                recycleTextures.add(originTextureRegion.texture)
            }
        }
        originTextures.clear()
        Runtime.getRuntime().gc()
        animations = ArrayList()
        slotIndexMap = HashMap()
    }

    /**
     * First gathers every attachment that may need its default back, then removes each attachment
     * a new model will change. Inputs are handled in order: resets by cloth id and by extra
     * attachment, wardrobe beans (modelList), change-cloth models, then ready-made attachment
     * models. Each group present is sent as its own change request. Whatever remains in the set is
     * restored at the end.
     */
    fun onChangeClothEvent(changeClothEvent: ChangeClothEvent) {
        val allDefaultAtta: MutableSet<String> = LinkedHashSet()
        Logger.log(
            "sync_server_cloth",
            "needResetCloths ===> " + changeClothEvent.needResetCloths
        )
        if (changeClothEvent.needResetCloths != null) {
            // These are the attachment names the cleared cloth ids changed earlier, as recorded by
            // changeAttaTexture.
            allDefaultAtta.addAll(collectDefaultAttachments(changeClothEvent.needResetCloths))
        }
        if (changeClothEvent.needResetExtraAtta != null) {
            allDefaultAtta.addAll(collectExtraAttachmentNames(changeClothEvent.needResetExtraAtta))
            if (!FeatureFlags.TabletUtils.isBinaryMode()) {
                Runtime.getRuntime().gc()
            }
        }

        if (changeClothEvent.modelList != null && changeClothEvent.modelList.size > 0) {
            val models: MutableList<ChangeAttaModel> = ArrayList()
            for (i in 0 until changeClothEvent.modelList.size) {
                val wardrobeInfoBean = changeClothEvent.modelList[i]
                val resetSpines = wardrobeInfoBean.resetSpines
                wardrobeInfoBean.extraAttachments()
                val shouldChangeAtts = wardrobeInfoBean.content
                val suitId = wardrobeInfoBean.suitId
                val clothId = wardrobeInfoBean.clothId()
                val clothShowType = wardrobeInfoBean.showType
                //已经准备换装的插槽
                val hasChangeSlot: MutableMap<String, Int> = LinkedHashMap()
                // The !! throws if a bean has no content.
                for (j in shouldChangeAtts!!.indices) {
                    val info = shouldChangeAtts[j]
                    val attachName = info.name
                    // Only content names that do not start with "atta" are used. Each is treated
                    // as a slot name and mapped to "atta_" plus everything after its first five
                    // characters, so "slot_hat" becomes "atta_hat". A null name reaches the !! and
                    // throws.
                    if (attachName == null || !attachName.startsWith("atta")) {
                        hasChangeSlot[attachName!!] = 1
                        val img = info.image
                        val path: String =
                            (LocalClothCache.getSharedInstance()
                                .getAttachmentPath(
                                    suitId,
                                    clothId,
                                    img,
                                    wardrobeInfoBean.imageZip
                                ))
                        // Needs a cached image path and a name longer than five characters, so the
                        // derived attachment name keeps at least one character after "atta_".
                        if (path.isNotEmpty() && attachName.length > 5) {
                            val changeAttaModel = ChangeAttaModel(
                                attachName,
                                "atta_" + attachName.substring(5),
                                suitId!!,
                                clothId,
                                clothShowType,
                                path,
                                false,
                                wardrobeInfoBean.imageZip ?: ""
                            )
                            allDefaultAtta.remove(changeAttaModel.attachmentName)
                            models.add(changeAttaModel)
                        }
                    }
                }
                // Slots listed for reset that this bean's own content did not dress get their
                // bundled default image through createDefaultAttachments, which yields nothing
                // before init().
                if (resetSpines != null && !resetSpines.isEmpty()) {
                    val needRestoreModels: MutableList<ChangeAttaModel> = ArrayList()
                    for (j in resetSpines.indices) {
                        val slotName = resetSpines[j]
                        //已进行换装，并且在换装列表中就不需要重置
                        if (!hasChangeSlot.containsKey(slotName)) {
                            val changeAttaModel = ChangeAttaModel(
                                slotName,
                                "atta_" + slotName.substring(5),
                                suitId!!,
                                clothId,
                                clothShowType,
                                null,
                                true,
                                ""
                            )
                            needRestoreModels.add(changeAttaModel)
                        }
                    }
                    models.addAll(
                        createDefaultAttachments(
                            needRestoreModels
                        )
                    )
                }
                // Extra attachments take their cloth identity and zip URL from this bean.
                if (wardrobeInfoBean.extraAttachments() != null) {
                    models.addAll(
                        buildExtraAttachmentModels(
                            wardrobeInfoBean.extraAttachments(),
                            null, wardrobeInfoBean, null
                        )
                    )
                }
            }
            //删除要换装的插槽
            for (model in models) {
                allDefaultAtta.remove(model.attachmentName)
            }
            changeAttachments(models)
        }
        // Works in two passes. First, every resetSlots entry of every model becomes a
        // default-image model. Then each model's own attachment and its extra attachments are
        // added, so a cloth named anywhere in the list replaces a reset of the same attachment.
        if (changeClothEvent.changeClothModels != null) {
            val needRestoreModels: MutableList<ChangeAttaModel> = ArrayList()
            for (i in 0 until changeClothEvent.changeClothModels.size) {
                val changeClothModel = changeClothEvent.changeClothModels[i]
                if (changeClothModel.resetSlots != null) {
                    val needRestoreModel: MutableList<ChangeAttaModel> = ArrayList()
                    for (j in 0 until changeClothModel.resetSlots.size) {
                        val slotName = changeClothModel.resetSlots[j]
                        // Only a placeholder. createDefaultAttachments rebuilds it with the
                        // bundled image path and an empty zip URL, so the originZipUrl set here is
                        // not kept.
                        val changeAttaModel = ChangeAttaModel(
                            slotName, "atta_" + slotName.substring(5),
                            changeClothModel.suitId, changeClothModel.clothId,
                            changeClothModel.showType, null, true, changeClothModel.originZipUrl
                        )
                        allDefaultAtta.remove(changeAttaModel.attachmentName)
                        needRestoreModel.add(changeAttaModel)
                    }
                    needRestoreModels.addAll(createDefaultAttachments(needRestoreModel))
                }
            }
            val changeExtraAttaModels: MutableList<WardrobeInfoBean.ExtraAttachments> =
                java.util.ArrayList<WardrobeInfoBean.ExtraAttachments>()
            for (i in 0 until changeClothEvent.changeClothModels.size) {
                val changeClothModel = changeClothEvent.changeClothModels[i]
                val slotName = changeClothModel.slotName
                val attaName = changeClothModel.attachmentName
                val suitId = changeClothModel.suitId
                val clothId = changeClothModel.clothId
                val type = changeClothModel.showType
                val img = changeClothModel.imageLocalPath
                val originZipUrl = changeClothModel.originZipUrl
                val changeAttaModel = ChangeAttaModel(
                    slotName, attaName, suitId,
                    clothId, type, img, false, originZipUrl
                )
                allDefaultAtta.remove(changeAttaModel.attachmentName)
                // Models are matched by attachment name, so a restore model for the same
                // attachment is removed. The break stops iteration right after the removal, which would
                // otherwise throw ConcurrentModificationException.
                for (needRestoreModel in needRestoreModels) {
                    if (needRestoreModel.attachmentName == changeAttaModel.attachmentName) {
                        needRestoreModels.remove(needRestoreModel)
                        break
                    }
                }
                // Appended even when imageLocalPath is null. The loader then only logs it, and the
                // apply loop skips it unless a texture is already mapped for that name.
                needRestoreModels.add(changeAttaModel)
                val extraAttachmentList: List<WardrobeInfoBean.ExtraAttachments> =
                    changeClothModel.extraAttachments ?: ArrayList()
                // A copy, so the removals below leave changeClothModel.extraAttachments unchanged.
                val extraAttachmentPlusList: MutableList<WardrobeInfoBean.ExtraAttachments> =
                    extraAttachmentList.toMutableList()

                //增量
                for (model in changeExtraAttaModels) {
                    for (attachmentModel in extraAttachmentPlusList) {
                        if (model.slot == attachmentModel.slot) {
                            extraAttachmentPlusList.remove(attachmentModel)
                            break
                        }
                    }
                }

                // Groups left here use a slot that no earlier model in this event supplied, so the
                // first model to name a slot wins. For example, if models A and B both carry a
                // group for slot X, only A's group is built.
                if (extraAttachmentPlusList.size > 0) {
                    changeExtraAttaModels.addAll(extraAttachmentPlusList)
                    val extraAttaModels = buildExtraAttachmentModels(
                        extraAttachmentPlusList,
                        null, null, changeClothModel
                    )
                    // Unlike the name match above, this uses data-class equality, so a restore
                    // model is replaced only when all eight fields are identical. The break again
                    // stops iterating right after the removal.
                    for (extraAttaModel in extraAttaModels) {
                        for (needRestoreModel in needRestoreModels) {
                            if (needRestoreModel == extraAttaModel) {
                                needRestoreModels.remove(needRestoreModel)
                                break
                            }
                        }
                    }
                    if (extraAttaModels.isNotEmpty()) {
                        needRestoreModels.addAll(extraAttaModels)
                    }
                }
            }
            //删除要换装的插槽
            for (model in needRestoreModels) {
                allDefaultAtta.remove(model.attachmentName)
            }

            changeAttachments(needRestoreModels)
        }
        Logger.log("sync_server_cloth", "reset ===> $allDefaultAtta")
        // Applied with the event's isSyncCloth flag, which decides whether completion sets
        // changeFinished and fires callbacks for an empty list.
        if (changeClothEvent.changeAttaModels != null) {
            for (model in changeClothEvent.changeAttaModels) {
                allDefaultAtta.remove(model.attachmentName)
            }
            applyChangeAttachments(
                changeClothEvent.changeAttaModels,
                changeClothEvent.isSyncCloth
            )
        }

        //所有的换装完成之后再更换默认附件
        for (attaName in allDefaultAtta) {
            // Each restore runs at once on the calling thread, while the requests above may still
            // complete later through the runner or the polling timer.
            Logger.log("skeletonLog", "需要恢复默认的附件：$attaName")
            restoreDefaultAttachment(attaName)
        }
        Logger.log("---------------onChangeClothEvent finish---------------")
    }

    /**
     * Points each skin's attachment of this name in the model's slot at the loaded texture. Before
     * a name's first change, it saves the attachment's current region in originTextures. It also
     * records the name under the model's clothId in defaultAttachments, and the !! there needs
     * clothId to be non-null. A missing texture or unknown slot is only logged.
     */
    private fun changeAttaTexture(model: ChangeAttaModel) {
        val attachmentName = model.attachmentName
        val texture: Texture = textures[attachmentName] ?: run {
            Logger.log("skeletonLog", "$attachmentName 的纹理获取失败，跳过")
            return
        }

        val slotName = model.slotName
        val suitId = model.suitId
        val clothShowType = model.showType
        val clothId = model.clothId
        val imagePath = model.imageLocalPath
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge)

        val getSlotIndex = slotIndexMap
        val slotMapIndex: Int
        // Used only in log lines: the last path segment of the texture data's string form, without
        // ".png".
        val textureIndex = (texture.textureData.toString().split("/")).last().replace(".png", "", true)
        Logger.log("skeletonLog", "changeAttaTexture:" + attachmentName + " " + slotName)
        if (getSlotIndex.containsKey(slotName)) {
            slotMapIndex = getSlotIndex[slotName] ?: error("")
            for (skin in 0 until skeletonData!!.skins.size) {
                val skins1 = skeletonData!!.skins
                val currentSkin: Skin = skins1.get(skin)
                val nextAttachment = currentSkin.getAttachment(slotMapIndex, attachmentName)
                if (nextAttachment != null) {
                    if (nextAttachment is RegionAttachment) {
                        // Only the first capture is stored, so repeated changes keep the
                        // skeleton's own region for later restores.
                        if (originTextures[attachmentName] == null) {
                            val originTextureInfo =
                                OriginTextureInfo(
                                    slotName,
                                    attachmentName,
                                    suitId,
                                    clothId,
                                    clothShowType,
                                    imagePath
                                )
                            originTextureInfo.originTextureRegion = nextAttachment.region
                            originTextures[attachmentName] = originTextureInfo
                        }

                        defaultAttachments.getOrPut(clothId!!) { mutableListOf() }.let { value ->
                            if (!value.contains(attachmentName)) {
                                value.add(attachmentName)
                            }
                        }

                        Logger.d(
                            "skeletonLog",
                            "changeAttaTexture: region atta:$attachmentName id:$clothId tex:$textureIndex"
                        )
                        // The region spans the whole texture, so the entire loaded image is drawn
                        // for the attachment.
                        val region: TextureRegion = TextureRegion(texture)
                        region.setTexture(texture)
                        nextAttachment.region = region
                        // updateOffset recomputes the attachment's offsets from the new region;
                        // without it, the geometry of the old region would stay.
                        nextAttachment.updateOffset()
                    } else if (nextAttachment is MeshAttachment) {
                        if (originTextures[attachmentName] == null) {
                            val originTextureInfo =
                                OriginTextureInfo(
                                    slotName,
                                    attachmentName,
                                    suitId,
                                    clothId,
                                    clothShowType,
                                    imagePath
                                )
                            originTextureInfo.originTextureRegion = nextAttachment.region
                            originTextures[attachmentName] = originTextureInfo
                        }

                        defaultAttachments.getOrPut(clothId!!) { mutableListOf() }.let { value ->
                            if (!value.contains(attachmentName)) {
                                value.add(attachmentName)
                            }
                        }

                        Logger.d(
                            "skeletonLog",
                            "changeAttaTexture: mesh atta:$attachmentName id:$clothId tex:$textureIndex"
                        )
                        val region: TextureRegion = TextureRegion(texture)
                        region.setTexture(texture)
                        nextAttachment.region = region
                        // updateUVs maps the mesh's texture coordinates onto the new region; the
                        // mesh vertices are not changed.
                        nextAttachment.updateUVs()
                    }
                    // Stops at the first skin whose found attachment reports this name through
                    // getName(). Otherwise it is put back under the slot and name.
                    if (nextAttachment.name == attachmentName) {
                        return
                    }
                    currentSkin.setAttachment(slotMapIndex, attachmentName, nextAttachment)
                } else {
                    Logger.log("skeletonLog", "没有找到插槽 ：$slotName")
                }
            }
        } else {
            Logger.log(
                "skeletonLog",
                "插槽未找到：$slotName !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            )
        }
    }

    /**
     * Puts back the region saved at the name's first change. The current texture goes to the
     * recycle list instead of being disposed at once. The originTextures entry stays, so the name
     * can be changed and restored again. The slot lookup's !! throws if slotIndexMap no longer
     * holds the slot, as after switchGender() or reset().
     */
    private fun restoreDefaultAttachment(attachmentName: String) {
        val originTextureInfo = originTextures[attachmentName]
        if (originTextureInfo == null) {
            Logger.log(
                "skeletonLog",
                "恢复初始失败，未找到" + attachmentName + " 对应的原始纹理"
            )
            return
        }
        val slotName = originTextureInfo.slotName
        val attaName = originTextureInfo.attachmentName
        val textureRegion = originTextureInfo.originTextureRegion
        val slotIndex = slotIndexMap[slotName]!!
        val texture = textures[attaName]
        if (texture != null) {
            Logger.log("skeletonLog", "释放附件图片2：" + attaName + "的旧Texture")
            recycleTextures.add(texture)
            textures.remove(attaName)
        }

        for (skin in 0 until skeletonData!!.skins.size) {
            val currentSkin: Skin = skeletonData!!.skins.get(skin)
            val nextAttachment = currentSkin.getAttachment(slotIndex, attaName)
            if (nextAttachment != null) {
                if (nextAttachment is RegionAttachment) {
                    nextAttachment.region = textureRegion
                    nextAttachment.updateOffset()
                } else if (nextAttachment is MeshAttachment) {
                    nextAttachment.region = textureRegion
                    nextAttachment.updateUVs()
                }
                if (nextAttachment.name == attaName) {
                    return
                }
            } else {
                Logger.log("skeletonLog", "没有找到插槽 ：$slotName")
            }
        }
    }

    /**
     * Non-sync variant: completion leaves changeFinished as it is, and a null or empty list only
     * logs.
     */
    fun changeAttachments(models: List<ChangeAttaModel>?) {
        applyChangeAttachments(models, false)
    }

    /**
     * Handles three cases. Before init(), the list is parked and changeFinished is set. A
     * non-empty list is loaded, then applied. A null or empty list completes only when
     * isSyncService is true. Loading runs on the calling thread because no scheduler is given; the
     * swap itself runs inside changeRunner.
     */
    @SuppressLint("CheckResult")
    fun applyChangeAttachments(models: List<ChangeAttaModel>?, isSyncService: Boolean) {
        if (!initialized) {
            Logger.d("time_line", "真骨骼还未初始化")
            pendingModels = models
            changeFinished = true
        } else if (models != null && models.size > 0) {
            // Polls every 10 ms on a Timer thread until Gdx.files exists. It then cancels the
            // timer and retries the whole call on that thread.
            if (Gdx.files == null) {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        if (Gdx.files != null) {
                            timer.cancel()
                            applyChangeAttachments(models, isSyncService)
                        }
                    }
                }, 0, 10)
                return
            }
            if (!Gdx.files.isExternalStorageAvailable) {
                Logger.log("skeletonLog", "没有文件访问权限")
                return
            }
            // A copy of the list, so later changes to the caller's list don't affect the load.
            val currentChangeAttaModel: MutableList<ChangeAttaModel> = models.toMutableList()
            PerfTracer("changeAttachmentAtSlot").start()
            Logger.d("time_line_skeletonLog", "真骨骼准备开始换装")
            // The loader catches exceptions per model; anything that still escapes the map step
            // goes to ErrorLogger and nothing is applied.
            Observable.just(currentChangeAttaModel).map(ClothTextureLoader).subscribe(
                Consumer<List<ChangeAttaModel>> { changeAttaModels ->
                    changeState = 1
                    changeRunner?.invoke {
                        Logger.d("skeletonLog", "换装任务数：" + changeAttaModels.size)
                        for (changeAttaModel in changeAttaModels) {
                            val attachmentName = changeAttaModel.attachmentName
                            if (!textures.containsKey(attachmentName)) {
                                Logger.log("skeletonLog", "$attachmentName 的纹理获取失败，跳过")
                                continue
                            }
                            changeAttaTexture(changeAttaModel)
                        }
                        changeState = 0
                        // A sync completion sets it; an already-true value is never cleared here.
                        if (!changeFinished) {
                            changeFinished = isSyncService
                        }
                        changeCallback?.invoke()
                        onChangeDone?.run()
                        Logger.d("time_lineskeletonLog", "换装完成")
                    }
                }, ErrorLogger
            )
        } else {
            Logger.log("time_line_skeletonLog", "换装数组为空，不进行换装")
            // With nothing to apply, a sync request still counts as finished and fires both
            // callbacks; a non-sync request does nothing more.
            if (isSyncService) {
                Logger.d("time_line_skeletonLog", "衣服信息已同步，换装结束")
                changeFinished = true
                changeState = 0
                changeCallback?.invoke()
                onChangeDone?.run()
            }
        }
    }

    //获取到所有的要恢复默认的插槽
    fun collectDefaultAttachments(clothIds: List<String>): MutableList<String> {
        // Concatenates the recorded names for each cloth id in order, keeping duplicates; unknown
        // ids add nothing. The map itself is not changed, so the names stay recorded for later
        // resets.
        val attaNameList = mutableListOf<String>()
        clothIds.forEach { clothId ->
            defaultAttachments[clothId]?.let {
                Logger.log("skeletonLog", "需要恢复默认的附件：$it")
                it.forEach {
                    attaNameList.add(it)
                }
            }
        }
        return attaNameList
    }

    //收集附件名称
    fun collectExtraAttachmentNames(needResetExtraAttachmentList: List<WardrobeInfoBean.ExtraAttachments>): List<String> {
        // Flattens every group's attachment names and ignores their slots; onChangeClothEvent
        // matches these names against attachment names.
        if (needResetExtraAttachmentList.isEmpty()) {
            return emptyList()
        }
        return mutableListOf<String>()
            .apply {
                needResetExtraAttachmentList.forEach { extraAttachment ->
                    extraAttachment.attachments.forEach {
                        add(it)
                    }
                }
            }

    }

    //更换默认的图片
    fun createDefaultAttachments(changeAttaModels: List<ChangeAttaModel>): List<ChangeAttaModel> {
        // Rebuilds each model to load the bundled image xdp/defaultAttachment/atta_<suffix>.png,
        // where the suffix is slotName after its first five characters: slot "slot_hat" gives
        // atta_hat.png. The incoming attachment name, image path and zip URL are replaced. Before
        // init() it returns an empty list, so such resets are dropped, not parked.
        if (!initialized) {
            return ArrayList()
        }
        return mutableListOf<ChangeAttaModel>().apply {
            changeAttaModels.forEach {
                val path = "xdp/defaultAttachment/atta_${it.slotName!!.substring(5)}.png"
                Logger.log("skeletonLog", "resetClothToEmpty: ${it.slotName}")
                add(ChangeAttaModel(it.slotName, "atta_" + it.slotName!!.substring(5), it.suitId,
                        it.clothId, it.showType, path, true, ""))
            }
        }
    }

    /**
     * Drops the loaded skeleton and its lookups without disposing anything, and clears initialized
     * so the next change is parked until init(). textures, originTextures, the recycle list and
     * the callbacks are kept.
     */
    fun reset() {
        skeleton = null
        skeletonData = null
        skeletonBinary = null
        skeletonJson = null
        changeFinished = false
        changeState = 0
        slotIndexMap = HashMap<String, Int>()
        defaultAttachments = LinkedHashMap()
        animations = ArrayList()
        initialized = false
        pendingModels = null
        Runtime.getRuntime().gc()
    }

    val hasRecycledTextures: Boolean
        get() = recycleTextures.isNotEmpty()

    /**
     * Disposes each parked texture in order, then empties the list; hasRecycledTextures lets a
     * caller check for such work first.
     */
    fun recycleTextures() {
        for (i in recycleTextures.indices) {
            val texture = recycleTextures[i]
            Logger.log("skeletonLog", "销毁纹理：" + texture.textureData)
            texture.dispose()
        }
        recycleTextures.clear()
    }

    fun setOnChangeCallback(callback: () -> Unit) {
        changeCallback = callback
    }

    fun setOnChangeDoneListener(runnable: Runnable?) {
        onChangeDone = runnable
    }

    /**
     * The runner gets the block that applies loaded textures and must invoke it for a change to
     * take effect.
     */
    fun setOnChangeRunner(callback: (() -> Unit) -> Unit) {
        changeRunner = callback
    }

    /**
     * After this, loaded changes are not applied until a new runner is set.
     */
    fun clearCallbacks() {
        onChangeDone = null
        changeRunner = null
        changeCallback = null
    }

    /**
     * Loads one texture per model into the textures map, in list order, and returns the same list.
     * Failures are caught and logged per model, so later models still load. If two models share an
     * attachment name, the last one's texture stays mapped and the earlier one goes to the recycle
     * list.
     */
    private object ClothTextureLoader : Function<List<ChangeAttaModel>, List<ChangeAttaModel>> {
        @Throws(Exception::class)
        override fun apply(changeAttaModels: List<ChangeAttaModel>): List<ChangeAttaModel> {
            Logger.d("time_line_skeletonLog", "真骨骼开始加载衣服纹理" + changeAttaModels.size)
            for (model in changeAttaModels) {
                var errorLogInfo: StringBuilder? = null
                if (!TextUtils.isEmpty(model.imageLocalPath)) {
                    val oldTexture = SkeletonUtils.textures[model.attachmentName]
                    // Only default-image models move the previous entry to the recycle list before
                    // loading. Cloth images move it there once the new image has loaded.
                    if (oldTexture != null && model.isEmptyImage) {
                        Logger.d("skeletonLog", "释放附件图片1：" + model.attachmentName + "的旧Texture")
                        SkeletonUtils.recycleTextures.add(oldTexture)
                        SkeletonUtils.textures.remove(model.attachmentName)
                    }
                    try {
                        val texture: Texture
                        var modelPath: FileHandle?
                        if (!model.isEmptyImage) {
                            // Cloth images are read from an absolute path and decoded in memory;
                            // bundled defaults load from internal assets in the else branch.
                            modelPath = Gdx.files.absolute(model.imageLocalPath)
                            val md5code = StringUtils.md5(model.originZipUrl)
                            // The key is the MD5 of (the MD5 of md5(originZipUrl)) joined with a
                            // salt picked by whether the environment type is 1. It depends only on
                            // the zip URL and that environment type.
                            val key = StringUtils.getMD5(
                                StringUtils.getMD5(
                                    md5code
                                ) + (if (EnvConfig.instance.getEnvType() == 1) "CLOTH_SALT_PLACEHOLDER" else "CLOTH_SALT_D_PLACEHOLDER")
                            )
                            val keyChars = key.toCharArray()

                            //读取文件流到字节数组
                            val bytes = modelPath.readBytes()
                            Logger.verbose("bytes len " + bytes.size)
                            // At most the first 64 and last 64 bytes are XORed; a file shorter
                            // than 64 bytes is covered whole by each pass.
                            val offset = if (bytes.size < 64) bytes.size else 64

                            //对称加密
                            var j = 0
                            // Front pass: j wraps to 0 at the key's end, so byte i is XORed with
                            // key char i mod key length.
                            for (i in bytes.indices) {
                                if (i >= offset) {
                                    break
                                }
                                if (j >= keyChars.size) {
                                    j = 0
                                }
                                bytes[i] = (bytes[i]).xor(keyChars[j++].toByte())
                            }

                            // The back pass restarts the key, so byte size-1-i gets the same key
                            // char that byte i got. For a 100-byte file it covers indices 99 down
                            // to 36, so bytes 36 to 63 are XORed by both passes.
                            j = 0
                            for (i in bytes.indices) {
                                if (i >= offset) {
                                    break
                                }
                                if (j >= keyChars.size) {
                                    j = 0
                                }
                                bytes[bytes.size - i - 1] = (bytes[bytes.size - i - 1]).xor(keyChars[j++].toByte())
                            }

                            //读取Byte数组到Pixmap
                            val pixmap = Gdx2DPixmap(bytes, 0, bytes.size, 0)
                            // The texture data gets the already decoded Pixmap together with the
                            // file handle, so the pixels come from the XOR-restored bytes, not
                            // from rereading the file.
                            val pixmapTextureData = FileTextureData(modelPath, Pixmap(pixmap), Pixmap.Format.RGBA8888, false)
                            texture = Texture(pixmapTextureData)
                        } else {
                            modelPath = Gdx.files.internal(model.imageLocalPath)
                            texture = Texture(modelPath, Pixmap.Format.RGBA8888, false)
                        }
                        Logger.d("skeletonLog", "读取纹理：atta: " + model.attachmentName + "_path: " + model.imageLocalPath)
                        // A failed load skips this line, so for cloth images the previous texture
                        // stays mapped and in use.
                        SkeletonUtils.textures[model.attachmentName]?.let { SkeletonUtils.recycleTextures.add(it) }
                        SkeletonUtils.textures[model.attachmentName] = texture
                    } catch (e: Exception) {
                        e.printStackTrace()
                        errorLogInfo = StringBuilder().append("换装失败：失败衣服路径：").append(model.imageLocalPath).append(" slotName: ").append(model.slotName).append(" attachmentName: ").append(model.attachmentName).append(" isEmptyImage：").append(model.isEmptyImage)
                    }

                } else {
                    // A null or empty path is only logged. The model stays in the returned list,
                    // and the apply loop skips it only when no texture is mapped for its name.
                    errorLogInfo = StringBuilder().append("衣服地址为空 ").append(model.slotName).append(" clothId：").append(model.clothId)
                }
                if (errorLogInfo != null) {
                    Logger.log("skeletonLog", errorLogInfo.toString())
                }
            }
            return changeAttaModels
        }
    }
}
