/*
 * Shows a user's personal summary as a RecyclerView with an inflated header (nickname, VIP colour,
 * level, VIP badges) and footer (background, dressed skeleton), filled once from getUserSharePage.
 * The share button's listener draws the list off-screen into one tall bitmap, crops its top part
 * and opens a share dialog. Choosing the in-app target writes both bitmaps as JPEG files and
 * uploads them as a signed multipart form through addUserPhoto. The lazily inflated header and
 * footer are shared by loading, screenshot drawing and onDestroy, where the footer's skeleton is
 * released.
 */
package com.ralrelio.xiaodupi.main.personalSummary

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.model.event.PublishPhotoEvent
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.xiaodupi.view.personalSummary.PersonalSummaryAdapter
import com.ralrelio.xiaodupi.view.photo.view.LevelInfoView
import com.ralrelio.xiaodupi.view.photo.view.UserVipListView
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView
import kotlinx.android.synthetic.main.activity_personal_summary.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.TreeMap
import unnamed.AppLifecycle
import unnamed.ApiClient
import unnamed.ColorResources
import com.ralrelio.common_watch.view.dialog.ConfirmDialog
import unnamed.DensityUtil as DensityUtils
import unnamed.DrawableResources
import unnamed.ErrorHelper
import org.greenrobot.eventbus.EventBus
import unnamed.FileManager
import unnamed.IdResources
import unnamed.ImageLoader
import unnamed.LayoutResources
import unnamed.LoadingManager
import unnamed.ShareDialog
import unnamed.ShareItem
import unnamed.ShareUtils
import unnamed.SignUtils
import unnamed.GlobalUtils
import unnamed.WardrobeManager
import unnamed.ClickGuard

/**
 * 个人总结页，支持截图分享
 *
 */
@SuppressLint("InflateParams")
@Route(path = "/personalSummary/PersonalSummary")
class PersonalSummaryActivity : BaseActivity() {
    /**
     * Injected from the "uid" route extra and stays -1 when none is passed; loadShareData then
     * omits the parameter and shareImages falls back to the logged-in user's id.
     */
    @Autowired(name = "uid")
    @JvmField
    var uid: Long = -1

    private val adapter = PersonalSummaryAdapter()

    override fun getLayoutId(): Int = LayoutResources.activity_personal_summary

    /**
     * Inflated without a parent because the adapter attaches them as header and footer; the first
     * access (data load, screenshot or onDestroy) creates each view.
     */
    private val mHeader by lazy { LayoutInflater.from(this).inflate(LayoutResources.app_recycle_header_personal_summary, null) }
    private val mFooter by lazy { LayoutInflater.from(this).inflate(LayoutResources.app_recycle_footer_personal_summary, null) }

    override fun initView() {
        rvPersonalSummary.adapter = adapter
        // Only the share button image differs between viewing one's own summary and another
        // user's.
        val isSelf = uid == GlobalUtils.instance.getUserId()
        sbShare.setSBImageResource(if (isSelf) DrawableResources.btn_zongjie_fenxiang else DrawableResources.btn_zongjie_fenxiang2)
        setShareClick()
        loadShareData()
    }

    @SuppressLint("SetTextI18n")
    fun loadShareData() {
        val params = LinkedHashMap<String, Any>()

        // With no routed uid the request carries no uid field at all.
        if (uid != -1L) {
            params["uid"] = uid
        }
        val request = ApiClient.instance.api.getUserSharePage(params)
        request.showLoading(true)
        request.onSuccess {
                    adapter.setNewData(it.shareList)
                    // An empty or null background falls back to a bundled drawable.
                    if (TextUtils.isEmpty(it.background)) {
                        mFooter.findViewById<ImageView>(IdResources.ivBackground).setImageResource(DrawableResources.xtc_bg_xiaowo)
                    } else {
                        ImageLoader.with(this@PersonalSummaryActivity).load(it.background).into(mFooter.findViewById(IdResources.ivBackground))
                    }

                    mHeader.findViewById<MagicTextView>(IdResources.tvNickname).text = " ${it.userInfo.nickname} "
                    val vip = it.userInfo.isVip == 1
                    mHeader.findViewById<MagicTextView>(IdResources.tvNickname).setTextColor(ContextCompat.getColor(this@PersonalSummaryActivity,
                            if (vip) ColorResources.vip_name else ColorResources.normal_name))

                    mHeader.findViewById<LevelInfoView>(IdResources.livLevelInfo).setLevel(it.userInfo.levelInfo)
                    mHeader.findViewById<UserVipListView>(IdResources.viewVipList).setVipList(it.userInfo.diamondImages)
                    try {
                        mHeader.findViewById<TextView>(IdResources.tvZzxy).text = "只只学园App"
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }

                    mFooter.findViewById<SkeletonView>(IdResources.svSkeleton).setGender(it.userInfo.gender)
                    mFooter.findViewById<SkeletonView>(IdResources.svSkeleton).setClothes(WardrobeManager.instance.getClothes(this@PersonalSummaryActivity, it.wardrobeInfo))

                    // Header and footer are attached only after their views are filled, so they
                    // never show unbound.
                    adapter.addHeaderView(mHeader)
                    adapter.addFooterView(mFooter)
                }
        request.execute()
    }

