/*
 * Builds a shareable picture of the user's home screen: name, avatar, level and VIP badges, a
 * composed character bitmap, a saved background, one stacked view for each castle from the intent,
 * and two optional images. initViews reads the intent extras into fields, then setUpViews wires
 * the buttons and starts every load. The download button captures clScreenShot as a bitmap and
 * saves it to the gallery. The select button flips castleVisible, which shows or hides the castle
 * group and swaps its checkbox image.
 */
package com.ralrelio.zzfamily.ui.newHomepage.screenshot

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender
import com.ralrelio.xiaodupi.model.user.ZZUser
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseBindingActivity
import com.ralrelio.zzfamily.databinding.ActivityScreenshotBinding
import unnamed.ClickGuard
import unnamed.FeatureFlags as FeatureSwitch
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.ImageSaver
import unnamed.Md5Utils
import unnamed.KeyValueStore
import unnamed.WardrobeRenderer as SkeletonImageGenerator
import io.reactivex.disposables.Disposable
import unnamed.ToastHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.UnlockRepository
import unnamed.GlobalUtils
import unnamed.ScreenShotUtils as ViewCapture

/**
 * 截图
 */
@Route(path = "/zzfamily/screenshot")
class ScreenshotActivity : BaseBindingActivity() {

    val mBinding: ActivityScreenshotBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityScreenshotBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = mBinding

