/*
 * Lists avatar choices page by page and uploads the one the user confirms as the account avatar. A
 * choice goes from onImageSelected through a confirm dialog to uploadAvatar. Local items send a
 * generated bitmap as a multipart file; server items send only their image_id, and the header's
 * default button sends "0". Local items share one skeleton bitmap in avatarBitmap, which
 * applyAvatarBitmap loads once and copies into matching adapter items after init and after each
 * page. On success the new path is posted to EventBus and stored on the global user, and
 * isDestroyed keeps popBackStack from running after onDestroy.
 */
package com.ralrelio.xiaodupi.main.post

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent
import com.ralrelio.xiaodupi.model.post.Image
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.post.CompleteDialog
import com.ralrelio.xiaodupi.view.post.WaitingDialog
import java.io.File
import java.util.TreeMap
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiClient
import unnamed.ApiParams
import unnamed.AvatarModel
import unnamed.BitmapUtil
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DialogItem
import org.greenrobot.eventbus.EventBus
import unnamed.FlagStore
import okhttp3.MediaType
import okhttp3.MultipartBody
import unnamed.KeyValueStore
import okhttp3.RequestBody
import unnamed.SkeletonBitmapComposer
import org.greenrobot.eventbus.Subscribe
import unnamed.TextItemModel
import unnamed.GlobalUtils
import unnamed.ViewIds2
import unnamed.WatchEnvironment

/**
 * 换头像页
 */
class ChangeAvatarFragment : BaseImageChooseFragment() {

    /**
     * Each show*Dialog call replaces this, so the upload callbacks and onDestroy only dismiss the
     * most recently built dialog.
     */
    private var confirmDialog: PowerfulConfirmDialog? = null
    private val avatarPath by lazy {
        requireContext().cacheDir.path + "/local_avatar.png"
    }

    /**
     * Stays null until SkeletonBitmapComposer delivers a bitmap; while it is null,
     * showLocalAvatarDialog shows nothing for local items.
     */
    private var avatarBitmap: Bitmap? = null
    private var isDestroyed = false
    /**
     * Set from the "default_avatar" argument and used as the stored path when the upload yields
     * none, as when the default button passes a null image.
     */
    private var defaultAvatar = ""

    override fun onImageSelected(image: Image) {
        if (ClickDebouncer.isRapidClick()) {
            return
        }
        // A server avatar that is already in use is ignored, but a local item can always be chosen
        // again.
        if (image.isUsed() && !image.isLocal()) {
            return
        }
        if (image.isLocal()) {
            showLocalAvatarDialog(image)
        } else {
            showConfirmDialog("确认换成这个头像吗？", image)
        }
    }

    /**
     * A null image means the default avatar; bitmap is needed only when image is local, because
     * saveBitmapToFile dereferences it.
     */
    private fun uploadAvatar(image: Image?, bitmap: Bitmap? = null) {
        val waitingDialog = WaitingDialog(requireContext())
        waitingDialog.show()
        val requestBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        var avatarFile: File? = null
        val params = TreeMap<String, Any>()
        // Local items have no server id, so the bitmap is written to the cache dir and sent as the
        // "image" file part.
        if (image?.isLocal() == true) {
            // 生成并保存头像：上传文件
            avatarFile = saveBitmapToFile(bitmap)
            val body = RequestBody.create(
                MediaType.parse("multipart/form-data"), avatarFile
            )
            requestBuilder.addFormDataPart("image", avatarFile.name, body)
        } else {
            // The default button passes a null image, so "0" is sent as image_id.
            params["image_id"] = image?.id ?: "0"
        }
        // System params go into the same TreeMap, so every text field is added to the form in
        // sorted key order.
        ApiParams.addSystemParams(params)
        params.forEach {
            requestBuilder.addFormDataPart(it.key, it.value.toString())
        }

        ApiClient.instance.api
            .editUserInfo(requestBuilder.build())
            .setSuccessCallback {
                // The temporary PNG is deleted on both success and error.
                avatarFile?.delete()
                confirmDialog?.dismiss()
                val completeContext = requireContext()
                CompleteDialog(completeContext).run {
                    setCompleteCallback {
                        waitingDialog.dismiss()
                        // The route and popBackStack wait until the completion dialog reports it
                        // is done.
                        Router.routeForServer(completeContext, image?.canChangeJumpUrl)
                        // The route runs even after the fragment is destroyed. Only popBackStack is
                        // skipped then.
                        if (isDestroyed) return@setCompleteCallback
                        popBackStack()
                    }
                    show()
                }
                FlagStore.putFlag("collection_account_avatar_change", false)
                // A local upload has no URL of its own, so the server's avatarUrl is used; server
                // items keep their own image URL.
                val imagePath = if (image?.isLocal() == true) it.avatarUrl else image?.image
                EventBus.getDefault().post(
                    ChangeUserInfoEvent(imagePath ?: defaultAvatar, null, false)
                )
                // The cached user is updated directly, so later reads of the user see the new
                // avatar.
                GlobalUtils.instance.getUser()?.image = imagePath ?: defaultAvatar
            }
            .setErrorCallback {
                confirmDialog?.dismiss()
                waitingDialog.dismiss()
                avatarFile?.delete()
            }
            .attachToFragment(this)
    }