    fun setShareClick() {
        sbShare.setOnClickListener(ShareClickListener(this))
    }

    /**
     * Builds the screenshot by binding every adapter position into a detached view holder, drawing
     * each one and stacking the results top to bottom.
     */
    fun captureScreenshot(): Bitmap? {
        val headerView = mHeader
        if (headerView == null) return null
        // Total height is 352dp for the footer, plus the header's measured height, plus 8 rows of
        // 110dp; at density 3 with a 300px header that is 1056 + 300 + 2640 = 3996px.
        val footerHeight = DensityUtils.dp2px(352F)
        // 最多截取 8 条内容
        val bitMapHeight = footerHeight + headerView.measuredHeight + DensityUtils.dp2px(110F) * 8

        val recyclerView: ViewGroup = rvPersonalSummary

        // RGB_565 has no alpha channel, so the canvas is filled with the list's background colour
        // below when that background is a plain colour.
        val screenShot = Bitmap.createBitmap(
                recyclerView.measuredWidth,
                bitMapHeight,
                Bitmap.Config.RGB_565)

        // Running y offset where the next item bitmap is drawn.
        var heightCopy = 0
        // This count includes header and footer positions as well as data rows.
        val itemSize = adapter.itemCount

        val paint = Paint()
        var holder: BaseViewHolder

        val canvas = Canvas(screenShot)
        val bk = recyclerView.background
        if (bk is ColorDrawable) {
            canvas.drawColor((bk).color)
        }


        for (i in 0 until itemSize) {

            val adapter = adapter
            holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i)) as BaseViewHolder

            // Every data item is flagged while it is bound so it can render in screenshot mode;
            // the flags are cleared after the draw.
            adapter.data.forEach {
                it.screenShot = true
            }

