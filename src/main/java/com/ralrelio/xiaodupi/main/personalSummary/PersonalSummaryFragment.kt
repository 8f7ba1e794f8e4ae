/*
 * Shows a user's summary page as a list with a header and a footer, and lets the viewer turn that
 * list into one image and upload it as a shared photo. onInitData sets up the share button and
 * fetches the page. The fetch's success callback fills the adapter, header and footer, so the
 * header and footer are added only after data arrives. A share click draws each adapter position
 * off screen into one bitmap, scales a copy and opens a share dialog. The in-app channel saves
 * both bitmaps to cache files and posts them as multipart form data; on completion it dismisses
 * the dialog, publishes an event and leaves the screen.
 */
package com.ralrelio.xiaodupi.main.personalSummary

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.event.PublishPhotoEvent
import com.ralrelio.xiaodupi.view.personalSummary.PersonalSummaryAdapter
import com.ralrelio.xiaodupi.view.post.CompleteDialog
import java.io.File
import java.io.FileOutputStream
import java.util.TreeMap
import kotlinx.android.synthetic.main.activity_personal_summary.*
import kotlinx.android.synthetic.main.app_recycle_footer_personal_summary.view.*
import kotlinx.android.synthetic.main.app_recycle_header_personal_summary.view.*
import unnamed.ApiClient
import unnamed.ApiParams
import unnamed.AppEnvironment
import unnamed.AppColorRes
import unnamed.BridgeProxy
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil as DensityUtils
import unnamed.DialogFactory
import unnamed.DrawableIds
import org.greenrobot.eventbus.EventBus
import unnamed.FeatureFlags
import unnamed.ImageLoader
import unnamed.ImageUtils as ImageScaler
import unnamed.LayoutIds
import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog
import unnamed.LocalClothCache
import okhttp3.MediaType
import okhttp3.MultipartBody
import unnamed.NotchUtils
import unnamed.AccountState as PermissionGuard
import okhttp3.RequestBody
import unnamed.StorageManager
import unnamed.ShareChannels
import unnamed.ShareItem
import unnamed.ToastHelper as ToastUtils
import unnamed.GlobalUtils

@Suppress("DEPRECATION")
@SuppressLint("InflateParams")
class PersonalSummaryFragment : BaseFragment() {
    /**
     * -1 means no user was given. In that case the page request omits uid, and shareImages falls
     * back to the logged-in user's id.
     */
    @Autowired(name = "uid")
    @JvmField var userId: Long = -1
    private val adapter = PersonalSummaryAdapter()

    /**
     * Inflated lazily with no parent. The load callback fills it and only then adds it to the
     * adapter.
     */
    private val mHeader by lazy {
        LayoutInflater.from(requireContext()).inflate(LayoutIds.app_recycle_header_personal_summary, null)
    }

    private val mFooter by lazy {
        LayoutInflater.from(requireContext()).inflate(LayoutIds.app_recycle_footer_personal_summary, null)
    }

    private var shareDialog: Dialog? = null
    /**
     * Set when a share starts and cleared only by the share dialog's dismiss listener, so further
     * clicks cannot open a second dialog while one is showing.
     */
    private var sharing = false

