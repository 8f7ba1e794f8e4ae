/*
 * Runs a three-step contest entry flow (pick clothes, pick a postcard, confirm) inside a
 * navigation host, and keeps `step` in line with the fragment shown. `goNextStep` and `goBack`
 * move the navigation stack and `step` together, and `updateStepUi` redraws the title and buttons
 * after each change. Choices made along the way are held in activity fields: `wardrobeIds` and
 * `suitBitmap` come from `saveSuitAndGoNext`, and `postcardInfo` is read from the postcard
 * fragment. `submitContest` turns these, plus a screenshot of the preview fragment, into a signed
 * multipart upload.
 */
package com.ralrelio.zzfamily.ui.designContest

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.common_watch.view.navigation.ZZNavigator
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseWatchFragmentsActivity
import com.ralrelio.zzfamily.model.designContest.JoinContestSuccessEvent
import com.ralrelio.zzfamily.model.designContest.ScoreInitialDataModel
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog
import java.io.File
import java.util.ArrayList
import java.util.TreeMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Analytics
import unnamed.ApiHolder
import unnamed.AwardItemConverter
import unnamed.BitmapUtil
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.FontSizeSpan
import unnamed.FragmentCallback
import unnamed.HttpUtils
import unnamed.ImageDisplay
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.ScreenUtils
import unnamed.ServerConfig
import unnamed.RedDotManager
import unnamed.ThrottleGuard

@Route(path = "/zzfamily/PkWatchFragments")
class PkWatchFragmentsActivity : BaseWatchFragmentsActivity() {

    /**
     * Set only by `saveSuitAndGoNext`; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var suitBitmap: Bitmap
    /**
     * Taken from `PostCardFragment` when leaving it in either direction, so going back to step 2
     * can preselect the earlier choice through `selected_postcard_id`.
     */
    private var postcardInfo: PostcardInfo? = null
    /**
     * Null until the initial-data request succeeds; every later use falls back to an empty id or a
     * built-in text.
     */
    private var initialData: ScoreInitialDataModel? = null
    /**
     * Runs from 1 to 3 and matches the fragment shown: 1 is clothes, 2 is postcards, 3 is preview.
     */
    private var step = 1
    private var wardrobeIds: List<String> = ArrayList()
    /**
     * Read again on each access, so it always gives the fragment on top at that moment.
     */
    private val currentFragment: Fragment? get() = getTopFragment()

    override val hostFragmentId: Int get() = R.id.hostWatchFragment
    override fun getLayoutId(): Int = R.layout.activity_pk_watch_fragments

    override fun setBackVisible(visible: Boolean) {
        // Nothing to update on this screen
    }

