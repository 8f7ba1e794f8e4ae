/*
 * Builds one avatar bitmap from a list of wardrobe entries. The cloth files of each entry are
 * downloaded and zipped into one flat list, topped up with default body and clothing parts for
 * slots no wardrobe covers, then painted layer by layer. composeAvatar drives the chain, and
 * buildParts fills the gaps by comparing slot names derived from each wardrobe's resetSpines.
 * drawParts walks the fixed attachmentNames order and draws each part whose slot matches,
 * unscrambling cloth files before decoding them. The Builder fixes every setting in a RenderConfig
 * at construction, so a renderer's slot order and download behaviour never change afterwards.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender
import com.ralrelio.common_watch.utils.skeleton.model.WardrobeContent
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.io.FileInputStream

class WardrobeRenderer private constructor(private val config: RenderConfig) {
    /**
     * Paint order from back to front: drawParts iterates this list, so each slot is painted over
     * every slot listed before it.
     */
    private val attachmentNames: List<String> = buildList {
        // Floats appear twice, with atta_floats2 at the very bottom and atta_floats1 near the top,
        // and both depend on showFloats.
        if (config.showFloats) {
            add("atta_floats2")
        }
        add("atta_background")
        if (config.showExtras) {
            add("atta_back")
            add("atta_wing2")
        }
        add("atta_wing")
        add("atta_hair_back")
        add("atta_bag_back")
        if (config.showExtras) {
            add("atta_coat_back")
        }
        add("atta_behind_body_cloth")
        add("atta_left_foot")
        add("atta_left_crus")
        add("atta_left_thigh")
        add("atta_right_foot")
        add("atta_right_crus")
        add("atta_right_thigh")
        add("atta_left_palm")
        add("atta_left_lower_arm")
        add("atta_left_upper_arm")
        add("atta_right_palm")
        add("atta_right_lower_arm")
        add("atta_right_upper_arm")
        add("atta_body")
        add("atta_left_crus_cloth")
        add("atta_right_crus_cloth")
        add("atta_left_foot_cloth")
        add("atta_right_foot_cloth")
        add("atta_crotch_cloth")
        add("atta_left_lower_arm_cloth")
        add("atta_left_upper_arm_cloth")
        add("atta_right_lower_arm_cloth")
        add("atta_right_upper_arm_cloth")
        add("atta_front_body_cloth")
        add("atta_skirt")
        if (config.showExtras) {
            add("atta_right_lower_arm_coat")
            add("atta_right_upper_arm_coat")
            add("atta_left_lower_arm_coat")
            add("atta_left_upper_arm_coat")
        }
        add("atta_head")
        add("atta_hair_front")
        add("atta_headwear_double_cloth")
        add("atta_headwear_cloth")
        add("atta_bag_front")
        if (config.showExtras) {
            add("atta_bag_front2")
            add("atta_bag_front3_leg")
            add("atta_coat_front")
        }
        add("atta_left_hand")
        add("atta_right_hand")
        if (config.showExtras) {
            add("atta_decor2")
        }
        add("atta_decor")
        if (config.showExtras) {
            add("atta_decor3")
        }
        if (config.showFloats) {
            add("atta_floats1")
        }
        if (config.showExtras) {
            add("atta_effect_1")
            add("atta_fly")
        }
    }

    /**
     * Defaults are the GIRL gender, floats on and cache on, and no wardrobe list, which renders
     * only default parts.
     */
    class Builder {
        private var gender: SkeletonGender = SkeletonGender.GIRL
        private var wardrobeList: List<WardrobeInfoBean>? = null
        private var downloader: WardrobeDownloader? = null
        private var showFloats: Boolean = true
        private var showExtras: Boolean = false
        private var useCache: Boolean = true

        fun setGender(gender: SkeletonGender) = apply { this.gender = gender }
        fun setWardrobeList(wardrobeList: List<WardrobeInfoBean>?) = apply { this.wardrobeList = wardrobeList }
        fun setDownloader(downloader: WardrobeDownloader) = apply { this.downloader = downloader }
        fun setShowFloats(showFloats: Boolean) = apply { this.showFloats = showFloats }
        fun setUseCache(useCache: Boolean) = apply { this.useCache = useCache }

        /**
         * A missing downloader is replaced by a fresh WardrobeDownloader, so build always yields a
         * usable config.
         */
        fun build(context: Context) = WardrobeRenderer(
            config = RenderConfig(
                context,
                gender,
                wardrobeList,
                downloader ?: WardrobeDownloader(),
                showFloats,
                showExtras,
                useCache
            )
        )
    }

    /**
     * Reads a bundled asset image and decodes it, closing the stream once decoding returns.
     */
    private fun loadAsset(assetPath: String): Bitmap {
        val assets = config.context.resources.assets
        val inputStream = assets.open(assetPath)
        val bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        return bitmap
    }

    /**
     * Emits the composed avatar once all downloads have emitted; with useCache on, the first
     * failed download turns the whole result into an error.
     */
    fun composeAvatar(): Observable<Bitmap> {
        // Collects wardrobes whose download failed, so their spines are later left out and their
        // slots fall back to defaults.
        val ungetClothWardrobes = mutableListOf<WardrobeInfoBean>()
        val observables = config.wardrobeList
            .orEmpty()
            .map {
                val newModel = it.mapToNewModel()
                // One download stream is made per wardrobe, keeping list order so the flattened
                // cloths follow wardrobe order.
                val observable = config.downloader
                    .downloadCloths(newModel)
                    .let { stream ->
                        if (!config.useCache) {
                            // 下载失败时记下该衣柜并返回空列表
                            stream.onErrorResumeNext(Observable.create(
                                object : ObservableOnSubscribe<List<SkeletonCloth>> {
                                    // Here `it` is the wardrobe from the enclosing map, not the
                                    // emitter.
                                    override fun subscribe(emitter: ObservableEmitter<List<SkeletonCloth>>) {
                                        ungetClothWardrobes.add(it)
                                        // An empty list still gives zip a value for this source,
                                        // so the other wardrobes render instead of the whole zip
                                        // failing.
                                        emitter.onNext(mutableListOf())
                                        emitter.onComplete()
                                    }
                                }
                            ))
                        } else {
                            // With the cache on, errors pass through unchanged and reach the
                            // subscriber of composeAvatar.
                            stream
                        }
                    }
                return@map observable
            }
        // A null or empty list skips zip entirely and goes straight to default parts.
        val observable = if (config.wardrobeList.isNullOrEmpty()) {
            Observable.just<List<SkeletonCloth>>(mutableListOf())
        } else {
            // zip waits until every download has emitted, so any failures have been recorded
            // before the flatMap below reads ungetClothWardrobes.
            Observable.zip(observables, ClothListFlattener)
        }
            .subscribeOn(Schedulers.computation())
            .flatMap { skeletonClothList ->
                return@flatMap buildParts(
                    gender = config.gender,
                    skeletonClothList = skeletonClothList,
                    spineList = config.wardrobeList
                        ?.minus(ungetClothWardrobes)
                        ?.flatMap {
                            // A wardrobe without resetSpines contributes no slots, so it
                            // suppresses no defaults.
                            val spinesInWardrobe = it.resetSpines ?: mutableListOf()
                            return@flatMap spinesInWardrobe
                        }
                        ?: mutableListOf()
                )
            }
            .flatMap { shakeContent -> drawParts(shakeContent) }
        return observable
    }

    /**
     * Returns default parts for uncovered slots followed by the downloaded cloths. A slot counts
     * as covered only if some wardrobe's spine maps to it, not merely because a cloth for it was
     * downloaded.
     */
    private fun buildParts(
        gender: SkeletonGender, skeletonClothList: List<SkeletonCloth>, spineList: List<String>
    ): Observable<List<Any>> {
        val shakeContent: MutableList<Any> = ArrayList()

        // This local list shadows the paint-order field and holds only the slot names claimed by
        // the current wardrobes.
        val attachmentNames: List<String> = spineList.map { wardrobeId ->
            WardrobeContent.getAttachmentName(wardrobeId)
        }
        // Asset folder for the default parts, chosen by gender. Every default below except the
        // body comes from here.
        val defaultAccessoriesRootPath =
            if (gender == SkeletonGender.GIRL) "xdp/defaultGirlAttachment" else "xdp/defaultBoyAttachment"

        // 未穿戴的部位使用默认部件

        // 身体部分
        if (!attachmentNames.contains("atta_body")) {
            // The default body is an app resource rather than an asset, picked by gender.
            val bodyResource = if (gender == SkeletonGender.GIRL) {
                DrawableRes.skeleton_girl
            } else {
                DrawableRes.skeleton_boy
            }
            val resources = config.context.resources
            val bodyBitmap = BitmapFactory.decodeResource(resources, bodyResource)
            shakeContent.add(ClothAttachment("atta_body", bodyBitmap))
        }

        // 裆部
        if (!attachmentNames.contains("atta_crotch_cloth")) {
            val bitmap = loadAsset("$defaultAccessoriesRootPath/atta_crotch_cloth.png")
            shakeContent.add(ClothAttachment("atta_crotch_cloth", bitmap))
        }

        // 衣身
        if (!attachmentNames.contains("atta_front_body_cloth")) {
            val bitmap = loadAsset("$defaultAccessoriesRootPath/atta_front_body_cloth.png")
            shakeContent.add(ClothAttachment("atta_front_body_cloth", bitmap))
        }

        // 女孩的后发区域
        if (gender == SkeletonGender.GIRL && !attachmentNames.contains("atta_hair_back")) {
            // Only girls get a default back-hair part; for boys this slot stays empty unless a
            // wardrobe fills it.
            val bitmap = loadAsset("$defaultAccessoriesRootPath/atta_hair_back.png")
            shakeContent.add(ClothAttachment("atta_hair_back", bitmap))
        }

        // 前发区域
        if (!attachmentNames.contains("atta_hair_front")) {
            val bitmap = loadAsset("$defaultAccessoriesRootPath/atta_hair_front.png")
            shakeContent.add(ClothAttachment("atta_hair_front", bitmap))
        }

        // 内衣左上臂
        if (!attachmentNames.contains("atta_left_upper_arm_cloth")) {
            val bitmap = loadAsset("$defaultAccessoriesRootPath/atta_left_upper_arm_cloth.png")
            shakeContent.add(ClothAttachment("atta_left_upper_arm_cloth", bitmap))
        }
        // 内衣右上臂
        if (!attachmentNames.contains("atta_right_upper_arm_cloth")) {
            val bitmap = loadAsset("$defaultAccessoriesRootPath/atta_right_upper_arm_cloth.png")
            shakeContent.add(ClothAttachment("atta_right_upper_arm_cloth", bitmap))
        }

        // Cloths come after defaults, so within a shared slot drawParts paints a cloth over its
        // default.
        shakeContent.addAll(skeletonClothList)
        return Observable.just(shakeContent)
    }

    /**
     * Paints all parts onto a fresh 320 by 360 ARGB_8888 canvas and emits it once. An exception
     * thrown inside create, such as a missing cloth file, reaches subscribers as onError.
     */
    private fun drawParts(parts: List<Any>): Observable<Bitmap> {
        return Observable.create<Bitmap> { emitter ->
            val result = Bitmap.createBitmap(
                320,
                360,
                Bitmap.Config.ARGB_8888
            )
            val paint = Paint().apply { isFilterBitmap = true }
            val canvas = Canvas(result)

            // Every part is scanned once per slot, so parts whose slot is not in attachmentNames
            // are never drawn.
            for (attachmentName in attachmentNames) {
                // 同一插槽的部件按添加顺序依次绘制
                for (part in parts) {
                    // Only SkeletonCloth and ClothAttachment carry a slot name; any other element,
                    // or a null name, is skipped.
                    val name = if (part is SkeletonCloth) {
                        part.attachmentName
                    } else {
                        (part as? ClothAttachment)?.attachmentName
                    } ?: continue
                    if (name != attachmentName) {
                        continue
                    }
                    val isCloth = part is SkeletonCloth
                    val bitmap = if (isCloth) {
                        val cloth = (part as SkeletonCloth)
                        // The whole file is read into memory, because both its head and its tail
                        // must be altered before decoding.
                        val inputStream = FileInputStream(cloth.file)
                        // decrypt
                        val zipMD5 = Md5Utils.getUrlMD5(cloth.originZipUrl)
                        val zipMD5De = Md5Utils.getMD5(zipMD5)
                        val encrypt =
                            if (EnvConfig.instance.getEnvironment() == 1) "CLOTH_SALT_PLACEHOLDER" else "CLOTH_SALT_D_PLACEHOLDER"
                        val encryptMD5 = Md5Utils.getMD5("$zipMD5De$encrypt").toCharArray()
                        val imageByteArray = inputStream.use { it.readBytes() }
                        val imageBytesLength = imageByteArray.size
                        // At most 64 bytes at each end are altered, or the whole file if it is
                        // shorter than that.
                        var range = 64
                        if (imageBytesLength < range) {
                            range = imageBytesLength
                        }
                        Logger.e("bytes len ${imageBytesLength}")
                        var md5Idx = 0
                        for (idx in imageByteArray.indices) {
                            if (idx >= range) {
                                break
                            }
                            if (md5Idx >= encryptMD5.size) {
                                md5Idx = 0
                            }
                            imageByteArray[idx] = (imageByteArray[idx].toInt() xor encryptMD5[md5Idx].code).toByte()
                            md5Idx++
                        }
                        // The key restarts for the tail pass, which walks backwards from the last
                        // byte. For a 100-byte file the head pass covers bytes 0 to 63 and the
                        // tail pass covers bytes 99 down to 36, so bytes 36 to 63 are XORed twice.
                        md5Idx = 0
                        for (idx in imageByteArray.indices) {
                            if (idx >= range) {
                                break
                            }
                            if (md5Idx >= encryptMD5.size) {
                                md5Idx = 0
                            }
                            imageByteArray[imageByteArray.size - idx - 1] =
                                (imageByteArray[imageByteArray.size - idx - 1].toInt() xor encryptMD5[md5Idx].code).toByte()
                            md5Idx++
                        }
                        // Decoding leaves colour values unmultiplied by alpha; the bitmap is then
                        // only flagged as premultiplied before drawing.
                        val options = BitmapFactory.Options().apply {
                            inPremultiplied = false
                        }
                        BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size, options)
                    } else {
                        (part as? ClothAttachment)?.bitmap
                    }
                    // A slot with no matching AvatarLayer has no rect, and its parts are skipped.
                    val layer = AvatarLayer.values().find {
                        it.resourceName == attachmentName
                    }
                    // Flags the pixels as premultiplied without converting them, for both cloth
                    // and default bitmaps.
                    bitmap?.setPremultiplied(true)
                    if (layer != null && bitmap != null) {
                        // A null source rect scales the whole bitmap into the layer's rect,
                        // whatever the bitmap's own size.
                        canvas.drawBitmap(bitmap, null, layer.rect.toRect(), paint)
                    }
                }
            }
            // Only one bitmap is emitted per parts list, even if some slots had no parts.
            emitter.onNext(result)
            emitter.onComplete()
        }
    }
}