    override fun getLayoutId(): Int = LayoutIds.activity_personal_summary

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This overwrites any injected value. A missing bundle or a missing key gives -1.
        userId = arguments?.getLong("uid", -1L) ?: -1L
    }

    override fun onDestroy() {
        super.onDestroy()

        // This runs in onDestroy rather than onDestroyView. Reading mFooter here inflates it if it
        // was never accessed.
        mFooter.svSkeleton.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitData() {
        val topSpacer = mHeader.topSpacer
        // The margin is applied only on notched devices, and only when the header layout actually
        // contains the spacer.
        if (NotchUtils.hasNotch(requireContext()) && topSpacer != null) {
            NotchUtils.applySpacerMargin(topSpacer)
        }

        rvPersonalSummary.adapter = adapter

        // 设置分享按钮
        val isOwner = userId == GlobalUtils.instance.getUserId()
        // The page owner gets a different share icon from other viewers.
        sbShare.setSBImageResource(if (isOwner) DrawableIds.btn_zongjie_fenxiang else DrawableIds.btn_zongjie_fenxiang2)
        // isInvisible keeps the button's layout space. It is hidden only when closeFlaunt is 1; a
        // null user page leaves it visible.
        sbShare.isInvisible = GlobalUtils.instance.getUserPage()?.closeFlaunt == 1
        bindShareButton()

        // 加载分享页数据
        loadShareData()
    }

    @SuppressLint("SetTextI18n")
    private fun loadShareData() {
        val params = mutableMapOf<String, Any>().apply {
            // uid is sent only for a real id, so with -1 the request parameters stay empty.
            userId.takeIf { it != -1L }?.let { put("uid", it) }
        }
        ApiClient.instance.api
            .getUserSharePage(params)
            .apply {
                showLoading(true)
                setDelayMillis()
                setSuccessCallback {
                    // The list is copied into a mutable list before the adapter receives it.
                    adapter.setNewData(it.shareList.toMutableList())
                    // 页脚
                    mFooter.run {
                        // TextUtils.isEmpty treats null and "" the same way, so both fall back to
                        // the bundled background drawable.
                        if (TextUtils.isEmpty(it.background)) {
                            ivBackground.setImageResource(DrawableIds.xtc_bg_xiaowo)
                        } else {
                            ImageLoader.with(requireContext()).load(it.background).into(ivBackground)
                        }
                    }
                    // 页头
                    mHeader.run {
                        // Pads the name with one space on each side; for example, Ann becomes "
                        // Ann ".
                        tvNickname.text = " " + it.userInfo.nickname + " "
                        val isVip = it.userInfo.isVip == 1
                        mHeader.tvNickname.setTextColor(
                            ContextCompat.getColor(requireContext(), if (isVip) AppColorRes.vip_name else AppColorRes.normal_name)
                        )
                        livLevelInfo.setLevel(it.userInfo.levelInfo)
                        viewVipList.setVipList(it.userInfo.diamondImages)
                        // If getAppName throws NameNotFoundException, the stack trace is printed
                        // and the label keeps its previous text.
                        try {
                            tvZzxy.text = AppEnvironment.getAppName() + "App"
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }

                    }
                    mFooter.svSkeleton.setGender(it.userInfo.gender)
                    mFooter.svSkeleton.setClothes(
                        LocalClothCache.getInstance().buildClothMap(
                            requireContext(), it.wardrobeInfo
                        )
                    )
                    // These run last, so the header and footer first appear already filled with
                    // this response's data.
                    adapter.addHeaderView(mHeader)
                    adapter.addFooterView(mFooter)
                }
                attachToFragment(this@PersonalSummaryFragment)
            }
    }

    // 分享
    private fun bindShareButton() {
        sbShare.setOnClickListener(ShareListener(this))
    }

    /**
     * Holds the fragment and reads and writes its private state directly. Checks run in a fixed
     * order: click guards, then restriction, then permission, then the sharing flag.
     */
    class ShareListener(private val host: PersonalSummaryFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Continues only when neither ClickGuard nor the rapid-click debouncer rejects this
            // click.
            if (!ClickGuard.onClick(v) && !ClickDebouncer.isRapidClick()) {
                // A restricted account gets a toast. A failed "share" permission check returns
                // without any message.
                if (PermissionGuard.isRestricted()) {
                    ToastUtils.show(PermissionGuard.restrictionMessage())
                    return
                }
                if (!PermissionGuard.isAllowed("share")) {
                    return
                }
                if (host.sharing) return
                host.sharing = true

                // Stored on the host so that shareImages can dismiss it on its early null return.
                host.loadingDialog = DialogFactory.loadingDialog(host.requireContext())
                val bitmap = host.renderListBitmap()
                if (bitmap != null) {
                    // 缩放截图
                    val sourceWidth = bitmap.width
                    // Height is width × 240/320. For example, a 1080-pixel-wide render gives 810,
                    // and toInt later truncates any fraction.
                    val sourceHeight = bitmap.width * 240 / 320f
                    val imageBitmap = ImageScaler.scale(
                        bitmap,
                        sourceWidth,
                        sourceHeight.toInt()
                    )
                    host.loadingDialog?.dismiss()

                    val shareChannels = ShareChannels.create()
                    val list = arrayListOf<ShareItem>()
                    // 学园堡
                    list.add(ShareItem(
                        DrawableIds.image_xueyuanbao, "学园堡",
                        ShareChannels.ShareType.SHARE_TYPE_ZZXY,
                        View.OnClickListener {
                            if (ClickGuard.onClick(it) || ClickDebouncer.isRapidClick()) {
                                return@OnClickListener
                            }
                            // Passes both the scaled copy and the full render; shareImages saves
                            // them as the small and big images.
                            host.shareImages(shareChannels, imageBitmap, bitmap)
                        }
                    ))
                    // QQ
                    if (FeatureFlags.isEnabled() && BridgeProxy.isTestEnv() != true) {
                        if (BridgeProxy.isShareAppInstalled(1)) {
                            list.add(ShareItem(
                                DrawableIds.image_qq, "QQ",
                                ShareChannels.ShareType.SHARE_TYPE_ZZXY,
                                View.OnClickListener {
                                    if (ClickGuard.onClick(it) || ClickDebouncer.isRapidClick()) {
                                        return@OnClickListener
                                    }
                                    BridgeProxy.launch(host.requireContext())
                                }
                            ))
                        }
                        // 微信
                        if (BridgeProxy.isShareAppInstalled(0)) {
                            list.add(ShareItem(
                                DrawableIds.image_weixin, "微信",
                                ShareChannels.ShareType.SHARE_TYPE_ZZXY,
                                View.OnClickListener {
                                    if (ClickGuard.onClick(it) || ClickDebouncer.isRapidClick()) {
                                        return@OnClickListener
                                    }
                                    BridgeProxy.shareUserPage(host.requireContext())
                                }
                            ))
                        }
                    }

                    // The dialog shows the full render, not the scaled copy.
                    host.shareDialog = shareChannels.showShareDialog(
                        host.requireContext(), bitmap, false, list
                    ).apply {
                        // This is the only place sharing is reset, which ends the guard set in
                        // onClick.
                        setOnDismissListener {
                            host.sharing = false
                        }
                    }
                }
            }
        }
    }

    private var loadingDialog: LoadingDialog? = null
    /**
     * Draws the list into one tall bitmap by creating, binding, measuring and drawing a fresh
     * holder for each kept position, and stacking them top to bottom. The list must already be
     * laid out, because Bitmap.createBitmap rejects a zero width or height.
     */
    private fun renderListBitmap(): Bitmap? {
        mHeader ?: return null

        val count = 8.coerceAtMost(adapter.data.size)
        // At most eight rows are budgeted. With 12 items the height is dp(352) + header height + 8
        // × dp(110); with 3 items it uses 3 × dp(110).
        val height = DensityUtils.dp(352f) + mHeader.measuredHeight + count * DensityUtils.dp(110f)
        val recyclerView = rvPersonalSummary
        val width = recyclerView.measuredWidth

        // RGB_565 has no alpha channel, so only a ColorDrawable background is copied onto it.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val itemCount = adapter.itemCount

        val paint = Paint()
        val canvas = Canvas(bitmap)
        var top = 0

        val background = recyclerView.background
        if (background is ColorDrawable) {
            canvas.drawColor(background.color)
        }

        for (i in 0 until itemCount) {
            // A new holder for each position leaves the views shown on screen untouched.
            val holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i))

            // Every item is flagged before binding, so the adapter can bind a screenshot variant;
            // the flags are cleared after each drawn position.
            for (d in adapter.data) {
                d.isScreenShot = true
            }

            // Keeps positions whose data index is below 8 or at or past the data size. With one
            // header and 12 items, positions 0–8 and 13 are drawn, and 9–12 are skipped.
            if (i - adapter.headerLayoutCount < 8 || i - adapter.headerLayoutCount >= adapter.data.size) {
                adapter.onBindViewHolder(holder, i)
                // The width is fixed to the list's width, and the height is left unspecified so
                // each row takes its natural height.
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        recyclerView.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                holder.itemView.layout(
                    0, 0, holder.itemView.measuredWidth, holder.itemView.measuredHeight
                )

                val itemViewWidth = holder.itemView.width
                val itemViewHeight = holder.itemView.height
                val childBitmap = Bitmap.createBitmap(
                    itemViewWidth,
                    itemViewHeight,
                    Bitmap.Config.RGB_565
                )
                val childCanvas = Canvas(childBitmap)
                holder.itemView.draw(childCanvas)
                val childHeight = childBitmap.height

                // Matching density keeps drawBitmap from rescaling the row.
                childBitmap.density = bitmap.density
                canvas.drawBitmap(
                    childBitmap,
                    0f,
                    top.toFloat(),
                    paint
                )

                // Each row starts where the previous one ended, so rows stack with no gaps.
                top += childHeight
                // Safe to free once copied onto the main canvas, since the child bitmap is used
                // only here.
                childBitmap.recycle()

                for (d in adapter.data) {
                    d.isScreenShot = false
                }
            }
        }

        return bitmap
    }

    private fun saveBitmap(path: File, bitmap: Bitmap) {
        val fos = FileOutputStream(path)
        // JPEG at quality 50 is written to the given file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos)
        fos.close()
    }

    private fun shareImages(shareChannels: ShareChannels, imageBitmap: Bitmap?, bitmap: Bitmap?) {
        // A null bitmap only dismisses the loading dialog and ends without uploading.
        if (bitmap == null || imageBitmap == null) {
            loadingDialog?.dismiss()
            return
        }
        val cacheDir = StorageManager.getDirectory(StorageManager.StorageType.CACHE)

        val targetImage = File(cacheDir, "${System.currentTimeMillis()}.jpg")
        saveBitmap(targetImage, imageBitmap)

        // The _big suffix keeps the two file names distinct even when both timestamps are equal.
        val targetBigImage = File(cacheDir, "${System.currentTimeMillis()}_big.jpg")
        saveBitmap(targetBigImage, bitmap)

        val sbImg = RequestBody.create(
            MediaType.parse("multipart/form-data"), targetImage
        )
        val sbImgBig = RequestBody.create(
            MediaType.parse("multipart/form-data"), targetBigImage
        )
        // -1 means no target user was given, so the shared page is the logged-in user's.
        val shareUid = if (userId == -1L) GlobalUtils.instance.getUserId() else userId
        val rawBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("small_image", targetImage.name, sbImg)
            .addFormDataPart("big_image", targetBigImage.name, sbImgBig)
            .apply {
                // TreeMap sorts the keys, so these fields and the system params added by ApiParams
                // become text parts in key order.
                val params = TreeMap<String, Any>().apply {
                    this["type"] = "share_page"
                    this["share_page_uid"] = shareUid.toString()
                    this["current_page"] = BridgeProxy.getLocation()
                }
                ApiParams.addSystemParams(params)
                for ((key, value) in params) {
                    addFormDataPart(key, value.toString())
                }
            }.build()
        ApiClient.instance.api.addUserPhoto(rawBody).apply {
            showLoading(true)
            setSuccessCallback { post ->
                CompleteDialog(requireContext()).apply {
                    setCompleteCallback {
                        // Clears the reference after dismissing, so the finished dialog is not
                        // kept.
                        this@PersonalSummaryFragment.shareDialog?.dismiss()
                        this@PersonalSummaryFragment.shareDialog = null

                        EventBus.getDefault().post(PublishPhotoEvent(post.pageList))
                        // the summary, shared, is left (as the activity copy finishes)
                        popBackStack()
                    }
                }.show()
            }
            attachToFragment(this@PersonalSummaryFragment)
        }
    }

    companion object

}
