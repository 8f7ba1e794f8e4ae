/*
 * Shows an official account's homepage and lets the viewer claim its egg reward. On creation it
 * wires the click handlers, then starts two independent requests: loadHomepage for the profile and
 * loadPhotos(true) for the first page of photos. The profile response is kept in personalHomepage
 * and drives bindHomepage, the bottom jump link and receiveEgg. A successful egg claim marks the
 * egg received, rebinds it and opens the awards dialog. Photos are paged with a Pages cursor whose
 * searchId is sent with each request and is replaced by the server's pages; refresh resets the
 * cursor and loadMore continues from it.
 */
package com.ralrelio.xiaodupi.main.friend

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.xiaodupi.main.photo.PhotoBaseActivity
import com.ralrelio.xiaodupi.model.friend.EggInfo
import com.ralrelio.xiaodupi.model.friend.PersonalHomepageModel
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.xiaodupi.view.dialog.AwardsDialog
import com.ralrelio.xiaodupi.view.photo.view.LevelInfoView
import com.ralrelio.xiaodupi.view.photo.view.UserVipListView
import unnamed.ApiClient
import unnamed.ClickGuard
import unnamed.ColorResources
import unnamed.CommonAwardsDialog
import unnamed.DrawableResources
import unnamed.JsonUtils
import unnamed.FamilyBgTracker
import unnamed.IdResources
import unnamed.ImageLoader
import unnamed.LayoutResources
import unnamed.ToastHelper
import unnamed.Md5Utils

@Route(path = "/friend/OfficialHomePage")
class OfficialHomepageActivity : PhotoBaseActivity() {

    /**
     * Filled from the "uid" extra. launch omits that extra when uid is not positive, so the field
     * then keeps its default 0, and 0 is sent as the uid in every request.
     */
    @JvmField
    @Autowired(name = "uid")
    var userId: Long = 0

    @BindView(3283)
    lateinit var ivContent: ImageView
    @BindView(3279)
    lateinit var ivBottomImage: ImageView
    @BindView(3464)
    lateinit var rlTips: RelativeLayout
    @BindView(3711)
    lateinit var tvTips: TextView
    @BindView(3436)
    lateinit var rdvNicknameRedDot: RedDotView
    @BindView(3276)
    lateinit var bgImage: ImageView

    /**
     * Stays null until loadHomepage succeeds, so clicks on the bottom image or the plate do
     * nothing before then.
     */
    var personalHomepage: PersonalHomepageModel? = null
    private var awardsDialog: AwardsDialog? = null

    override fun getHeaderLayoutId(): Int? = LayoutResources.header_offcial_homepage

    override fun loadMore() {
        loadPhotos(false)
    }

    override fun refresh() {
        loadPhotos(true)
    }

    /**
     * Set from the profile's nickname in loadHomepage before bindHomepage runs, which posts it
     * into tvUsername.
     */
    private var username = ""

    /**
     * Paging cursor shared by loadPhotos calls. It is replaced by each successful response and
     * reset on refresh.
     */
    private var pages = Pages(0, "0")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bottom image and the separate click area both lead to the same jump handler.
        ivBottomImage.setOnClickListener {
            onBottomImageClick()
        }
        findViewById<View>(IdResources.btn_click_area).setOnClickListener {
            onBottomImageClick()
        }

        findViewById<ImageView>(IdResources.ivPlate).setOnClickListener {
            receiveEgg()
        }