    private var castleInfo: ScreenshotCastleInfo? = null
    private var topImageUrl: String? = null
    private var bottomImageUrl: String? = null
    private var castleVisible: Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
        // The extras must be read before setUpViews, because the posted castle layout and the
        // image loads use these fields.
        castleInfo = intent.getParcelableExtra("castle_info")
        topImageUrl = intent.getStringExtra("image_top")
        bottomImageUrl = intent.getStringExtra("image_bottom")
        setUpViews()
    }

    fun setUpViews() {
        mBinding.sbBack.setOnClickListener {
            // The action runs only when ClickGuard.onClick returns false for this view.
            if (!ClickGuard.onClick(it)) {
                finish()
            }
        }
        mBinding.sbDownload.setOnClickListener {
            if (!ClickGuard.onClick(it)) {
                saveScreenshot()
            }
        }
        mBinding.sbSelect.setOnClickListener {
            if (!ClickGuard.onClick(it)) {
                setCastleVisible(!castleVisible)
            }
        }
        bindUserInfo(GlobalUtils.instance.getUser())
        loadSkeletonAvatar()
        // This is posted so it runs after layout, when llCastle has a measured width. With a width
        // of 1000 px each castle is 1063 px tall, and three castles make the container 3189 px
        // tall.
        mBinding.llCastle.post {
            // 设置城堡的高度
            val width = mBinding.llCastle.width
            val itemHeight = (width * 1.0638298f).toInt()
            val params = mBinding.llCastle.layoutParams as ConstraintLayout.LayoutParams
            // With no castle info or no list, the container height becomes 0 and no child is
            // added.
            params.height = itemHeight * (castleInfo?.castleList?.size ?: 0)

            mBinding.llCastle.layoutParams = params
            castleInfo?.castleList?.forEach {
                val castleView = ScreenshotCastleView(this, null, 0)
                castleView.setData(it)

                mBinding.llCastle.addView(castleView, width, itemHeight)
            }
        }
        applyBackgroundImages()
        loadImage(topImageUrl, mBinding.ivBottom)
        loadImage(bottomImageUrl, mBinding.ivQrCode)
    }

    /**
     * 加载图片
     *
     * @param url String?
     * @param target ImageView
     */
    fun loadImage(url: String?, target: ImageView) {
        if (url.isNullOrEmpty()) {
            return
        }
        // The image is preloaded with a listener instead of loaded into the view, so the drawable
        // becomes the target's background and its ratio is adjusted first.
        ImageLoader.with(this).load(url).apply {
            listener(object : ImageLoadListener {
                override fun onLoadStarted() {}

                override fun onResourceReady(drawable: Drawable?, loadedUrl: String?) {
                    drawable ?: return
                    val params = target.layoutParams as ConstraintLayout.LayoutParams
                    // The ratio comes from Md5Utils.ratioOf on the requested url and is reassigned
                    // only when it differs. Setting layoutParams again requests a new layout.
                    if (params.dimensionRatio != Md5Utils.ratioOf(url)) {
                        params.dimensionRatio = Md5Utils.ratioOf(url)
                    }
                    target.layoutParams = params
                    target.background = drawable
                }
            })
        }.preload()
    }


    fun bindUserInfo(user: ZZUser?) {
        if (user == null) {
            return
        }
        mBinding.clUserInfo.visibility = View.VISIBLE
        mBinding.userNameView.setUserNameWithIcon(user.nickname, user.isStar)
        val isVip = user.isVip == 1
        mBinding.userNameView.setNameColor(Color.parseColor(if (isVip) "#ED5A5A" else "#995F4B"))
        mBinding.avatar.bindAvatar(user.image, user.avatarBorder, user.uid, false)
        mBinding.levelInfoView.setAutoShowDetailFlag(false)
        mBinding.levelInfoView.setLevel(UnlockRepository.level())
        mBinding.viewVipList.updateAutoShowDetail(false)
        mBinding.viewVipList.setVipList(user.diamondImages)
    }

    /**
     * Assigned in loadSkeletonAvatar during setUpViews and disposed in onDestroy, so the bitmap
     * callback cannot touch views after the activity is destroyed.
     */
    private lateinit var disposable: Disposable

    /**
     * 加载背景图和人物的衣服搭配
     *
     */
    fun loadSkeletonAvatar() {
        val userId = KeyValueStore.get("PreferenceUserID", 0L)!!
        // The background url is stored per user id, and the id defaults to 0 when none is saved.
        // An empty value skips the load and leaves ivBackground as laid out.
        val postcard = KeyValueStore.get("background_${userId}", "")
        if (postcard.isNotEmpty()) {
            ImageLoader.with(this).load(postcard).apply {
                placeholder(R.drawable.xtc_bg_xiaowo)
            }.into(mBinding.ivBackground)
        }
        // Gender 1 maps to BOY, and every other value maps to GIRL.
        val gender = if (GlobalUtils.instance.gender == 1) {
            SkeletonGender.BOY
        } else {
            SkeletonGender.GIRL
        }
        val builder = SkeletonImageGenerator.Builder().apply {
            setGender(gender)
            setWardrobeList(GlobalUtils.instance.getUserPage()?.wardrobe)
            setUseCache(false)
        }
        // The composed bitmap is moved to the main thread because setImageBitmap changes a view.
        disposable = builder.build(this).composeAvatar()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mBinding.ivSuit.setImageBitmap(it)
            }
    }

    /**
     * 截图保存至相册
     *
     */
    private fun saveScreenshot() {
        // Captures clScreenShot as it is currently drawn, so only the loads finished by then
        // appear. The toast is shown from the save callback.
        val bitmap = ViewCapture.capture(mBinding.clScreenShot)
        ImageSaver.save(this, bitmap) {
            ToastHelper.show("图片已保存至相册")
        }
    }

    /**
     * 设置城堡是否可见
     *
     */
    private fun setCastleVisible(visible: Boolean) {
        castleVisible = visible
        updateCheckbox(visible)
        mBinding.groupCastle.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateCheckbox(visible: Boolean) {
        mBinding.viewSelect.setBackgroundResource(
            if (visible) {
                R.drawable.img_3he1_jietu_gouxuan
            } else {
                R.drawable.img_3he1_jietu_weigouxuan
            }
        )
    }

    /**
     * 开关开启时，更换底部图和二维码图的背景
     *
     */
    fun applyBackgroundImages() {
        // With the switch off, the layout's own backgrounds and ratios for both images stay in
        // place.
        if (!FeatureSwitch.isEnabled()) {
            return
        }
        mBinding.ivBottom.setBackgroundResource(R.drawable.img_3he1_jietu_tu1_baike)
        mBinding.ivQrCode.setBackgroundResource(R.drawable.img_3he1_jietu_tu2_baike)
        mBinding.ivQrCode.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // setUpViews calls this before loadImage, so when an image for ivQrCode arrives
                // its listener can replace this ratio with the one from its url.
                dimensionRatio = "470:134"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    companion object
}