    /**
     * Shared by server items and the default button. The confirm action calls uploadAvatar without
     * a bitmap.
     */
    private fun showConfirmDialog(message: String, image: Image?) {
        confirmDialog = PowerfulConfirmDialog.Builder(requireContext()).run {
            setContent(TextItemModel(message))
            setOnConfirm {
                uploadAvatar(image)
            }
            setUseFamilyStyle(false)
        }.build()
        confirmDialog?.show()
    }

    private fun showLocalAvatarDialog(image: Image) {
        // A local copy lets the dialog capture a non-null bitmap even if the field changes later.
        val bitmap = avatarBitmap
        if (bitmap != null) {
            confirmDialog = PowerfulConfirmDialog.Builder(requireContext()).run {
                setContent(
                    listOf<DialogItem>(

                        TextItemModel("确认生成并使用这个头像吗？"),
                        AvatarModel(bitmap)
                    )
                )
                setOnConfirm {
                    // When the item cannot be changed, the user is routed to canNotChangeJumpUrl
                    // and no upload happens.
                    if (image.canChange()) {
                        uploadAvatar(image, bitmap)
                    } else {
                        Router.routeForServer(requireContext(), image.canNotChangeJumpUrl)
                        confirmDialog?.dismiss()
                    }
                }
                setUseFamilyStyle(false)
            }.build()
            confirmDialog?.show()
        }
    }

    // 生成并保存头像本地图片
    private fun saveBitmapToFile(bitmap: Bitmap?): File {
        // This is only reached for local images, where showLocalAvatarDialog supplies a non-null
        // bitmap.
        val avatarBitmapPath = BitmapUtil.saveBitmap(
            bitmap!!,
            context,
            "local_avatar.png",
            null,
            "${requireContext().cacheDir.path}/",
            false,
            Bitmap.CompressFormat.PNG
        )
        // The passed bitmap is recycled here unless it is the cached avatar bitmap still drawn by items.
        if (bitmap !== avatarBitmap) bitmap?.recycle()
        return File(avatarBitmapPath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this fragment from EventBus before the flag below is set.
        EventBus.getDefault().unregister(this)
        adapter.recycleBitmap()
        // This flag stops a pending complete callback from calling popBackStack.
        isDestroyed = true
        if (confirmDialog?.isShowing == true) confirmDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(event: PaymentResultEvent) {
        // After a "zzxy_member" payment, if the user is now VIP and the first item is local, the
        // list reloads from its first page.
        if (event.subType == "zzxy_member") {
            val vipInfoModel = GlobalUtils.instance.getVipInfo()
            if (vipInfoModel != null) {
                if (vipInfoModel.isVip() && adapter.data.firstOrNull()?.isLocal() == true) {
                    multiPage.reset()
                    loadData()
                }
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        arguments?.run {
            defaultAvatar = getString("default_avatar") ?: ""
        }
        mHeader.findViewById<TextView>(ViewIds2.tvTitle).text = "头像"
        mHeader.findViewById<SoundButton>(ViewIds2.sbChangeToDefault).visibility = if (WatchEnvironment.isBbkChannel) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        mHeader.findViewById<SoundButton>(ViewIds2.sbChangeToDefault).setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            showConfirmDialog("确认换成与星语手表账号一致的头像吗？", null)
        }
        applyAvatarBitmap()
    }

    override fun loadData() {
        // The default is "0" when nothing is stored. The first page's response replaces the stored
        // value with the server's clickTime, so later pages send that value.
        val lastClickAvatarPageTime = KeyValueStore.get("PreferenceAvatarPageClickTime", "0")
        val params = multiPage.getBaseParams()
        params.put("image_list_click_time", lastClickAvatarPageTime)
        ApiClient.instance.api
            .getUserImageList(params)
            .setSuccessCallback {
                if (multiPage.isFirstRequest) {
                    KeyValueStore.put(
                        "PreferenceAvatarPageClickTime",
                        it.clickTime
                    )
                }
                multiPage.deal(adapter, it.result.toMutableList(), it.pages)
                // Items from a new page lack the bitmap, so it is reapplied after every page.
                applyAvatarBitmap()
            }
            .attachToFragment(this)
    }

    private fun applyAvatarBitmap() {
        // Both branches fill matching items the same way. The second waits for the async load and
        // caches the result for later calls.
        if (avatarBitmap != null) {
            adapter.data.forEach { bean ->
                if (bean.isLocal() && bean.showScreenShot()) {
                    bean.avatarBitmap = avatarBitmap!!
                    // Adapter positions include header rows, so headerLayoutCount is added to the
                    // data index.
                    val index = adapter.data.indexOf(bean) + adapter.headerLayoutCount
                    adapter.notifyItemChanged(index)
                }
            }
        } else {
            SkeletonBitmapComposer.INSTANCE.loadSkeletonBitmap(requireContext()) {
                avatarBitmap = it
                adapter.data.forEach { bean ->
                    if (bean.isLocal() && bean.showScreenShot()) {
                        bean.avatarBitmap = avatarBitmap!!
                        val index = adapter.data.indexOf(bean) + adapter.headerLayoutCount
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    companion object {

    }

}
