/*
 * Edits the outfit for one castle room layer, starting from the wardrobe list and layer handed in
 * through ARouter and showing those clothes as the current selection. Saving sends the suit and
 * layer to the server. On success the outfit is rendered into an avatar bitmap and written as a
 * PNG to the cache directory. The image is uploaded when the server asks for it, a
 * ResetCastleSuitEvent is posted, and the saved outfit becomes the page's new starting point. The
 * render subscription is held so it can be disposed when the fragment is destroyed.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender
import com.ralrelio.xiaodupi.main.homepage.BaseChangeClothFragment
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_wardrobe
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.zzfamily.model.castle.ResetCastleSuitEvent
import java.io.File
import unnamed.ApiHolder
import unnamed.GlobalUtils
import unnamed.BitmapUtil
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.FamilyAppCache
import unnamed.HttpUtils
import unnamed.LocalClothCache
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.WardrobeRenderer

/**
 *
 *  换衣柜
 */
class CastleChangeClothFragment : BaseChangeClothFragment() {

    @Autowired(name = "extra_uid")
    @JvmField
    var extraUid: String = ""

    /**
     * Clothes the page starts from; refreshWardrobe replaces this list with the outfit just saved.
     */
    @Autowired(name = "wardrobes")
    @JvmField
    var wardrobes: ArrayList<WardrobeInfoBean>? = null

    @Autowired(name = "extra_layer")
    @JvmField
    var layer: Int = 0

    private var disposable: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending render, so its save, upload and event steps do not run for a destroyed
        // fragment.
        disposable?.dispose()
    }

    /**
     * Creates the map on first use, then returns the cached view or finds it in the current view
     * and stores it. It gives null when the fragment has no view.
     */
    fun getCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = hashMapOf()
        }
        return cachedViews?.get(id) ?: view?.let {
            it.findViewById<View>(id).apply {
                cachedViews!![id] = this
            }
        }
    }

    private var cachedViews: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped here and a new view
        // is looked up again.
        clearViewCache()
    }


    override fun onWardrobeLoaded(data: Response_wardrobe) {
        // The data is not read; every load simply enables the clear button.
        updateClearButton(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Autowired fields from the route's extras; a field keeps its default when its
        // extra is absent.
        ARouter.getInstance().inject(this)
    }

    override fun needsPreload(): Boolean {
        return false
    }

    override fun isCacheEnabled(): Boolean {
        return false
    }

    override fun onInitData() {
        super.onInitData()
        applyLocalCloths()
    }

    private fun applyLocalCloths() {
        // With no wardrobes passed in, nothing is preselected.
        wardrobes?.let {
            val clothMap =
                LocalClothCache.getInstance().buildClothMap(requireContext(), it)
            applyClothMap(clothMap)
        }
    }

    /**
     * 保存当前的衣服搭配
     */
    override fun onBottomButtonClick() {
        val params = sortedMapOf<String, Any>(
            "wardrobes" to buildSuitJson(),
            "layer" to layer
        )
        ApiHolder.instance.api.saveUserRoomWardrobe(params).apply {
            showLoading = true
            // The image is uploaded only when needUploadImage is exactly 1; the suit is still
            // rendered, saved locally and announced otherwise.
            setOnSuccess({
                composeSuit(it.needUploadImage == 1)
            })
            bindFragment(this@CastleChangeClothFragment)
        }
    }

    /**
     * 收集要上传的衣服
     */
    private fun collectWardrobes(): List<WardrobeInfoBean>? {
        val wardrobeList = mutableListOf<WardrobeInfoBean>()
        // associateBy keeps the last entry for a repeated id.
        val idMap = wardrobes?.associateBy { it.clothId() }
        val originMap = getWardrobeInfos().associateBy { it.clothId() }
        // Null means neither source has any clothes, which differs from an empty list (sources
        // present, nothing selected matches).
        if (idMap.isNullOrEmpty() && originMap.isEmpty()) {
            return null
        }
        getSelectedClothMaps().forEach { map ->
            map.keys.forEach {
                val cloth = map[it]
                val id = cloth?.clothId
                //衣服对比顺序 优先 wardrobeInfos，后面再匹配 wardrobes
                val item = originMap[id] ?: idMap?.get(id)
                if (item != null) {
                    wardrobeList.add(item)
                }
            }
        }
        return wardrobeList
    }

    private fun uploadSuitImage(bitmapFile: File) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        sortedMapOf<String, Any>().apply {
            put("layer", layer)
        }.run {
            val mediaType = MediaType.parse("multipart/form-data")
            val requestBody = RequestBody.create(mediaType, bitmapFile)
            builder.addFormDataPart("image", bitmapFile.name, requestBody)
            // Signing runs before the entries are copied into form fields, so the fields match the
            // map as it stands after that call.
            HttpUtils.signParams(this)
            entries.forEach {
                builder.addFormDataPart(it.key, it.value.toString())
            }
            ApiHolder.instance.api.uploadRoomWardrobeImage(builder.build()).execute()
        }
    }

    private fun saveSuitBitmap(bitmap: Bitmap): File {
        // The name holds the user id and layer, so user 42 on layer 3 always writes
        // castle_suit_image_42_3.png and overwrites that layer's previous image.
        val bitmapPath = BitmapUtil.saveBitmap(
            bitmap,
            requireContext(),
            "castle_suit_image_${FamilyAppCache.INSTANCE.getUserId()}_$layer.png",
            null,
            "${requireContext().cacheDir.path}/",
            false,
            Bitmap.CompressFormat.PNG
        )
        // The bitmap is recycled once written, so callers must use the returned file, not the
        // bitmap.
        bitmap.recycle()
        return File(bitmapPath)
    }

    private fun composeSuit(upload: Boolean) {
        val gender =
            if (GlobalUtils.instance.gender == 1) SkeletonGender.BOY else SkeletonGender.GIRL
        val renderer = WardrobeRenderer.Builder()
            .setGender(gender)
            .setWardrobeList(collectWardrobes())
            .setUseCache(false)
            .build(requireContext())
        disposable = renderer
            .composeAvatar()
            .subscribe({
                val file = saveSuitBitmap(it)
                if (upload) {
                    uploadSuitImage(file)
                }
                // The list is collected again after the render, so listeners receive the selection
                // as it stands now.
                EventBus.getDefault().post(ResetCastleSuitEvent(layer, collectWardrobes()))
                refreshWardrobe()
            }, {
                it.printStackTrace()
            })
    }

    /**
     * The outfit just saved is the room's now: the page starts from it again, and picks made
     * since are dropped. Called where the render is delivered, it redraws on the main thread.
     */
    private fun refreshWardrobe() {
        // Copied before posting, because the field's type is ArrayList; it stays null when
        // collectWardrobes returns null.
        val saved = collectWardrobes()?.let { ArrayList(it) }
        view?.post {
            wardrobes = saved
            clearSelection()
            applyLocalCloths()
            adapter?.refresh()
        }
    }
}
