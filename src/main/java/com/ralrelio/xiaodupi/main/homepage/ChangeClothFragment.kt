/*
 * Drives the clothes-changing screen and the step-by-step guide that walks a user through it. The
 * fragment listens to GuideManager from onViewCreated until onDestroyView. Each keyword it
 * receives in onKeyword either shows the shared bottom-screen hand overlay, expands the first suit
 * row, or highlights one cloth view of that row. pendingGuideKeyword carries the chain from
 * clickSuit2 through clickSuit4 to ensureChangeCloth. The bottom button saves the suit JSON behind
 * the submitting flag, may upload a PNG of the skeleton view through SaveBitmapToFile and
 * UploadClothImageCallback, and then leaves the page.
 */
package com.ralrelio.xiaodupi.main.homepage

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_wardrobe
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.changeCloth.SuitItemView
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView
import java.util.TreeMap
import unnamed.Analytics
import unnamed.ApiClient
import unnamed.BridgeProxy
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.DensityUtil as DensityUtils
import unnamed.GuideLine
import unnamed.GuideManager
import unnamed.GuideManagerHolder
import unnamed.GuideNode.GuideNodeKeyword
import unnamed.Logger
import unnamed.KeyValueStore
import unnamed.TabletUtils
import unnamed.GlobalUtils
import unnamed.ViewIds
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class ChangeClothFragment : BaseChangeClothFragment(), GuideManager.GuideListener, GuideDialogBottomScreen.HandClickListener {

    /**
     * Set from the tap until the save request succeeds or fails, so repeated taps while a save is
     * running do nothing.
     */
    var submitting: Boolean = false

    override fun needsPreload(): Boolean = true

    override fun onBottomButtonClick() {
        if (submitting) return
        submitting = true
        // On phones, the edited skeleton is copied into SkeletonView.current, when there is one,
        // before the request is sent, so the copy has already happened whatever the save's result.
        if (!TabletUtils.isTablet()) {
            SkeletonView.current?.copyFrom(requireView().findViewById<SkeletonView>(ViewIds.skeletonView))
        }
        Logger.info("点击确认按钮")
        // The request body holds a single entry, content, with the suit JSON from buildSuitJson.
        val map: MutableMap<String, Any> = TreeMap()
        map["content"] = buildSuitJson()
        val request = ApiClient.getInstance().getService().saveUserWatchWardrobe(map)
        request.showLoading(true)
        // Success clears the flag and dismisses the loading dialog, relying on it existing after
        // showLoading(true). The snapshot is uploaded only when the server returns needUploadImage
        // equal to 1. This runs before onWardrobeSaved pops the fragment, because uploadSnapshot
        // reads the view through requireView.
        request.setSuccessCallback {
            Analytics.logEvent("change_clothes")
            submitting = false
            getLoadingDialog()!!.dismiss()
            if (it.needUploadImage == 1) {
                uploadSnapshot()
            }
            this@ChangeClothFragment.onWardrobeSaved()
        }
        // On failure the flag is reset so the button can be pressed again, and the error is only
        // printed.
        request.setErrorCallback {
            submitting = false
            it?.printStackTrace()
        }
        request.attachToFragment(this@ChangeClothFragment)
    }

    /** The outfit is saved (the home's avatar already wears it): back to the page before. */
    fun onWardrobeSaved() {
        popBackStack()
    }

    fun navigateToShop() {
        // tryMark returns true for a tap it treats as a repeat, and that tap is ignored.
        if (ClickDebouncer.tryMark(requireView().findViewById<ConstraintLayout>(ViewIds.clClothNum))) return
        // In full-screen mode the shop detail page opens on the background type, with the
        // secondary menu order passed as an array; otherwise the family shop opens on its
        // background tab.
        if (BridgeProxy.isFullScreen()) {
            ZZRouter.build("/shop/ShopDetail")
                    .withString("type", "background")
                    .withString("family", "")
                    .withStringArray("menu_list", ArrayList(GlobalUtils.instance.getSecondaryMenuOrder()).toTypedArray())
                    .navigate()
        } else {
            ZZRouter.build("/zzfamily/ShopFamily")
                    .withString("default_tab_type", "background")
                    .navigate();
        }
    }

    /**
     * Created once on first use and shared by both overlay guides, so each onKeyword branch sets
     * content, listener, hand position and visibility again before showing it.
     */
    private var guideScreen: GuideDialogBottomScreen? = null
    fun getGuideScreen(): GuideDialogBottomScreen {
        if (guideScreen == null) {
            guideScreen = GuideDialogBottomScreen(requireContext())
        }
        return guideScreen!!
    }

    // Renders the skeleton view to a PNG file and uploads it
    @SuppressLint("CheckResult")
    fun uploadSnapshot() {
        // just() evaluates its argument immediately, so the bitmap is captured on the calling
        // thread and only the PNG write and the upload run on the io scheduler. A null capture
        // throws at this call.
        Observable
            .just(requireView().findViewById<SkeletonView>(ViewIds.skeletonView).captureBitmap(false)!!)
            .map(SaveBitmapToFile)
            .subscribeOn(Schedulers.io())
            .subscribe(UploadClothImageCallback())
    }

    /**
     * Keyword that onSuitChanged listens to next. It starts at clickSuit2 and is moved forward by
     * the callbacks passed to tryClickClothItem: clickSuit2 to clickSuit3 to clickSuit4 to
     * ensureChangeCloth.
     */
    var pendingGuideKeyword = GuideNodeKeyword.GuideNodeKeyword_family_clickSuit2

    override fun onSuitChanged() {
        GuideManager.getInstance().listenToKeyword(pendingGuideKeyword)
    }

    /**
     * Work is posted to the recycler so it runs after layout, and it uses only the first child,
     * and only when that child is a SuitItemView. nextKeywordSetup runs before onSuitChanged or
     * the click, so the next listen picks up the moved keyword. Example: a suit with two cloth
     * views gets clickSuit3 (index 2 is past lastIndex 1). That keyword is abandoned, pending
     * becomes clickSuit4, and onSuitChanged listens to it. Index 3 is also past the end, so the
     * chain goes straight on to ensureChangeCloth.
     */
    private fun tryClickClothItem(suitIndex:Int,keyword: GuideNodeKeyword,nextKeywordSetup:(() -> Unit)?=null){
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).post {
            (view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.getChildAt(0) as? SuitItemView)?.let {
                if (suitIndex > it.clothViews.lastIndex) {
                    GuideManager.getInstance().abandonKeyword(keyword)
                    nextKeywordSetup?.invoke()
                    onSuitChanged()
                    return@post
                }
                val clothView = it.clothViews[suitIndex]
                val guide = GuideManagerHolder.createGuide(clothView, keyword, suitIndex == 0, hintGravity = 80)
                // Tapping the highlighted cloth ends this step and then presses the cloth view, as
                // a tap by the user would.
                guide.setOnTargetClick {
                    GuideManager.getInstance().abandonKeyword(keyword)
                    nextKeywordSetup?.invoke()
                    clothView.onButtonClick()
                }
                guide.build().show(this)
            }
        }
    }

    /**
     * The clear button and the cloth count area are shown, and the clickCloth and autoOpenSuit
     * guides are armed once the wardrobe arrives.
     */
    override fun onWardrobeLoaded(wardrobe: Response_wardrobe) {
        updateClearButton(true)
        GuideManager.getInstance().listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_clickCloth)
        GuideManager.getInstance().listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_autoOpenSuit)
        requireView().findViewById<ConstraintLayout>(ViewIds.clClothNum).visibility = View.VISIBLE
        // A postcard count that is neither null nor zero replaces the shop click set in
        // onViewCreated with a jump to postcardJumpUri. Otherwise the count area keeps opening the
        // shop.
        wardrobe.postcardNum?.let { postcardCount ->
            if (!postcardCount.equals(0)) {
                requireView().findViewById<TextView>(ViewIds.tvPostcardCount).text =
                    postcardCount.toString()
                requireView().findViewById<ConstraintLayout>(ViewIds.clClothNum)
                    .setOnClickListener (object: View.OnClickListener{
                        override fun onClick(v: View?) {
                            if (ClickGuard.onClick(v)) return
                            wardrobe.postcardJumpUri?.let { uri -> Router.routeForServer(requireContext(), uri) }
                        }
                    })
            }
        }
    }

    override fun onKeyword(keyword: GuideNodeKeyword) {
        when (keyword) {
            GuideNodeKeyword.GuideNodeKeyword_clickCloth -> {
                Logger.debug("guideBusShowGuideViewForKeyword: ${GuideNodeKeyword.GuideNodeKeyword_clickCloth.name}")
                // Hand-only overlay: the text is emptied and hidden, and the hand is placed at 213
                // by 97 dp converted to pixels.
                getGuideScreen().apply {
                    setContent("")
                    listener = this@ChangeClothFragment
                    hideOnClick = true
                    setHandPosition(DensityUtils.dpToPx(213f), DensityUtils.dpToPx(97f))
                    setContentVisible(false)
                    showWithKeyword(keyword)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_changeHomeItem -> {
                Logger.debug("guideBusShowGuideViewForKeyword: ${GuideNodeKeyword.GuideNodeKeyword_clickTravelingImage.name}")
                val content = GuideLine.getLocalizedString(GuideNodeKeyword.GuideNodeKeyword_changeHomeItem)
                getGuideScreen().apply {
                    setContent(content)
                    listener = this@ChangeClothFragment
                    hideOnClick = true
                    setHandPosition(DensityUtils.dpToPx(106f), DensityUtils.dpToPx(40f))
                    setContentVisible(true)
                    showWithKeyword(keyword)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_autoOpenSuit -> {
                // Expands the first suit row after layout and ends this step. SuitGuideRunnable
                // arms clickSuit 300 ms later on this thread's looper.
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).post {
                    (requireView().findViewById<RecyclerView>(ViewIds.recyclerView).getChildAt(0) as? SuitItemView)?.let {
                        it.spread()
                        GuideManager.getInstance()
                            .abandonKeyword(GuideNodeKeyword.GuideNodeKeyword_family_autoOpenSuit)
                        Handler().postDelayed(SuitGuideRunnable, 300)
                    }
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickSuit -> {
                // No nextKeywordSetup is passed, so pendingGuideKeyword stays at clickSuit2 for
                // the next suit change.
                tryClickClothItem(0,keyword)
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickSuit2 -> {
                tryClickClothItem(1,keyword) {
                    pendingGuideKeyword = GuideNodeKeyword.GuideNodeKeyword_family_clickSuit3
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickSuit3 -> {
                tryClickClothItem(2,keyword) {
                    pendingGuideKeyword = GuideNodeKeyword.GuideNodeKeyword_family_clickSuit4
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickSuit4 -> {
                tryClickClothItem(3,keyword) {
                    pendingGuideKeyword = GuideNodeKeyword.GuideNodeKeyword_family_ensureChangeCloth
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_ensureChangeCloth -> {
                // Posted so the bottom button is laid out before it is highlighted as the last
                // step of the suit chain.
                requireView().findViewById<SoundButton>(ViewIds.bottomButton).post {
                    val bottomButton = requireView().findViewById<SoundButton>(ViewIds.bottomButton)
                    GuideManagerHolder.createGuide(bottomButton, keyword, false, hintGravity = 17).build().show(this)
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addListener in onViewCreated, so no keywords reach this fragment once its
        // view is gone.
        GuideManager.getInstance().removeListener(this)
    }

    override fun onHandClick(keyword: GuideNodeKeyword, location: PointF) {
        when (keyword) {
            // Ends the clickCloth step and expands the first SuitItemView found among the
            // recycler's current children. When the postcard feature is off, the getTicket and
            // clickTravelingImage guides are marked incomplete again.
            GuideNodeKeyword.GuideNodeKeyword_clickCloth -> {
                GuideManager.getInstance().abandonKeyword(
                    GuideNodeKeyword.GuideNodeKeyword_clickCloth)
                for (index in 0 until requireView().findViewById<RecyclerView>(
                    ViewIds.recyclerView).childCount) {
                    val item = requireView().findViewById<RecyclerView>(
                        ViewIds.recyclerView).getChildAt(index)
                    if (item is SuitItemView) {
                        item.spread()
                        break
                    }
                }
                if (!GlobalUtils.instance.isPostcardOpen()) {
                    GuideManager.getInstance()
                        .resetIncomplete(GuideNodeKeyword.GuideNodeKeyword_getTicket)
                    GuideManager.getInstance()
                        .resetIncomplete(GuideNodeKeyword.GuideNodeKeyword_clickTravelingImage)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_changeHomeItem -> {
                GuideManager.getInstance().abandonKeyword(GuideNodeKeyword.GuideNodeKeyword_changeHomeItem)
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // The key includes the user id, so each user on the device is counted apart. The stored
        // value is only ever set to 1, so it works as a seen flag.
        val userId = GlobalUtils.instance.getUserId()
        // The home item guide is only shown from the second visit on
        val enterChangeClothTimes = KeyValueStore.get("enterChangeClothTimes${userId}", 0)
        if (enterChangeClothTimes > 0) {
            GuideManager.getInstance().listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_changeHomeItem)
        } else {
            KeyValueStore.put("enterChangeClothTimes${userId}", 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Heard while this view lasts (onDestroyView stops it): the view's setup may already ask for a guide.
        GuideManager.getInstance().addListener(this)
        super.onViewCreated(view, savedInstanceState)
        // The start spacer takes space only on tablets.
        requireView().findViewById<Space>(ViewIds.sStart).visibility = if (TabletUtils.isTablet()) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.clClothNum)
            .setOnClickListener (object: View.OnClickListener{
                override fun onClick(v: View?) {
                    if (ClickGuard.onClick(v)) return
                    navigateToShop()
                }
            })

        (requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutParams as ConstraintLayout.LayoutParams).apply {
            // The suit list takes a third of its constraint width. Assigning layoutParams back
            // makes the change take effect.
            matchConstraintPercentWidth = 0.33f
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutParams = this
        }
        requireView().findViewById<SoundButton>(ViewIds.sbClear).apply {
            val params: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
            // The clear button's top margin is set to 80 dp in pixels.
            params.topMargin= DensityUtil.dpToPx(80f)
            layoutParams=params
        }
    }
}