            // Data rows past the eighth are skipped, while the header and footer are kept: with 1
            // header, 12 rows and a footer, positions 9–12 are skipped and position 13 (footer,
            // 13−1=12, not below 12) is drawn.
            if ((i - (adapter.headerLayoutCount)) >= 8 && i - (adapter.headerLayoutCount) < adapter.data.size) {
                continue
            }
            adapter.onBindViewHolder(holder, i)
            // Exact width with unspecified height gives each row its natural height; layout at the
            // origin is needed before draw() produces anything.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            holder.itemView.layout(
                    0,
                    0,
                    holder.itemView.measuredWidth,
                    holder.itemView.measuredHeight)

            val bitmap = Bitmap.createBitmap(
                    holder.itemView.width,
                    holder.itemView.height,
                    Bitmap.Config.RGB_565)

            val bitmapCanvas = Canvas(bitmap)
            holder.itemView.draw(bitmapCanvas)
            // The density is matched so drawBitmap copies pixels 1:1 without scaling.
            bitmap.density = screenShot.density
            canvas.drawBitmap(bitmap, 0F, heightCopy.toFloat(), paint)
            // Advances by the row's height so the next row starts directly beneath it.
            heightCopy += bitmap.height
            bitmap.recycle()

            adapter.data.forEach {
                it.screenShot = false
            }
        }

        return screenShot
    }

    override fun onDestroy() {
        super.onDestroy()
        mFooter.findViewById<SkeletonView>(IdResources.svSkeleton).release()
    }

    /**
     * Both bitmaps are required; if either is missing, the loading indicator is dismissed and
     * nothing is uploaded.
     */
    fun shareImages(p: ShareDialog?, image: Bitmap?, cropImage: Bitmap?) {
        if (image == null || cropImage == null) {
            LoadingManager.getInstance().dismiss()
            return
        }
        val imageDir = FileManager.getImageDir(this)
        // Files are named by timestamp; the "_crop" suffix keeps the two names apart even within
        // the same millisecond.
        val imageFile = File(imageDir, "${System.currentTimeMillis()}.jpg")
        saveBitmap(imageFile, image)

        val cropImageFile = File(imageDir, "${System.currentTimeMillis()}_crop.jpg")
        saveBitmap(cropImageFile, cropImage)

        LoadingManager.getInstance().show()
        val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile)
        val reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), cropImageFile)
        // An unset uid uploads the page as the logged-in user's.
        val userId = if (uid == -1L) GlobalUtils.instance.getUserId() else uid

        val multiparBodyBuilder = MultipartBody.Builder()
        multiparBodyBuilder.setType(MultipartBody.FORM)
        multiparBodyBuilder.addFormDataPart("small_image", imageFile.name, fileBody)
        multiparBodyBuilder.addFormDataPart("big_image", cropImageFile.name, reqFile)

        // TreeMap keeps the keys sorted; signing runs before the fields are copied into the form,
        // so everything in the map after signing is sent.
        val params = TreeMap<String, Any>()
        params["type"] = "share_page"
        params["share_page_uid"] = "$userId"

        SignUtils.sign(params)
        for ((key, value) in params.entries) {
            multiparBodyBuilder.addFormDataPart(key, value.toString())
        }
        val request = ApiClient.instance.api.addUserPhoto(multiparBodyBuilder.build())
        // On success a confirm dialog appears: confirming broadcasts the returned page list via
        // PublishPhotoEvent and closes the page, while cancelling only dismisses the loading
        // indicator and the share dialog.
        request.onSuccess {
                    val dialog = ConfirmDialog(this)
                    dialog.setListener(object : ConfirmDialog.ConfirmListener {
                        override fun onConfirm(tag: String) {
                            LoadingManager.getInstance().dismiss()
                            p?.dismiss()
                            EventBus.getDefault().post(PublishPhotoEvent(it.pageList))
                            finish()
                        }

                        override fun onCancel(tag: String) {
                            LoadingManager.getInstance().dismiss()
                            p?.dismiss()
                        }
                    })
                    dialog.show()
                }
        request.execute()
    }

    fun saveBitmap(file: File, image: Bitmap) {
        val imageFileStream = FileOutputStream(file)
        // JPEG at quality 50; the stream is closed after the write.
        image.compress(Bitmap.CompressFormat.JPEG, 50, imageFileStream)
        imageFileStream.close()
    }

    /**
     * Keeps the top-left region; width and height must fit inside the source bitmap.
     */
    fun cropBitmap(image: Bitmap, width: Int, height: Int): Bitmap {
        return Bitmap.createBitmap(image, 0, 0, width, height)
    }

    /**
     * Holds the activity through a WeakReference, so a pending click or share callback does not
     * keep a finished activity from being collected.
     */
    class ShareClickListener(context: PersonalSummaryActivity) : View.OnClickListener {

        /**
         * Blocks re-entry from a first click until the share dialog is dismissed.
         */
        var clicking: Boolean = false

        var activityRef: WeakReference<PersonalSummaryActivity>? = WeakReference(context)

        override fun onClick(v: View?) {
            if (ClickGuard.isFastClick()) {
                return
            }

            // A pending app error is shown as a message instead of starting a share.
            if (ErrorHelper.hasError()) {
                val activity = activityRef?.get()
                activity?.presenter?.showMessage(ErrorHelper.getErrorMessage())
                return
            }

            val activity1 = activityRef?.get()
            val adapter = activity1?.adapter
            if (adapter == null) {
                return
            } else {
                if (clicking) {
                    return
                }
                clicking = true
                LoadingManager.getInstance().show()
                val image = activityRef?.get()?.captureScreenshot()

                if (image == null) {
                   return
                } else {
                    // The crop keeps a 320:240 region from the top, e.g. a 1080px-wide shot gives
                    // 1080×810.
                    val cropImage = activityRef?.get()?.cropBitmap(
                            image,
                            image.width,
                            (image.width * 240 / 320F).toInt())

                    LoadingManager.getInstance().dismiss()
                    var p = ShareDialog.getInstance()

                    val shareList = ArrayList<ShareItem>()
                    // The in-app target passes the cropped bitmap and the full screenshot to
                    // shareImages, which uploads them as small_image and big_image respectively.
                    shareList.add(ShareItem(DrawableResources.image_xueyuanbao, "学园堡", ShareDialog.ShareType.SHARE_TYPE_ZZXY
                    ) {
                        if (ClickGuard.isFastClick()) {
                            return@ShareItem
                        }
                        val activity2 = activityRef?.get()
                        activity2?.shareImages(p, cropImage, image)
                    }
                    )
                    // QQ and WeChat targets are offered only when third-party sharing is enabled.
                    if (AppLifecycle.isThirdPartyEnabled()) {
                        shareList.add(ShareItem(DrawableResources.image_qq, "QQ", ShareDialog.ShareType.SHARE_TYPE_ZZXY
                        ) {
                            if (ClickGuard.isFastClick()) {
                                return@ShareItem
                            }
                            activityRef?.get()?.let { ShareUtils.shareToQQ(it) }
                        }
                        )
                        shareList.add(ShareItem(DrawableResources.image_weixin, "微信", ShareDialog.ShareType.SHARE_TYPE_ZZXY
                        ) {
                            if (ClickGuard.isFastClick()) {
                                return@ShareItem
                            }
                            activityRef?.get()?.let { ShareUtils.shareToWeChat(it) }
                        }
                        )
                    }
                    // The dismiss listener is the only place that resets clicking, which
                    // re-enables the button.
                    p.show(activityRef?.get(), image, false, shareList)
                            .setOnDismissListener {
                                clicking = false
                            }
                }
            }

        }
    }

    companion object
}