    /**
     * With more than one fragment on the navigator stack, the system back key goes back one step,
     * so `step` stays in line; on the first fragment the default behavior closes the activity.
     */
    override fun onBackPressed() {
        val navHostController = findNavController(R.id.hostWatchFragment)
        val zzNavigator = navHostController.navigatorProvider.getNavigator(ZZNavigator::class.java)
        if (zzNavigator.getFragments().size > 1) {
            goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadInitialData()
        bindClickListeners()
    }

    /**
     * No failure handler is set, so if the request fails the screen keeps its layout defaults and
     * `initialData` stays null.
     */
    private fun loadInitialData() {
        val initialDataRequest = ApiHolder.instance.api.getDesignInitialData(emptyMap())
        initialDataRequest.setOnSuccess {
            initialData = it
            bindInitialData(it)
        }
        initialDataRequest.execute()
    }

    private fun bindInitialData(scoreInitialDataModel: ScoreInitialDataModel) {
        findViewById<MagicTextView>(R.id.tvTopic).text = scoreInitialDataModel.title
        findViewById<TextView>(R.id.tvHint).text = scoreInitialDataModel.tooltip
        if (!scoreInitialDataModel.background.isNullOrEmpty()) {
            val imageRequest = ImageLoader.with(this).load(scoreInitialDataModel.background)
            imageRequest.listener(object : ImageLoadListener {
                override fun onLoadStarted() {
                }

                // A null drawable is ignored, and the background keeps its layout default.
                override fun onResourceReady(resource: Drawable?, id: String) {
                    resource ?: return
                    ImageDisplay.show(resource, findViewById(R.id.viewBg))
                }
            })
            imageRequest.start()
        }
        // Only an explicit true opens the dialog; null or false let the flow go on. Both dialog
        // buttons close the activity, so a child who has already entered cannot go further.
        scoreInitialDataModel.isSelfJoined?.takeIf { it }?.let {
            FamilyConfirmDialog(this).run {
                setContent("小朋友已经参加这期比赛了，不需要再参加哦～")
                setConfirmListener {
                    finish()
                }
                setCancelListener {
                    finish()
                }
                show()
            }
        }
    }

    private fun bindClickListeners() {
        // Closes the whole flow, unless a fragment on the stack that implements `FragmentCallback`
        // asks to handle back itself; the first fragment that does so stops the close.
        findViewById<ScaleButton>(R.id.sbBack).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            val navHostController = findNavController(R.id.hostWatchFragment)
            val zzNavigator = navHostController.navigatorProvider.getNavigator(ZZNavigator::class.java)
            for (fragment in zzNavigator.getFragments()) {
                if (fragment is FragmentCallback && fragment.shouldInterceptBack()) {
                    return@setOnClickListener
                }
            }
            finish()
        }
        // Passes three separate guards before stepping back, so repeated taps cannot pop several
        // fragments at once.
        findViewById<ImageView>(R.id.viewCommonBack).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            if (ClickDebouncer.isRapidClick()) {
                return@setOnClickListener
            }
            if (ThrottleGuard.isBlocked()) {
                return@setOnClickListener
            }
            goBack()
        }
        findViewById<ScaleButton>(R.id.sbLastStep).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            goBack()
        }
        findViewById<ScaleButton>(R.id.sbNextStep).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            goNextStep()
        }
        // Only has an effect while the top fragment is `PkChangeClothFragment`; on any other
        // fragment the safe cast makes it do nothing.
        findViewById<ScaleButton>(R.id.sbSetCloth).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            changeClothInFragment()
        }
        // Draws the step-1 state once the listeners are set; `step` is still 1 at this point.
        updateStepUi()
        adjustTopLayout()
    }

    /**
     * Makes the title, step label and spacing larger, but only on tablets. Each changed params
     * object is assigned back to `layoutParams` so that the view lays itself out again.
     */
    private fun adjustTopLayout() {
        if (!ScreenUtils.isTablet(this)) {
            return
        }
        findViewById<MagicTextView>(R.id.mtvTopicTitle).textSize = 15f
        findViewById<MagicTextView>(R.id.mtvTopicTitle).setStroke(DensityUtil.dp2px(3f).toFloat(), Color.WHITE)
        findViewById<MagicTextView>(R.id.tvTopic).textSize = 22f
        findViewById<MagicTextView>(R.id.tvTopic).setStroke(DensityUtil.dp2px(3f).toFloat(), Color.WHITE)
        findViewById<MagicTextView>(R.id.tvTopic).layoutParams = (findViewById<MagicTextView>(R.id.tvTopic).layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = DensityUtil.dp2px(32f)
        }
        findViewById<TextView>(R.id.tvStep).layoutParams = (findViewById<TextView>(R.id.tvStep).layoutParams as ConstraintLayout.LayoutParams).apply {
            height = DensityUtil.dp2px(48f)
        }
        findViewById<TextView>(R.id.tvStep).setPadding(0, DensityUtil.dp2px(8f), 0, 0)
        findViewById<Space>(R.id.spTitle).layoutParams = (findViewById<Space>(R.id.spTitle).layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = DensityUtil.dp2px(30f)
        }
    }

    /**
     * Step 1 hides the previous/next pair because the clothes fragment moves on by itself through
     * `saveSuitAndGoNext`. Steps 2 and 3 hide the hint and the clothes button, and change the
     * label on the next button.
     */
    private fun updateStepUi() {
        when(step) {
            1 -> {
                findViewById<TextView>(R.id.tvStep).text = "第1步：选衣服"
                findViewById<TextView>(R.id.tvHint).visibility = View.VISIBLE
                findViewById<ScaleButton>(R.id.sbSetCloth).visibility = View.VISIBLE
                updateNavButtons(show = false)
            }
            2 -> {
                findViewById<TextView>(R.id.tvStep).text = "第2步：选穿越卡"
                findViewById<ScaleButton>(R.id.sbNextStep).text = "下一步"
                findViewById<TextView>(R.id.tvHint).visibility = View.INVISIBLE
                findViewById<ScaleButton>(R.id.sbSetCloth).visibility = View.INVISIBLE
                updateNavButtons(show = true)
            }
            3 -> {
                findViewById<TextView>(R.id.tvStep).text = "第3步：确认搭配"
                findViewById<ScaleButton>(R.id.sbNextStep).text = "参赛"
                findViewById<TextView>(R.id.tvHint).visibility = View.INVISIBLE
                findViewById<ScaleButton>(R.id.sbSetCloth).visibility = View.INVISIBLE
                updateNavButtons(show = true)
            }
        }
        highlightStepTitle()
    }

    /**
     * Must run after the step text is set. The span starts at index 4 and so skips the first four
     * characters; for example the 7-character step-1 title gets its last 3 characters styled.
     */
    private fun highlightStepTitle() {
        val spannableString = SpannableString(findViewById<TextView>(R.id.tvStep).text)
        // Style the text after the step prefix
        spannableString.setSpan(FontSizeSpan(22f, Color.parseColor("#C7653B")), 4, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvStep).text = spannableString
    }

    private fun updateNavButtons(show: Boolean) {
        findViewById<ScaleButton>(R.id.sbNextStep).let {
            if (show) it.visibility = View.VISIBLE else it.visibility = View.INVISIBLE
        }
        findViewById<ScaleButton>(R.id.sbLastStep).let {
            if (show) it.visibility = View.VISIBLE else it.visibility = View.INVISIBLE
        }
    }

    /**
     * Saves the postcard choice before popping the fragment. `step` never drops below 1, but
     * `navigateUp` is still called.
     */
    private fun goBack() {
        val currentFragment = currentFragment
        if (currentFragment is PostCardFragment) {
            currentFragment.selectedPostcard?.let {
                postcardInfo = it
            }
        }
        if (step > 1) step--
        updateStepUi()
        ZZRouter.navController?.get()?.navigateUp()
    }

    /**
     * Steps 1 and 2 navigate first and then increase `step`. Step 3 only opens the confirm dialog
     * and returns, so `step` stays at 3 and submission starts only from the dialog's confirm
     * button.
     */
    private fun goNextStep() {
        when(step) {
            1 -> {
                // Passes the postcard chosen earlier, or an empty id on the first visit.
                ZZRouter.build("/zzfamily/designContest/postcardFragment")
                    .withString("selected_postcard_id", postcardInfo?.id ?: "")
                    .navigate()
            }
            2 -> {
                // Reads the postcard choice before navigating away; if nothing is selected, the
                // earlier `postcardInfo` is kept.
                currentFragment?.let {
                    if (it is PostCardFragment) {
                        it.selectedPostcard?.let {
                            postcardInfo = it
                        }
                    }
                }
                ZZRouter.build("/zzfamily/designContest/contestPreviewFragment")
                    .withString("postcard_url", postcardInfo?.image ?: "")
                    .navigate()
            }
            3 -> {
                if (ClickDebouncer.isRapidClick()) {
                    return
                }
                FamilyConfirmDialog(this).run {
                    setContent(initialData?.confirmText ?: "小朋友确认穿着这身搭配参加比赛嘛？")
                    setConfirmListener {
                        submitContest()
                    }
                    show()
                }
                return
            }
            else -> return
        }
        step++
        updateStepUi()
    }

    /**
     * The screenshot is taken now, while the preview fragment is still on top, because
     * `exportPreviewImage` only reads that fragment.
     */
    private fun submitContest() {
        val content = buildContestParams()
        val file = exportPreviewImage()
        val imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)

        val multipartBody = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart("image", file.name, imageBody)
            // A TreeMap keeps the keys in sorted order. `signParams` gets the map before its
            // entries are copied into form parts, so whatever the map holds after signing is what
            // gets sent.
            val params = TreeMap<String, Any>().apply {
                put("content", content)
                put("contest_id", initialData?.id ?: "")
            }
            HttpUtils.signParams(params)
            for (entry in params.entries) {
                // `toString` turns `content` into its JSON text.
                addFormDataPart(entry.key, entry.value.toString())
            }
        }

        ApiHolder.instance.api.joinContest(multipartBody.build())
            .apply {
                setShowLoading(true)
                setOnSuccess {
                    Analytics.track("contest_join")
                    // The temporary image is deleted on both success and error.
                    file.delete()
                    it.awardList.let { awardList ->
                        if (awardList.isNullOrEmpty()) {
                            // Only opens the ranking screen if the current activity is not already
                            // one, then closes this flow.
                            if (ServerConfig.currentActivity() !is ContestRankActivity) {
                                ZZRouter.build("/zzfamily/contestRank")
                                    .withString("contest_id", initialData?.id ?: "")
                                    .navigate()
                            }
                            finish()
                        } else {
                            AwardsDialog.Builder(this@PkWatchFragmentsActivity, true).run {
                                // The converter is looked up by the award class name, and a
                                // missing one throws. Awards are filtered first, then converted,
                                // and the filtered originals are stored next to the converted
                                // list.
                                val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name] as? AwardItemConverter<Response_checkDate.AwardsBean>
                                    ?: throw RuntimeException("converter must be set!!!")
                                val responseAwards = converter.filterAwards(awardList.toMutableList())
                                getConfig().awards = responseAwards.map { converter.convertAward(it) }
                                converter.onAwardsConverted(responseAwards, getConfig().awards ?: listOf())
                                getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
                                getConfig().originAwards = responseAwards

                                setTitle("获得奖励")
                                setButtonText("领取")
                                setOnButtonClick {
                                    if (ServerConfig.currentActivity() !is ContestRankActivity) {
                                        ZZRouter.build("/zzfamily/contestRank")
                                            .withString("contest_id", initialData?.id ?: "")
                                            .navigate()
                                    }
                                    finish()
                                }
                                build().show()
                            }
                        }
                    }
                    // Runs whether or not awards were shown, clearing the contest red-dot flag and
                    // posting the success event; the event falls back to a built-in text when
                    // `extraInfo` is null.
                    RedDotManager.setFlag("family_design_contest", false)
                    EventBus.getDefault().post(JoinContestSuccessEvent(
                        it.extraInfo ?: "评分人数达到要求就能上榜了嗷～"
                    ))
                }

                setOnError {
                    file.delete()
                }
                bindActivity(this@PkWatchFragmentsActivity)
            }
    }

    /**
     * For example, ids ["a","b"] give {"wardrobe_ids":["a","b"],"card_id":…,"card_type":…}. With
     * org.json, putting a null removes the key, so when no postcard is chosen the card fields are
     * left out.
     */
    private fun buildContestParams(): JSONObject {
        val wardrobeArray = JSONArray()
        for (id in wardrobeIds) {
            wardrobeArray.put(id)
        }
        return JSONObject().apply {
            put("wardrobe_ids", wardrobeArray)
            put("card_id", postcardInfo?.id)
            put("card_type", postcardInfo?.cardType)
        }
    }

    private fun changeClothInFragment() {
        (currentFragment as? PkChangeClothFragment)?.refreshSelection()
    }

    /**
     * Public entry point that stores the outfit and then moves forward from whatever step is
     * current.
     */
    fun saveSuitAndGoNext(wardrobeIds: List<String>, suitBitmap: Bitmap) {
        this.suitBitmap = suitBitmap
        this.wardrobeIds = wardrobeIds
        goNextStep()
    }

    /**
     * Saves the preview screenshot as a PNG with a fixed name in the cache directory, so each
     * export overwrites the last. The bitmap is recycled once it is saved. If the top fragment is
     * not the preview, a File with an empty path is returned.
     */
    private fun exportPreviewImage(): File {
        val previewFragment = currentFragment as? ContestPreviewFragment
        if (previewFragment != null) {
            val screenShot = previewFragment.getScreenShot()
            var filePath: String? = BitmapUtil.save(screenShot, this, "contestPreview.png",
                null, cacheDir.path + "/", false, Bitmap.CompressFormat.PNG)
            screenShot.recycle()
            return File(filePath)
        }
        return File("")
    }

    companion object
}
