/*
 * Draws a layered figure in which each named slot has a fixed dp rectangle and an optional bitmap,
 * and onDraw paints the bitmaps in a fixed slot order so that later slots cover earlier ones.
 * applyGender must run first, because it fills the slot order and rectangles and loads the default
 * base images. wearCloth turns a map of ClothModel into ChangeAttaModel lists, downloading models
 * flagged needDownload first, and changeAttachmentsAtSlots decodes each image into the shared
 * slotBitmaps and slotPaths maps. Progress goes to an optional listener as 0 (idle) or 1 (ready),
 * and a ChangeClothEvent can be posted on the default EventBus once nothing is pending. The view
 * registers itself with EventBus when constructed, so unregister must be called to undo that.
 */
package com.ralrelio.zzq.view.Skeleton

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import butterknife.Unbinder
import com.ralrelio.zzq.model.event.ChangeClothEvent
import com.ralrelio.zzq.model.event.SkeletonEvent
import com.ralrelio.zzq.model.skeleton.ChangeAttaModel
import com.ralrelio.zzq.model.skeleton.ChangeClothModel
import com.ralrelio.zzq.model.skeleton.ClothModel
import com.ralrelio.zzq.model.skeleton.WardrobeInfoBean
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ClothDownloader
import unnamed.DensityUtil
import unnamed.DrawableIds
import org.greenrobot.eventbus.EventBus
import unnamed.LocalClothManager
import unnamed.Logger
import io.reactivex.Observable
import unnamed.ScreenShotUtils
import io.reactivex.schedulers.Schedulers
import unnamed.StyleableIds
import org.greenrobot.eventbus.Subscribe
import unnamed.TimeTracer as Tracer
import unnamed.GlobalUtils as WardrobeConfig

/**
 * Function:个人形象骨骼demo
 */
class SkeletonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var unbinder: Unbinder? = null
    /**
     * Number of cloth downloads started by the current wearCloth call whose callbacks have not yet
     * run. Each download callback decrements it, and the callback that brings it to 0 finishes the
     * batch.
     */
    private var pendingDownloadCount = 0
    /**
     * Draw order for onDraw: index 0 is painted first and ends up at the bottom, so atta_decor,
     * added last, covers everything else. Only slots in this list are ever drawn, whatever the
     * maps hold.
     */
    private val attachmentSlots = ArrayList<String>()                                                               //附件图片的顺序

    /**
     * Slot name to its fixed rectangle in view pixels. Insertion order does not matter because
     * onDraw follows attachmentSlots.
     */
    private val slotRects = LinkedHashMap<String, SlotRect>()                                                       //附件名和坐标位置
    /**
     * Slot name to its current bitmap, which may be null. Its own monitor is the lock that
     * changeAttachmentsAtSlots and onDraw take, and it guards slotPaths as well.
     */
    private val slotBitmaps = LinkedHashMap<String, Bitmap?>()                                                      //附件名字和图片
    /**
     * Slot name to the image path its bitmap came from. An empty string marks the drawable body. A
     * non-empty path with no bitmap makes onDraw treat the slot as needing a reload.
     */
    private val slotPaths: MutableMap<String, String?> = LinkedHashMap()


    /**
     * Per-slot base images filled by loadDefaultBitmaps. changeAttachmentsAtSlots falls back to
     * these when a cloth image file cannot be opened.
     */
    private val defaultSlotBitmaps = LinkedHashMap<String,  Bitmap?>()
    /**
     * Asset paths of the base images, keyed by slot. applyGender clears it, and loadDefaultBitmaps
     * fills it again.
     */
    private val defaultSlotPaths = LinkedHashMap<String?, String?>()
    /**
     * Main-looper handler whose pending callbacks and messages are all removed once the last
     * download of a batch completes.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * 1 selects the boy drawable and assets, and any other value selects the girl ones. onDraw
     * also checks for exactly 0 to shift the double headwear.
     */
    var gender = -1
        private set
    /**
     * Read once from readyChangeState when the view is constructed, so later state changes do not
     * show here.
     */
    val changeClothState = readyChangeState
    /**
     * Attachment models of every cloth in the current wearCloth call that still needs a download.
     * While it is non-empty, the synchronous batch does not report ready and does not post an
     * event.
     */
    private val pendingClothChanges = mutableListOf<ChangeClothModel>()
    /**
     * Slots queued for reloading by reInitReleasedBitmaps. onDraw reads it but never adds to it.
     */
    private val pendingReinitSlots = mutableListOf<String>()
    /**
     * 当前View是不是自己的衣服
     */
    var notMyself = false

    /**
     * 是否切换装扮
     */
    private var changeClothEnabled: Boolean
    /**
     * Receives idleChangeState when a non-empty wearCloth starts and readyChangeState when a batch
     * is applied.
     */
    var changeClothStateListener: ChangeClothStateListener? = null
    /**
     * Set after a reload pass finishes. The next onDraw clears it and calls clearBitmaps.
     */
    private var clearBitmapPending = false
    /**
     * Gates every ChangeClothEvent post together with notMyself. resetCloth sets it false, and
     * onIsSyncCloth sets it true.
     */
    var shouldPostToRealSkel = false
    /**
     * Becomes true on the first SkeletonEvent. It is copied into each posted event and blocks a
     * second event that also has isSyncCloth set.
     */
    private var clothSynced = false
    /**
     * When non-null, the next onDraw draws only this bitmap into cachedRect, which must then be
     * non-null, and recycles it.
     */
    private var cachedBitmap: Bitmap? = null
    private var cachedRect: RectF? = null
    /**
     * Builds an empty-image model that clears a slot by removing its entries. The slot must be at
     * least five characters long, and suitId and clothId must be non-null. For example, slot
     * "atta_hair_front" gives attachment "atta_hair_front" and path
     * "xdp/defaultAttachment/atta_hair_front.png".
     */
    fun createAttachment(slot: String, suitId: String?,                                  //构建默认附件对象
                         clothId: String?, type: String?): ChangeAttaModel {
        return ChangeAttaModel(slot, "atta_" + slot.substring(5), suitId!!, clothId!!, type, "xdp/defaultAttachment/atta_" + slot.substring(5) + ".png", true)
    }

    /**
     * Returns the attachments defined in clothModel.extraAttachments whose attachmentName is not
     * already in changeAttaModels. It is empty when there are no extras. For example, if the
     * extras give names A, B and C and the list already holds B, it returns the models for A and
     * C, keeping their order.
     */
    private fun getMissingAttachments(clothModel: ClothModel, changeAttaModels: List<ChangeAttaModel>): List<ChangeAttaModel> {   //获取二次套装的附件
        val missingAttaModels: MutableList<ChangeAttaModel> = ArrayList()
        val extraAttachments: MutableList<WardrobeInfoBean.ExtraAttachments> = ArrayList()
        if (clothModel.extraAttachments != null) {
            extraAttachments.addAll(clothModel.extraAttachments!!)
        }
        if (extraAttachments.size > 0) {                                                //附件中找数组中不包含的附件
            // Passing clothModel makes every built model take this cloth's suitId, clothId and
            // type.
            val attaModels = buildAttachments(extraAttachments, clothModel, null, null) //构建附件和类型对象
            for (newModel in attaModels) {
                var exist = false
                for (oldModel in changeAttaModels) {
                    // Compares by attachment name only, so an existing model for the same name
                    // wins even if its slot or image differs.
                    if (oldModel.attachmentName == newModel.attachmentName) {           //对比select的模型，如果找到就不添加begin找不到就添加
                        exist = true
                        break
                    }
                }
                if (!exist) {
                    missingAttaModels.add(newModel)
                }
            }
        }
        return missingAttaModels
    }

    /**
     * 构建附件模型
     * @param attachments 套装服饰模型数组
     * @param clothModel  单件套装服饰模型
     * @param info  衣柜模型
     * @param m 单件服饰模型
     */
    private fun buildAttachments(attachments: List<WardrobeInfoBean.ExtraAttachments>?, clothModel: ClothModel?, info: WardrobeInfoBean?, m: ChangeClothModel?): List<ChangeAttaModel> {
        // A null or empty list gives a new empty list. Otherwise the ids come from clothModel if
        // it is given, else from info, else from m, and m must then be non-null.
        if (attachments == null || attachments.isEmpty()) {
            return ArrayList()
        }
        val changedAttas: MutableList<ChangeAttaModel> = ArrayList()
        // One model is built per attachment name inside each entry, and all of them share the
        // entry's slot.
        for (i in attachments.indices) {                                                                                                //循环附件
            val extraAttachments = attachments[i]
            val suitId: String
            val clothId: String
            val type: String?
            if (clothModel != null) {                                                                                        //处理套装
                suitId = clothModel.suitId
                clothId = clothModel.clothId
                type = clothModel.type
            } else if (info != null) {                                                                                       //处理衣柜
                suitId = info.suitId!!
                clothId = info.clothId()
                type = info.showType
            } else {                                                                                                         //处理真骨骼
                suitId = m!!.suitId
                clothId = m.clothId
                type = m.showType
            }
            for (j in attachments[i].attachments.indices) {                                                                     //循环附件内附件名
                val attachment = attachments[i].attachments[j]
                val fileName = attachments[i].imageForAttachment(attachment)
                // A name without an image file is logged and skipped, so the result can be shorter
                // than the total number of names.
                if (TextUtils.isEmpty(fileName)) {
                    Logger.info("changeExtraAttachmentAtSlot 额外附件名称获取失败")
                    continue
                }
                // The local path is resolved through LocalClothManager from the ids and the file
                // name. It is not checked here; a missing file is handled when the image loads.
                val imagePath = LocalClothManager.getInstance().getClothFile(suitId, clothId, fileName)                        //获取附件imagePath
                val slotName: String = attachments[i].slot                                                                 //获取附件slot
                changedAttas.add(ChangeAttaModel(slotName, attachment, suitId, clothId, type, imagePath,
                    false))                           //添加附件信息到数组
            }
        }
        return changedAttas
    }

    private fun clearBitmaps() {
        val tracer = Tracer("clearBitmap")
        tracer.start()
    }

    /**
     * Resets the drawing layout for the given gender and then loads that gender's base images. It
     * runs before wearCloth in the auto-config path of init and must precede any drawing, since
     * onDraw only paints slots that are listed here and have a rectangle.
     */
    fun applyGender(gender: Int) {
        this.gender = gender
        // The order below is the painting order from back to front. For example, atta_hair_back is
        // drawn before atta_body and atta_hair_front after it, so the body sits between the two
        // hair layers.
        attachmentSlots.clear()
        attachmentSlots.add("atta_background")
        attachmentSlots.add("atta_back")
        attachmentSlots.add("atta_wing")
        attachmentSlots.add("atta_hair_back")
        attachmentSlots.add("atta_bag_back")
        attachmentSlots.add("atta_behind_body_cloth")
        attachmentSlots.add("atta_body")
        attachmentSlots.add("atta_head")
        attachmentSlots.add("atta_left_crus_cloth")
        attachmentSlots.add("atta_right_crus_cloth")
        attachmentSlots.add("atta_left_foot_cloth")
        attachmentSlots.add("atta_right_foot_cloth")
        attachmentSlots.add("atta_crotch_cloth")
        attachmentSlots.add("atta_left_lower_arm_cloth")
        attachmentSlots.add("atta_left_upper_arm_cloth")
        attachmentSlots.add("atta_right_lower_arm_cloth")
        attachmentSlots.add("atta_right_upper_arm_cloth")
        attachmentSlots.add("atta_front_body_cloth")
        attachmentSlots.add("atta_skirt")
        attachmentSlots.add("atta_right_hand")
        attachmentSlots.add("atta_left_hand")
        attachmentSlots.add("atta_bag_front")
        attachmentSlots.add("atta_hair_front")
        attachmentSlots.add("atta_headwear_double_cloth")
        attachmentSlots.add("atta_headwear_cloth")
        attachmentSlots.add("atta_decor3")
        attachmentSlots.add("atta_decor2")
        attachmentSlots.add("atta_decor")

        // Each rectangle is left, top, width and height in dp. Most full-size slots use 0, 0, 320,
        // 360, which frames the whole figure.
        slotRects.clear()
//        尺寸、位置
        slotRects["atta_headwear_cloth"] = SlotRect(53, 0, 220, 195)
        // The double headwear shares the single headwear's box. onDraw moves it down 2 dp for
        // gender 0.
        slotRects["atta_headwear_double_cloth"] = SlotRect(53, 0, 220, 195)
        slotRects["atta_hair_front"] = SlotRect(35, 25, 255, 239)
        slotRects["atta_front_body_cloth"] = SlotRect(35, 136, 255, 194)
        slotRects["atta_right_upper_arm_cloth"] = SlotRect(153, 162, 65, 87)
        slotRects["atta_right_lower_arm_cloth"] = SlotRect(166, 184, 68, 86)
        slotRects["atta_left_upper_arm_cloth"] = SlotRect(102, 161, 65, 87)
        slotRects["atta_left_lower_arm_cloth"] = SlotRect(86, 183, 68, 86)
        slotRects["atta_crotch_cloth"] = SlotRect(125, 217, 64, 71)
        slotRects["atta_right_crus_cloth"] = SlotRect(156, 262, 34, 62)
        slotRects["atta_left_crus_cloth"] = SlotRect(129, 262, 34, 62)
        slotRects["atta_right_foot_cloth"] = SlotRect(151, 253, 50, 96)
        slotRects["atta_left_foot_cloth"] = SlotRect(111, 253, 51, 91)
        // Full-frame slots stretch their bitmap over the whole 320 by 360 dp area.
        slotRects["atta_behind_body_cloth"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_hair_back"] = SlotRect(35, 104, 255, 226)
        slotRects["atta_wing"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_background"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_body"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_bag_front"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_bag_back"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_tail"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_left_hand"] = SlotRect(0, 0, 176, 360)
        slotRects["atta_right_hand"] = SlotRect(144, 0, 176, 360)
        slotRects["atta_head"] = SlotRect(112, 74, 97, 104)
        slotRects["atta_decor2"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_decor3"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_decor"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_back"] = SlotRect(0, 0, 320, 360)
        slotRects["atta_skirt"] = SlotRect(0, 179, 320, 181)
        // Only the default path map is cleared. slotBitmaps keeps its entries until
        // loadDefaultBitmaps overwrites them for the same slots.
        defaultSlotPaths.clear()

        // 加载默认的身体bitmap，均为裸体
        loadDefaultBitmaps()
    }

    /**
     * 切换附件
     * @param changeAttaModels 一个模型构建出来的模型集合
     * @param isChangeAll 是否通知换装状态监听
     */
    @SuppressLint("CheckResult")
    fun changeAttachmentsAtSlots(changeAttaModels: List<ChangeAttaModel>, isChangeAll: Boolean) {
        // Applies each model in order. An empty-image model clears the slot. A readable file
        // replaces the bitmap. A missing file uses the slot's base image if there is one, and
        // otherwise stores whatever the decoder returns for no stream, which is null, along with
        // the path.
        val imagerRunnable = Runnable {    //加载附件图片
            for (changeAttaModel in changeAttaModels) {

                val attachment = changeAttaModel.attachmentName
                val imagePath = changeAttaModel.imageLocalPath
                val isDefault = changeAttaModel.isEmptyImage
                // Removing both entries makes onDraw skip the slot without queueing a reload,
                // except for atta_body.
                if (isDefault) {
                    synchronized(slotBitmaps) {
                        slotBitmaps.remove(attachment)
                        slotPaths.remove(attachment)
                    }

                    // invalidate() is called directly when changeClothEnabled is true, since the
                    // runnable then runs on the caller's looper thread. On the io thread
                    // postInvalidate() is used instead.
                    if (changeClothEnabled) {
                        invalidate()
                    } else {
                        postInvalidate()
                    }
                    continue
                }
                // The path string goes through Uri.parse and toString before being opened as a
                // File.
                val path = Uri.parse(imagePath).toString()
                val file = File(path)
                var `is`: FileInputStream? = null
                try {
                    Logger.info("SkeletonView", "path:($imagePath)" + file.exists())
                    `is` = FileInputStream(file)
                } catch (e: FileNotFoundException) {
                    // The missing image's path is still recorded, so slotPaths shows the intended
                    // file while the base bitmap is drawn.
                    if (defaultSlotBitmaps.containsKey(attachment)) {
                        synchronized(slotBitmaps) {
                            slotBitmaps.put(attachment, defaultSlotBitmaps[attachment])
                            slotPaths.put(attachment, imagePath)
                        }
                        if (changeClothEnabled) {
                            invalidate()
                        } else {
                            postInvalidate()
                        }
                    }
                    e.printStackTrace()
                }
                // 文件缺失时保留已设置的默认图片
                if (`is` != null || !defaultSlotBitmaps.containsKey(attachment)) {
                    // It runs when a stream opened, or when no base image exists for the slot. In
                    // the second case decodeStream gets null and the slot ends up with a null
                    // bitmap and a non-empty path.
                    val decoded = BitmapFactory.decodeStream(`is`)
                    synchronized(slotBitmaps) {
                        slotBitmaps.put(attachment, decoded)
                        slotPaths.put(attachment, imagePath)
                    }
                    if (changeClothEnabled) {
                        invalidate()
                    } else {
                        postInvalidate()
                    }
                }
                // The stream is closed only after decoding. A failure on close is printed and does
                // not stop the loop.
                if (`is` != null) {
                    try {
                        `is`.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }


        // With changeClothEnabled true, ready is reported before any image loads, and the work is
        // posted to a Handler bound to the calling thread's Looper. That thread must therefore
        // have a Looper.
        if (changeClothEnabled) {
            if (isChangeAll) {
                changeClothStateListener?.onChangeClothState(readyChangeState)
            }
            val handler = Handler()
            handler.post(imagerRunnable)
            return
        }
        val tracer = Tracer("changeAttachmentAtSlot-SkeletonView")
        tracer.start()
        // Otherwise the runnable runs inside map on an io thread, and ready is reported on the
        // main thread only after every image in the list has been handled. Errors go to an empty
        // handler.
        val observable = Observable.just(changeAttaModels)
        observable.subscribeOn(Schedulers.io())                                                                                     //设置被观察者启动
                .map {
                    imagerRunnable.run()                                                                                              //切换图片，异步处理
                    changeAttaModels
                }
                .observeOn(AndroidSchedulers.mainThread())                                                                          //设置观察者启动
                .subscribe({
                    // It runs on the main thread, so invalidate() can be called directly here.
                    Logger.info("time_line", "假骨骼换装完成")
                    invalidate()
                    if (isChangeAll && changeClothStateListener != null) {
                        changeClothStateListener!!.onChangeClothState(readyChangeState)
                    }
                }, {
                })
    }

    //重置服饰信息
    fun resetCloth(clothMap: Map<String, ClothModel>?) {
        // The current images and paths are dropped first. The base images are then loaded again,
        // and the given map is worn on top of them.
        slotPaths.clear()
        slotBitmaps.clear()
        // With this false, the wearCloth below posts no ChangeClothEvent, unless something sets
        // the flag true again before a download callback checks it.
        shouldPostToRealSkel = false
        // 加载默认的身体bitmap，均为裸体
        loadDefaultBitmaps()
        wearCloth(clothMap)
    }

    /**
     * 加载默认的身体bitmap，均为裸体
     */
    private fun loadDefaultBitmaps() {

        // Puts the gender's body drawable under atta_body with an empty path, then decodes the
        // base images from assets. An IOException ends the loop, so the slots after the failing
        // one keep their previous bitmaps.
        if (gender == 1) {

            val skeletonBoy = BitmapFactory.decodeResource(context.resources, DrawableIds.skeleton_boy)
            slotBitmaps.put("atta_body", skeletonBoy)
            slotPaths.put("atta_body", "")
            val attachments = ArrayList<String>()
            attachments.add("atta_crotch_cloth")
            attachments.add("atta_front_body_cloth")
            attachments.add("atta_hair_front")
            attachments.add("atta_left_upper_arm_cloth")
            attachments.add("atta_right_upper_arm_cloth")
            try {
                for (i in attachments.indices) {
                    // For example, atta_hair_front for a boy resolves to the asset
                    // "xdp/defaultBoyAttachment/atta_hair_front.png".
                    val directory = "xdp/defaultBoyAttachment/" + attachments[i] + ".png"
                    val bitmapStream: InputStream = context.assets.open(directory)
                    val imageBitmap = bitmapStream.use { BitmapFactory.decodeStream(it) }
                    slotBitmaps.put(attachments[i], imageBitmap)
                    slotPaths.put(attachments[i], directory)
                    defaultSlotPaths.put(attachments[i], directory)
                    defaultSlotBitmaps.put(attachments[i], imageBitmap)
                    // invalidate() runs once per loaded image, from whichever thread called this
                    // method.
                    invalidate()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {

            val skeletonGirl = BitmapFactory.decodeResource(context.resources, DrawableIds.skeleton_girl)
            slotBitmaps.put("atta_body", skeletonGirl)
            slotPaths.put("atta_body", "")
            val attachments = ArrayList<String>()
            attachments.add("atta_crotch_cloth")
            attachments.add("atta_front_body_cloth")
            attachments.add("atta_hair_back")
            attachments.add("atta_hair_front")
            attachments.add("atta_left_upper_arm_cloth")
            attachments.add("atta_right_upper_arm_cloth")
            try {
                for (i in attachments.indices) {
                    val directory = "xdp/defaultGirlAttachment/" + attachments[i] + ".png"
                    // In the girl branch the default path is recorded before the asset is opened,
                    // so a failed open still leaves that path in defaultSlotPaths.
                    defaultSlotPaths.put(attachments[i], directory)
                    val bitmapStream = context.assets.open(directory)
                    val imageBitmap = bitmapStream.use { BitmapFactory.decodeStream(it) }
                    slotBitmaps.put(attachments[i], imageBitmap)
                    slotPaths.put(attachments[i], directory)
                    defaultSlotBitmaps.put(attachments[i], imageBitmap)
                    invalidate()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Balances the EventBus registration made in init. The isRegistered check lets it run more
     * than once.
     */
    fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    /**
     * 根据服饰信息换装
     * @param clothMap
     */
    private fun wearCloth(clothMap: Map<String, ClothModel>?) {
        // Each branch below assigns the event before it is used, which lateinit requires.
        lateinit var event: ChangeClothEvent // 通知真骨骼更换服饰的事件
        if (clothMap != null && clothMap.isNotEmpty()) {
            Logger.debug("time_line_skeletonView", "假骨骼开始一次换装")
            val tr = Tracer("wearCloth")
            tr.start()
            val keys = clothMap.keys                                                                                                   //获取服饰Key集合
            val attaModels: MutableList<ChangeAttaModel> = ArrayList()                                                                 //创建Slot需要设置的动画属性
            val allAtta: MutableList<ChangeAttaModel> = ArrayList()

            // Starting a new call discards the pending count and pending models of any earlier
            // call, while its download callbacks can still run.
            pendingDownloadCount = 0                                                                                                    //等待更换数量重置0
            pendingClothChanges.clear()
            // Idle is reported only when the map is non-empty. The paths below report ready later.
            if (changeClothStateListener != null) {
                changeClothStateListener!!.onChangeClothState(idleChangeState)
            }

            for (key in keys) {

                // The key comes from the map's own key set, so the !! holds unless a key maps to a
                // null value.
                val model: ClothModel = clothMap[key]!!
                model.print()

                if (model.needDownload) {                                                                                               //判断是否下载
                    // Each download counts once, whatever number of attachments it carries.
                    pendingDownloadCount++
                    pendingClothChanges.addAll(model.attachmentList)
                    val imageUrl = model.downloadUrl
                    val strings =imageUrl.split("/").toTypedArray()
                    // The file name is the last segment after "/". For example,
                    // ".../suit/cloth.zip" gives "cloth.zip", and a URL ending in "/" gives an
                    // empty name.
                    val fileName = strings[strings.size-1]

                    // Builds this cloth's models once its files are at clothPath: resets first,
                    // then each attachment with its image under clothPath, then any extras not yet
                    // covered. They are applied at once and also added to the shared allAtta list.
                    val downloadCallback: (String) -> Unit = { clothPath ->                                                           //下载成功
                            model.needDownload = false
                            val changeAttaModels: MutableList<ChangeAttaModel> = ArrayList()
                            model.resetSlots?.let {                                                                                    //创建默认的附件动画属性
                                for(slot in it){
                                    changeAttaModels.add(createAttachment(slot, model.suitId, model.clothId, model.type))
                                }
                            }

                            for(attatchmentModel in model.attachmentList){
                                // This writes the local path back into the model that
                                // pendingClothChanges holds, not only into the new
                                // ChangeAttaModel.
                                attatchmentModel.imageLocalPath = "$clothPath/${attatchmentModel.imageName}"
                                val changeAttaModel:ChangeAttaModel = ChangeAttaModel(attatchmentModel.slotName, attatchmentModel.attachmentName, model.suitId, model.clothId, model.type, attatchmentModel.imageLocalPath, false)
                                changeAttaModels.add(changeAttaModel)
                            }
                            val extraAttachments = getMissingAttachments(model, changeAttaModels)                                       //获取没有给的二次附件模型对象（二次附件名字，和图片名字）
                            if (extraAttachments.isNotEmpty()) {
                                changeAttaModels.addAll(extraAttachments)
                            }
                            allAtta.addAll(changeAttaModels)                                                                            //添加到動畫屬性集合
                            changeAttachmentsAtSlots(changeAttaModels, true)
                            Logger.info("skeletonView", "下载衣服完毕： " + model.type + model.resetSlots)
                            pendingDownloadCount--
                            if (pendingDownloadCount == 0) {
                                // Reached by the callback that brings the count to 0. The event
                                // then carries everything in allAtta, which includes the
                                // synchronous models when this callback runs after the loop below.
                                Logger.info("time_line_skeletonView", "下载所有衣服完毕")
                                if (!notMyself && shouldPostToRealSkel) {
                                    Logger.info("time_line_skeletonView", "发送衣服数据给真骨骼")
                                    event = ChangeClothEvent()
                                    event.changeAttaModels = allAtta
                                    event.isSyncCloth = clothSynced
                                    Logger.log("ChangeClothEvent_3")
                                    EventBus.getDefault().post(event)
                                }
                                pendingClothChanges.clear()
                                // All pending callbacks and messages on mainHandler are removed,
                                // not only those posted by this view.
                                mainHandler.removeCallbacksAndMessages(null)
                            }
                    }
                    // Downloading only begins here. The callback above runs whenever
                    // ClothDownloader calls it.
                    ClothDownloader.download(model.downloadUrl,model.suitId,model.clothId, fileName, downloadCallback, null)   //开始下载


                } else {                                                                                                             //不需要下载
                    // A cloth without a download uses the local paths it already has: reset slots
                    // first, then its attachments, then missing extras. Together they form one
                    // batch.
                    if (model.resetSlots != null) {
                        for (slot in model.resetSlots!!) {
                            attaModels.add(createAttachment(slot, model.suitId, model.clothId, model.type))
                        }
                    }
                    if (model.attachmentList != null) {
                        for (attaModel   in model.attachmentList!!) {
                            attaModels.add(ChangeAttaModel(attaModel.slotName, attaModel.attachmentName, model.suitId, model.clothId, model.type, attaModel.imageLocalPath, false))
                        }
                    }
                    // Extras are checked against everything collected so far, including models
                    // from earlier clothes in this loop.
                    val extraAttachments = getMissingAttachments(model, attaModels)                                              //获取没有给的二次附件模型对象（二次附件名字，和图片名字）
                    if (extraAttachments.isNotEmpty()) {
                        attaModels.addAll(extraAttachments)
                    }

                }

            }
            if (attaModels.size>0) {
                // Ready is reported for this batch only when no cloth is waiting for a download.
                changeAttachmentsAtSlots(attaModels, pendingClothChanges.isEmpty())
                allAtta.addAll(attaModels)                                                                            //添加到動畫屬性集合

                Logger.info("time_line_skeletonView", "没有需要下载的衣服")
                // Posting waits for downloads when any are pending. The last download callback
                // then posts instead.
                if (pendingClothChanges.size <= 0) {
                    if (!notMyself && shouldPostToRealSkel) {
                        Logger.info("time_line_skeletonView", "发送衣服数据给真骨骼")
                        event = ChangeClothEvent()
                        event.changeAttaModels = allAtta
                        event.isSyncCloth = clothSynced                                                                               //覆值
                        Logger.log("ChangeClothEvent_4")
                        EventBus.getDefault().post(event)
                    }
                }
            }else{
                // No synchronous models were built, so ready is reported at once, even when
                // downloads are still running.
                if( changeClothStateListener != null){
                    changeClothStateListener!!.onChangeClothState(readyChangeState)
                }
            }

        } else {                                                                                                                    //服饰数据为空
            // An empty or null map reports ready right away. It posts an empty event only after a
            // SkeletonEvent has set clothSynced.
            Logger.debug("time_line_skeletonView", "衣服信息为空")
            if (changeClothStateListener != null) {
                changeClothStateListener!!.onChangeClothState(readyChangeState)
            }
            if (clothSynced) {                                                                                                    //同步服饰了
                if (!notMyself && shouldPostToRealSkel) {
                    Logger.debug("time_line_skeletonView", "衣服信息已经同步，通知真骨骼")
                    event = ChangeClothEvent()
                    event.changeAttaModels = ArrayList()
                    event.isSyncCloth = clothSynced
                    Logger.log("ChangeClothEvent_6")
                    EventBus.getDefault().post(event)
                }
            } else {
                if (!notMyself) {
                    Logger.debug("time_line_skeletonView", "衣服信息未同步，等待。。。")
                }
            }

        }
    }


    /**
     * 可用参数列表
     */
    companion object {
        /**
         * Values passed to ChangeClothStateListener: 0 means a cloth change is in progress, 1
         * means the change was applied.
         */
        private var idleChangeState = 0
        var readyChangeState = 1
            private set

    }

    /**
     * Called with idleChangeState or readyChangeState, either synchronously from wearCloth or from
     * the main thread after an async load.
     */
    interface ChangeClothStateListener {
        fun onChangeClothState(changeClothState: Int)
    }

    /**
     * 附件的位置区域
     */
    inner class SlotRect(var leftDp: Int,
                         var topDp: Int,
                         var widthDp: Int,
                         var heightDp: Int) {
        val rect: RectF

        init {
            // The rectangle is computed once when the SlotRect is built, so later changes to the
            // dp fields do not move it. For example, 35, 25, 255, 239 for atta_hair_front spans 35
            // to 290 dp across and 25 to 264 dp down, each value passed through
            // DensityUtil.dpToPx.
            val left = DensityUtil.dpToPx(context, leftDp.toFloat())
            val top = DensityUtil.dpToPx(context, topDp.toFloat())
            // right and bottom are the converted size added to the converted left and top.
            val right = DensityUtil.dpToPx(context, widthDp.toFloat()) + left
            val bottom = DensityUtil.dpToPx(context, heightDp.toFloat()) + top
            rect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        }
    }



    @SuppressLint("CheckResult")
    private fun reInitReleasedBitmaps() {
        Logger.log("reInitBitmaps: $pendingReinitSlots")
        // Reloads released slots on an io thread, then on the main thread schedules a clearBitmaps
        // pass and a redraw. Errors go to an empty handler.
        val observable = Observable.just(pendingReinitSlots)
        observable.subscribeOn(Schedulers.io())
                .map {
                    val size = pendingReinitSlots.size
                    for (i in 0 until size) {
                        val slot = pendingReinitSlots[i]
                        // Slots that already have an entry, even a null one, are left alone.
                        if (!slotBitmaps.containsKey(slot)) {       //如果保存的bitmap里边不包含slot
                            // atta_body is always decoded again from the gender's drawable, never
                            // from a path.
                            if (slot == "atta_body") {
                                //身体bitmap
                                val resId = if (gender == 1) DrawableIds.skeleton_boy else DrawableIds.skeleton_girl
                                val bitmap = BitmapFactory.decodeResource(context.resources, resId)
                                slotBitmaps.put("atta_body", bitmap)
                                slotPaths.put("atta_body", "")
                                postInvalidate()
                            } else {
                                val slotPath = slotPaths[slot]
                                val inputStream: FileInputStream
                                try {
                                    // Other slots are reopened from their recorded path. A slot
                                    // whose file cannot be opened is skipped and gets no entry.
                                    inputStream = FileInputStream(slotPath)
                                } catch (e: FileNotFoundException) {
                                    e.printStackTrace()
                                    continue
                                }
                                val bitmap = BitmapFactory.decodeStream(inputStream)
                                slotBitmaps.put(slot, bitmap)
                                slotPaths.put(slot, slotPath)
                                try {
                                    inputStream.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // The queue is emptied after the pass, including slots that were skipped.
                    pendingReinitSlots.clear()
                    pendingReinitSlots
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info("time_line", "假骨骼重新初始化已释放的部位")
                    // The flag is consumed by the next onDraw, which postInvalidate() triggers.
                    clearBitmapPending = true
                    postInvalidate()
                }, {
                })
    }

    /**
     * Returns the image that ScreenShotUtils.shotView makes from this view.
     */
    fun getSuitBitmap(): Bitmap{
        return ScreenShotUtils.shotView(this)
    }
     /**
      * Paints each listed slot whose bitmap and rectangle both exist into its rectangle. It also
      * notes slots that have a path but no bitmap, to start a reload.
      */
     override fun onDraw(canvas: Canvas) {
        var pendingReInit = false
        super.onDraw(canvas)
        // A cached bitmap is shown for exactly one frame. It is recycled and cleared after
        // drawing, and the slot layers are skipped for that frame.
        if (cachedBitmap != null) {
            canvas.drawBitmap(cachedBitmap!!, null, cachedRect!!, null)
            if (cachedBitmap != null) {
                cachedBitmap!!.recycle()
            }
            cachedBitmap = null
            return
        }
        var i = 0
        // Slots are walked in attachmentSlots order, so later entries paint over earlier ones.
        val count = attachmentSlots.size
        while (i < count) {
            val slot = attachmentSlots[i]
            // The bitmap and the path are read under the same lock that the loading code holds
            // while it writes them.
            val bitmap = synchronized(slotBitmaps) { slotBitmaps[slot] }
            val rect = slotRects[slot]
            val slotPath = synchronized(slotBitmaps) { slotPaths[slot] }

            // top and bottom are saved because the shifts below change the shared RectF in place.
            // Without restoring them, the offset would add up on every frame.
            if (bitmap != null && rect != null) {
                val top = rect.rect.top
                val bottom = rect.rect.bottom
                // 男生翅膀的位置向下移动20dp
                if (slot == "atta_wing" && gender == 1) {
                    // For example, when gender is 1 the wing rectangle 0 to 360 dp is drawn at 20
                    // to 380 dp, then put back.
                    val offsetY = DensityUtil.dpToPx(context, 20f).toFloat()
                    rect.rect.top += offsetY
                    rect.rect.bottom += offsetY
                }
                // 女生双层头饰的位置向下移动2dp
                if (slot == "atta_headwear_double_cloth" && gender == 0) {
                    val offsetY = DensityUtil.dpToPx(context, 2f).toFloat()
                    rect.rect.top += offsetY
                    rect.rect.bottom += offsetY
                }
                canvas.drawBitmap(bitmap, null, rect.rect, null)
                // The rectangle is restored right after drawing, so the next frame starts from the
                // original position.
                rect.rect.top = top
                rect.rect.bottom = bottom
            } else if (!TextUtils.isEmpty(slotPath) || slot == "atta_body" && !pendingReinitSlots.contains(slot)) {
                pendingReInit = true
            }
            i++
        }
        // A reload runs only when something is queued and this frame found a slot without its
        // bitmap.
        if (pendingReinitSlots.size > 0 && pendingReInit) {                                                                         //分发部位释放的任务
            reInitReleasedBitmaps()
        }
        // The flag is cleared before the call, so clearBitmaps runs once per reload pass.
        if (clearBitmapPending) {                                                                                                   //清理bitmap
            clearBitmapPending = false
            clearBitmaps()

        }
    }


    /**
     * Delivered on the main thread by EventBus while this view is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIsSyncCloth(skeletonEvent: SkeletonEvent) {
        // After the first sync, an event that also has isSyncCloth set is logged and ignored.
        // Events without it still get through.
        if (clothSynced && skeletonEvent.isSyncCloth) {
            val tr = Tracer("onIsSyncCloth")
            tr.start()
            Logger.info("已经同步过衣服了，禁止再次同步，请检查！！！！！！！")
            return
        }
        // Both flags are set before branching, so the wearCloth or resetCloth below sees
        // clothSynced as true.
        clothSynced = true                                                                                                          //已经同步值true
        shouldPostToRealSkel = true
        // A synced event wears the stored cloth map on top of the current images without clearing
        // them.
        if (skeletonEvent.isSyncCloth) {                                                                                              //true
            Logger.debug("time_line_skeletonView", "衣服信息已同步，需要更新假骨骼身上的衣服")
            wearCloth(LocalClothManager.getInstance().getClothMap())
        } else {
            // A reload for this user's own view clears everything and wears the stored map again.
            // resetCloth sets shouldPostToRealSkel back to false.
            if (!notMyself && skeletonEvent.isReloadCloth) {                                                                         //套装更换
                Logger.debug("time_line_skeletonView", "套装更换")
                resetCloth(LocalClothManager.getInstance().getClothMap())
            } else if (!notMyself && shouldPostToRealSkel) {
                Logger.debug("time_line_skeletonView", "衣服信息已同步，无需更新，通知真骨骼")
                val event = ChangeClothEvent()
                event.changeAttaModels = ArrayList()
                event.isSyncCloth = clothSynced
                Logger.log("ChangeClothEvent_5")
                EventBus.getDefault().post(event)
            }
        }
    }

    /**
     * Registration happens first, then the styled attributes are read. changeClothEnabled must be
     * assigned here, and it defaults to true.
     */
    init {
        //注册接受换装更改事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        init()

        // The TypedArray stays open until recycle() at the end of this block.
        val suitAttrs = context.obtainStyledAttributes(attrs, StyleableIds.SkeletonView)
        val autoConfig = suitAttrs.getBoolean(StyleableIds.SkeletonView_auto_config, false)
        // This choice decides how changeAttachmentsAtSlots runs: true means a Handler on the
        // caller's thread, false means an io thread.
        changeClothEnabled = suitAttrs.getBoolean(StyleableIds.SkeletonView_is_chang_cloth, true)

        if (autoConfig) {
            // The configured gender is used, or 0 if it is null, and the layout and base images
            // are applied at once.
            gender = WardrobeConfig.getInstance().gender ?: 0
            applyGender(gender)

            // The layout editor preview gets the base figure only, with no stored cloth applied.
            if (!isInEditMode) {
                val clothMap = LocalClothManager.getInstance().getClothMap()
                wearCloth(clothMap)
            }
        }
        suitAttrs.recycle()
    }

    protected fun init() {
    }

}