        loadHomepage()
        loadPhotos(true)
    }

    override fun onDestroy() {
        // Clears the family background recorded by loadHomepage so it does not outlive this
        // screen.
        FamilyBgTracker.clear()
        super.onDestroy()
    }

    fun onBottomImageClick() {
        // Rapid repeated taps are dropped, so a double tap does not route twice.
        if (ClickGuard.isFastClick()) return

        personalHomepage?.let {
            Router.route(this@OfficialHomepageActivity, it.jumpInfo?.jumpUri)
        }
    }

    @SuppressLint("SetTextI18n")
    fun loadHomepage() {
        val params = HashMap<String, Any?>()
        params["uid"] = userId
        val request = ApiClient.instance.api.getWatchUserInfo(params)
        request.onSuccess {
            personalHomepage = it
            it.userInfo?.let { userInfo ->
                username = userInfo.nickname
            }
            bindHomepage(it)
            // Each successful load calls setFamilyBg with the "official" tag. It passes the
            // background serialized as JSON, or an empty string when the profile has none.
            if (personalHomepage?.familyBgInfo != null) {
                FamilyBgTracker.setFamilyBg(JsonUtils.getInstance().toJson(personalHomepage?.familyBgInfo), "official")
            } else {
                FamilyBgTracker.setFamilyBg("", "official")
            }
        }
        request.execute()
    }

    fun receiveEgg() {
        if (ClickGuard.isFastClick()) return

        // With no egg, the server's noEggMessage is shown only if it is non-empty. The method
        // returns either way without making a request.
        if (personalHomepage?.eggInfo == null) {
            if (!personalHomepage?.noEggMessage.isNullOrEmpty()) {
                personalHomepage?.noEggMessage?.let {
                    ToastHelper.show(it)
                }
            }
            return
        }
        // An egg already claimed gives a local toast and sends no request.
        if (personalHomepage?.eggInfo?.isRecived == true) {
            ToastHelper.show("你已经领取过彩蛋了哦")
            return
        }

        // eggInfo was non-null above, so personalHomepage is present here. The fallback only
        // covers a missing visitNum.
        val params = mapOf(
                "receive_uid" to userId.toString(),
                "receive_visit_num" to (personalHomepage?.visitNum ?: ""))
        val request = ApiClient.instance.api.getWatchEggAward(params)
        request.onSuccess {
            // Marking the egg locally makes a second tap stop at the isRecived check. bindEgg then
            // swaps the egg image for the placeholder.
            personalHomepage?.eggInfo?.isRecived = true
            bindEgg(personalHomepage?.eggInfo)
            showAwardsDialog(it.awardList)
        }
        request.execute()

    }

    /**
     * 获取拍立得照片数据
     * @param isRefresh 是否刷新，刷新时清空list，重新获取
     */
    fun loadPhotos(isRefresh: Boolean) {
        // A refresh discards the current cursor so the request starts from the first cursor
        // instead of continuing.
        if (isRefresh) {
            pages = Pages(0, "0")
        }

        // Once the server has reported the last page, loadMore returns without a request and
        // leaves the load-more state untouched.
        if (pages.isFinish) {
            return
        }

        val params = HashMap<String, Any?>()
        params["search_id"] = pages.searchId
        params["uid"] = userId
        val request = ApiClient.instance.api.getUserPhotoList(params)
        request.onSuccess { data ->
            adapter.loadMoreModule?.isEnableLoadMore = true
            // The server's pages becomes the cursor, and its searchId is sent on the next
            // loadMore.
            pages = data.pages
            if (isRefresh) {
                findViewById<SmartRefreshLayout>(IdResources.srlRefresh).finishRefresh(true)
                adapter.setNewData(data.getAllPhotoMultiItemEntity(null, false))
            } else {
                // When the current list ends with a PhotoSeparator, its photo's createDatetime is
                // passed to getAllPhotoMultiItemEntity for the appended page; otherwise null is
                // passed.
                val last = adapter.data.last()
                val createDatetime = if (last is PhotoSeparator) last.photoItem?.createDatetime else null
                adapter.addData(data.getAllPhotoMultiItemEntity(createDatetime, false))
            }

            // The empty view appears only when paging is finished and the adapter holds no items.
            if (pages.isFinish) {
                adapter.loadMoreModule?.loadMoreEnd()
                if (adapter.data.isEmpty()) {
                    showEmptyView()
                }
            } else {
                adapter.loadMoreModule?.loadMoreComplete()
            }
        }
        // Any failure marks load-more as failed. The pull-to-refresh header is finished, as
        // failed, only for a refresh.
        request.setErrorCallback {
            adapter.loadMoreModule?.loadMoreFail()
            if (isRefresh) {
                findViewById<SmartRefreshLayout>(IdResources.srlRefresh).finishRefresh(false)
            }
        }
        request.execute()
    }

    /**
     * Each claim builds and shows a new dialog and keeps it in awardsDialog.
     */
    private fun showAwardsDialog(awards: List<Response_checkDate.AwardsBean>) {
        awardsDialog = CommonAwardsDialog(this).also {
            it.vipAward = false
            it.isHideTitle = true
            it.showTitle = true
            it.titleText = "奖励"
            // AwardTitleStyler applies the outline, colour and size to the title view once the
            // dialog reports it ready.
            it.setTitleListener(AwardTitleStyler)
            it.setTitleImage(DrawableResources.image_title_jiangli)
            it.isAutoShow = true
            it.addAwards(awards)
            it.isAutoCycle = false
            it.show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindHomepage(personalHomepage: PersonalHomepageModel) {
        // Each section is bound only when its data is non-empty. Otherwise the views keep whatever
        // state the layout gave them.
        if (!personalHomepage.personImage.isNullOrEmpty()) {
            ImageLoader.with(this)
                    .load(personalHomepage.personImage)
                    .into(findViewById(IdResources.iv_content))
        }
        if (!personalHomepage.jumpInfo?.image.isNullOrEmpty()) {
            findViewById<ImageView>(IdResources.iv_bottom_image).apply {
                // The aspect ratio is derived from the image URL and set before loading, so the
                // view has its shape before the image arrives.
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = Md5Utils.getDimensionRatio(personalHomepage.jumpInfo?.image)
                layoutParams = params
            }
            ImageLoader.with(this)
                    .load(personalHomepage.jumpInfo?.image)
                    .into(findViewById(IdResources.iv_bottom_image))
        }
        if (!TextUtils.isEmpty(personalHomepage.jumpInfo?.text)) {
            findViewById<TextView>(IdResources.tv_bottom_text).apply {
                text = personalHomepage.jumpInfo?.text
                visibility = View.VISIBLE
            }
        }
        if (!personalHomepage.background.isNullOrEmpty()) {
            val request = ImageLoader.with(this).load(personalHomepage.background)
            // RGB_565 stores two bytes per pixel instead of ARGB_8888's four, which halves memory
            // for the background but drops transparency.
            request.bitmapConfig(Bitmap.Config.RGB_565)
            request.into(bgImage)
        }

        bindEgg(personalHomepage.eggInfo)

        // Only a redPoint of exactly 1 shows the dot; any other value hides it.
        if (personalHomepage.redPoint == 1) {
            rdvNicknameRedDot.visibility = View.VISIBLE
        } else {
            rdvNicknameRedDot.visibility = View.GONE
        }

        // The name colour is the VIP colour only when userInfo exists and its isVip is 1; null
        // userInfo or any other value uses the normal colour.
        findViewById<MagicTextView>(IdResources.tvUsername).post {
            findViewById<MagicTextView>(IdResources.tvUsername).apply {
                text = username
                setTextColor(ContextCompat.getColor(this@OfficialHomepageActivity,
                        if (personalHomepage.userInfo != null && personalHomepage.userInfo?.isVip == 1) {
                            ColorResources.vip_name
                        } else {
                            ColorResources.normal_name
                        }))
            }
        }
        findViewById<UserVipListView>(IdResources.viewVipList).post {
            findViewById<UserVipListView>(IdResources.viewVipList).setVipList(personalHomepage.userInfo?.diamondImages)
        }
        findViewById<LevelInfoView>(IdResources.livLevelInfo).apply {
            post {
                findViewById<LevelInfoView>(IdResources.livLevelInfo).setLevel(personalHomepage.userInfo?.levelInfo)
            }
        }
        // The friend-circle background is handed to the inherited setBackgrounds.
        setBackgrounds(personalHomepage.friendCircleBg)
    }

    private fun bindEgg(eggInfo: EggInfo?) {
        // A missing egg and an already claimed egg look the same: the placeholder shows. INVISIBLE
        // keeps the hidden view's space, so the layout does not shift.
        if (eggInfo == null || eggInfo.isRecived) {
            findViewById<ImageView>(IdResources.ivEggPlaceholder).apply {
                visibility = View.VISIBLE
            }
            findViewById<ImageView>(IdResources.ivEgg).apply {
                visibility = View.INVISIBLE
            }
        } else {
            findViewById<ImageView>(IdResources.ivEggPlaceholder).apply {
                visibility = View.INVISIBLE
            }
            findViewById<ImageView>(IdResources.ivEgg).apply {
                visibility = View.VISIBLE
                ImageLoader.with(this@OfficialHomepageActivity)
                        .load(eggInfo.eggImage)
                        .into(this)
            }
        }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an instance of this screen already in the task and
         * finishes the screens above it. The uid extra is added only when uid is positive.
         */
        fun launch(context: Context, uid: Long, username: String) {
            val intent = Intent(context, OfficialHomepageActivity::class.java).apply {
                if (uid > 0) {
                    putExtra("uid", uid)
                }
                putExtra("username", username)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }
}
