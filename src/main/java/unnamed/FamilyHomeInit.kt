/*
 * Runs the home screen's startup sequence as a chain of RxJava observables. Each step emits only
 * after its network call, dialog or launched activity has finished, so flatMap runs the steps one
 * after another. startInitFlow loads the family index into global caches, then goes through the
 * first-use prompts, the daily check-in with its award dialogs and level-up screen, the pop-ups
 * and auto-jump routes, and finally posts InitFinishEvent. Steps hand state to later steps through
 * the fields, and the instance is registered on EventBus only during the flow so onGetScore can
 * capture score events.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.main.levelUp.LevelUpActivity
import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent
import com.ralrelio.xiaodupi.model.event.GetScoreEvent
import com.ralrelio.xiaodupi.model.event.LevelUpEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.occupation.PopInfo
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.ChangeAttributeEvent
import com.ralrelio.zzfamily.model.FamilyIndexModel
import com.ralrelio.zzfamily.model.ImagePop
import com.ralrelio.zzfamily.model.event.CheckGenderFinishEvent
import com.ralrelio.zzfamily.model.event.InitFinishEvent
import com.ralrelio.zzfamily.ui.newHomepage.MainViewModel
import com.ralrelio.zzfamily.ui.newHomepage.study.SelectGenderDialog
import com.ralrelio.zzfamily.utils.floatGiftBag.FloatGiftBagHelper
import com.ralrelio.zzfamily.view.CommonDialog
import com.ralrelio.zzfamily.view.dialog.AcademyAnimationDialog
import com.ralrelio.zzfamily.view.dialog.AcademyDialog
import com.ralrelio.zzfamily.view.dialog.AwardDialogActivity
import com.ralrelio.zzfamily.view.dialog.CommonTextWithImageDialog
import com.ralrelio.zzfamily.view.dialog.SelectBirthdayDialog
import com.ralrelio.zzfamily.view.dialog.SelectInterestDialog
import com.ralrelio.zzfamily.view.dialog.SelectSchoolDialog
import com.ralrelio.zzfamily.view.study.AnnouncementDialog
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.TreeMap

/**
 * Holds the activity used for every dialog, API attachment and activity launch; its fields persist
 * across repeated runs of startInitFlow.
 */
class FamilyHomeInit(private val mActivity: FragmentActivity) {

    /**
     * Copied from firstPop of the index response; when it equals "image" the announcement is shown
     * before the auto-jump routes, otherwise after them.
     */
    private var popType: String? = null
    /**
     * Announcement from the index response; when it is null, showImagePop passes straight through.
     */
    private var imagePop: ImagePop? = null
    /**
     * Wall-clock time of the last successful index load, compared by resetIfNewDay. It stays 0
     * until the first load, so that date falls in 1970 and a call to resetIfNewDay before then
     * restarts the flow.
     */
    private var lastShownTime = 0L
    /**
     * Score event waiting for the level-up screen. It is set by an achievement award or by
     * onGetScore, and checkLevelUp clears it when it launches the activity.
     */
    private var pendingScoreEvent: GetScoreEvent? = null
    /**
     * Last index response, set by loadFamilyIndex and later read by showGuideImage and
     * showInterestDialog.
     */
    private var familyIndexModel: FamilyIndexModel? = null
    /**
     * Pop list from the check-in response; when it is non-empty, showAcademyAwards shows the
     * academy dialogs.
     */
    private var beforePopList: List<PopInfo>? = null
    /**
     * Set by markGuidesDismissed and never cleared here, so once it is set the remaining interest,
     * birthday and school dialogs stay hidden in this and any later run of the flow.
     */
    private var guidesDismissed = false

    /**
     * Renders and uploads the avatar only when the user page has forceUpload == 1. The render
     * result is subscribed to separately and the stream emits right away, so the init flow does
     * not wait for the render or the upload.
     */
    private fun captureAvatar(): Observable<Unit> {
        return Observable.create { emitter ->
            val uploadWareInfo = GlobalUtils.instance.getUserPage()?.uploadWareInfo
            if (uploadWareInfo?.forceUpload == 1) {
                // A gender of 1 selects the boy skeleton; any other value, including an unset one,
                // selects the girl skeleton.
                val skeletonGender = if (GlobalUtils.instance.gender == 1) SkeletonGender.BOY else SkeletonGender.GIRL
                WardrobeRenderer.Builder().apply {
                    setGender(skeletonGender)
                    setWardrobeList(GlobalUtils.instance.getUserPage()?.wardrobe)
                    setUseCache(false)
                }.build(mActivity).composeAvatar().subscribe { bitmap ->
                    this@FamilyHomeInit.uploadBitmap(bitmap)
                }
            }
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }

    /**
     * Writes the bitmap as a PNG named by the current time in milliseconds into the temp
     * directory. It then sends the file as the "image" part of a multipart form together with the
     * system parameters. The quality argument of 100 has no effect because PNG is lossless.
     */
    private fun uploadBitmap(bitmap: Bitmap) {
        val dir = StorageManager.getDirectory(StorageManager.StorageType.TEMP)
        val imageFile = File(dir, "${System.currentTimeMillis()}.png")
        val out = FileOutputStream(imageFile)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        // Closing the stream before the file is wrapped in the request body makes sure the whole
        // PNG is on disk when it is sent.
        out.close()

        val mediaType = MediaType.parse("multipart/form-data")
        val body = RequestBody.create(mediaType, imageFile)

        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("image", imageFile.name, body)

        // A TreeMap keeps its keys sorted, so the system parameters are appended as form parts in
        // key order.
        val params = TreeMap<String, Any>()
        ApiParams.addSystemParams(params)

        for (keySets in params.entries) {
            builder.addFormDataPart(keySets.key, keySets.value.toString())
        }

        val requestBody = builder.build()
        val useravatar = ApiClient.getInstance().api.uploadUserShareImage(requestBody)
        // Upload errors produce no toast; the only reaction to an error is deleting the file.
        useravatar.setToastOnError(false)
        // the temporary image is removed whether the upload succeeds or fails
        useravatar.setSuccessCallback { imageFile.delete() }
        useravatar.setErrorCallback { imageFile.delete() }
        useravatar.execute()
    }

    /**
     * Emits today's check-in awards, or an empty list when the user page says check-in is done
     * (isCheck other than 0) or there is no user page. On success it updates level info, attribute
     * and check days in the global caches and sets isCheck to 1, so a later call in the same
     * session emits an empty list without sending a request.
     */
    fun checkDateFetch(): Observable<List<Response_checkDate.AwardsBean>> {
        return Observable.create { emitter ->
            val checkNeed = GlobalUtils.instance.getUserPage()?.isCheck == 0

            if (!checkNeed) {
                emitter.onNext(ArrayList())
                emitter.onComplete()
            } else {
                val api = ApiClient.getInstance().api.checkDate(emptyMap())
                api.setShowLoading(true)
                api.setSuccessCallback { response ->
                    beforePopList = response.beforePopList
                    response.levelInfo?.let {
                        GlobalUtils.instance.getUser()?.levelInfo = it
                        UnlockRepository.setLevelInfo(it)
                        // Posted only when the response carries level info, right after the new
                        // level is stored in the user and UnlockRepository.
                        EventBus.getDefault().post(ChangeAttributeEvent())
                    }
                    response.attribute?.let {
                        FamilyAppCache.INSTANCE.getUserInfo()?.attribute = it
                    }
                    // Marking the page as checked stops a rerun of the flow from checking in
                    // again.
                    GlobalUtils.instance.getUserPage()?.isCheck = 1
                    GlobalUtils.instance.getUserPage()?.checkDays = response.checkDays
                    GlobalUtils.instance.saveCheckDays(response.checkDays)
                    emitter.onNext(response.awards ?: ArrayList())
                    emitter.onComplete()
                }
                api.setErrorCallback { throwable ->
                    throwable?.printStackTrace()
                    // A null throwable is replaced so the zip in loadAwardsAfterCheck still fails
                    // with a non-null error.
                    emitter.onError(throwable ?: Throwable("zzxyCheckDate error"))
                }
                api.attachToActivity(mActivity)
            }
        }
    }

    /**
     * Fetches the family index and copies its fields into the global caches: user id and user,
     * gender, default menu, user page, currencies, VIP info, unlock data and guide lines. It must
     * run first because checkGender, loadWardrobe, captureAvatar, the guide dialogs and the pop
     * steps all read what it stores. Failures are reported as critical, and the retry wrapper
     * below decides whether to try again.
     */
    private fun loadFamilyIndex(): Observable<Unit> {
        return Observable.create<Unit> { emitter ->
            val api = ApiHolder.getInstance().api.familyIndex(emptyMap())
            api.setShowLoading(true)
            api.setOnSuccess { data ->
                AppState.setDailyMemoryCardFinished(data.finishDailyMemory == 1)
                FloatGiftBagHelper.setGiftBags(data.floatGiftBag)

                familyIndexModel = data

                val guideInfo = data.guideInfo
                if (null != guideInfo) {
                    try {
                        // valueOf throws for a name the enum lacks, and the catch then leaves the
                        // whole guide line list unset; the localized strings below are still
                        // stored.
                        GuideManager.getInstance().setLines(guideInfo.guideList.map { GuideLine.GuideLineIndex.valueOf(it) })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    GuideManager.getInstance().setLocalizedStrings(guideInfo.guideNodeMap)
                }

                // Falls back to uid 0 when the response has no user info.
                val uid = data.userInfo?.uid ?: 0L
                cacheInitLog("familyIndex结束, uid=$uid")

                GlobalUtils.instance.setUserId(uid)
                GlobalUtils.instance.setUser(data.userInfo)
                GlobalUtils.instance.gender = data.userInfo!!.gender

                LocalClothCache.getInstance().uid = uid
                KeyValueStore.put("PreferenceUserID", uid)

                // A gender of 0 or 1 means the user has already chosen one, which selects menu
                // "1"; any other value selects "0" until checkGender switches it to "1".
                GlobalUtils.instance.setDefaultMenu(if (data.userInfo.gender == 0 || data.userInfo.gender == 1) "1" else "0")

                imagePop = data.imagePop
                popType = data.firstPop

                val response = Response_userPage()
                // Copies the index data into a user page response, which becomes the shared user
                // page read by the check-in, wardrobe, avatar and auto-jump steps.
                data.transferData(response)

                ViewModelProvider(mActivity).get(MainViewModel::class.java).apply {
                    // The friend circle background goes into the activity-scoped MainViewModel, so
                    // any fragment of the same activity that observes listData receives it.
                    listData.value = response.friendCircleBg
                }

                GlobalUtils.instance.setUserPage(response)

                data.currencyInfo?.let {
                    for (currencyInfo in it) {
                        cacheCurrencyInfo(currencyInfo.key, currencyInfo.value)
                    }
                }
                GlobalUtils.instance.setVipInfo(response.vipInfo)

                UnlockRepository.setLevelInfo(data.userInfo.levelInfo)
                UnlockRepository.setLevelAuth(data.levelAuth)
                UnlockRepository.setFunctionUnlock(data.functionUnlock ?: linkedMapOf())

                // Stamps the load time that resetIfNewDay compares against.
                lastShownTime = System.currentTimeMillis()

                CrashReporter.setShowPopUp(false)

                emitter.onNext(Unit)
                emitter.onComplete()
            }
            api.setOnError { e ->
                CrashReporter.report(e, ErrorType.CRITICAL, "familyIndex call failed!")
                CrashReporter.setShowPopUp(false)
                emitter.onError(e ?: Throwable("familyIndex error"))
            }
            api.execute()
        }.retryWhen(object : RetryWithDelay(5, 5000L) {
            override fun apply(t: Observable<in Throwable>): Observable<*> {
                return super.apply(t.flatMap { error ->
                    // API errors are not retried with delay
                    if (error is ApiCallBuilder.ApiError) Observable.error<Throwable>(error as Throwable)
                    else Observable.just(error as Throwable)
                })
            }
        })
    }

    /**
     * Logs a step of the init timeline at error level under one shared tag, so all steps can be
     * filtered together.
     */
    private fun cacheInitLog(msg: String) {
        Logger.e("initializer timeline", "------------$msg-----------")
    }

    /**
     * Entries with a null value are skipped, so the wallet keeps whatever it already holds for
     * that key.
     */
    private fun cacheCurrencyInfo(currencyKey: String, currencyInfo: CurrencyInfo?) {
        if (currencyInfo != null) {
            WalletManager.getInstance().setCurrencyInfo(currencyKey, currencyInfo)
        }
    }

    /**
     * Depends on the user page stored by loadFamilyIndex; a missing page or wardrobe syncs an
     * empty list.
     */
    private fun loadWardrobe(): Observable<Unit> {
        return Observable.create { emitter ->
            LocalClothCache.getInstance().init(mActivity)
            // The cloth cache is set up for the user familyIndex loaded (its index and red dots)
            // before the wardrobe from the new user page is synced into it.
            LocalClothCache.getInstance().syncWardrobe(
                mActivity,
                GlobalUtils.instance.getUserPage()?.wardrobe ?: emptyList()
            )
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }

    /**
     * Routes each server-given URI in list order on the activity and emits once the loop ends; a
     * missing list routes nothing.
     */
    private fun routeAutoJumpUris(): Observable<Unit> {
        return Observable.create { emitter ->
            val uris = GlobalUtils.instance.getUserPage()?.autoJumpUris
            if (uris != null) {
                for (uri in uris) {
                    Router.routeForServer(mActivity, uri)
                }
            }
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }

    /**
     * Plays the sound and emits at once; this is the last step before InitFinishEvent is posted.
     */
    private fun playDashangSound(): Observable<Unit> {
        return Observable.create { emitter ->
            SoundManager.getInstance().play(mActivity, R.raw.xueyuan_dashang)
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }

    /**
     * Registers this object so onGetScore receives events. The isRegistered check avoids the
     * exception EventBus throws when a subscriber registers twice, which would otherwise happen
     * when the flow reruns.
     */
    fun registerEventBus(): Observable<Unit> {
        return Observable.create { emitter ->
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }

    /**
     * Runs after both level-up checks, so GetScoreEvent is captured only while the check-in and
     * award steps are running.
     */
    private fun unregisterEventBus(): Observable<Unit> {
        return Observable.create { emitter ->
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }

    /**
     * Opens AwardDialogActivity and waits for its result when AwardDialogState reports a show
     * count of 0; otherwise it passes through. Either way it then runs checkLevelUp, so a score
     * event captured while the activity was open is shown before this stream emits.
     */
    fun familyCheckDate(): Observable<Unit> {
        return Observable.create<Unit> { emitter ->
            if (AwardDialogState.getShowCount() == 0) {
                ActivityLauncher.startForResult(mActivity, Intent(mActivity, AwardDialogActivity::class.java)) {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }.onError {
                    emitter.onError(it.error ?: Throwable("familyCheckDate error"))
                }
            } else {
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }.flatMap { checkLevelUp() }
    }

    /**
     * Zip subscribes to both streams and emits the check-in awards only after the award-activity
     * path and the check-in request have each emitted once. An error from either one fails the
     * pair.
     */
    private fun loadAwardsAfterCheck(): Observable<List<Response_checkDate.AwardsBean>> {
        return Observable.zip(
            familyCheckDate(),
            checkDateFetch(),
            BiFunction { _: Unit, awards: List<Response_checkDate.AwardsBean> ->
                awards
            }
        )
    }

    /**
     * Each step emits one value after its work ends, so the chain runs strictly in order, and a
     * step that never emits holds back every later step. An error in any step skips the rest and
     * is only printed. InitFinishEvent is posted after the last step succeeds.
     */
    fun startInitFlow() {
        // A local shared by the later lambdas: it is set when the step after the school dialog
        // runs and is read by every step up to the second pop step.
        var skip = false

        registerEventBus()
            .flatMap { loadFamilyIndex() }
            .flatMap { checkNewUserTimeLimit() }
            .flatMap { showGuideImage() }
            .flatMap { checkGender() }
            .flatMap { loadWardrobe() }
            .flatMap { captureAvatar() }
            .flatMap { showInterestDialog() }
            .flatMap { showBirthdayDialog() }
            .flatMap { showSchoolDialog() }
            .flatMap {
                // When TimeLimitManager reports a skip, the check-in, award, level-up, pop-up and
                // auto-jump steps all pass empty values through. Only the EventBus unregistration
                // and the final sound still run.
                skip = TimeLimitManager.isSkipped()
                if (skip) {
                    Observable.create<List<Response_checkDate.AwardsBean>> { emitter ->
                        emitter.onNext(ArrayList())
                        emitter.onComplete()
                    }
                } else {
                    loadAwardsAfterCheck()
                }
            }
            .flatMap { awards ->
                if (skip) {
                    Observable.create<List<Response_checkDate.AwardsBean>> { emitter ->
                        emitter.onNext(ArrayList())
                        emitter.onComplete()
                    }
                } else {
                    showAcademyAwards(awards)
                }
            }
            .flatMap { awards ->
                if (skip) {
                    Observable.create<Unit> { emitter ->
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } else {
                    showAwardsDialog(awards)
                }
            }
            .flatMap {
                if (skip) {
                    Observable.create<Unit> { emitter ->
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } else {
                    checkLevelUp()
                }
            }
            .flatMap { unregisterEventBus() }
            .flatMap {
                if (skip) {
                    Observable.create<Unit> { emitter ->
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } else {
                    // When popType is "image", the announcement comes first and the auto-jump
                    // routes come in the next step. Any other value, including null, reverses that
                    // order.
                    if (popType == "image") showImagePop()
                    else routeAutoJumpUris()
                }
            }
            .flatMap {
                if (skip) {
                    Observable.create<Unit> { emitter ->
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } else {
                    // Second half of the order chosen in the previous step, so the announcement
                    // and the routes each run once per flow.
                    if (popType == "image") routeAutoJumpUris()
                    else showImagePop()
                }
            }
            .flatMap { playDashangSound() }
            .subscribe({
                // Tells listeners that the whole sequence finished for this run.
                EventBus.getDefault().post(InitFinishEvent())
            }, { it.printStackTrace() })
    }

    /**
     * Called from the guide dialogs' listeners. Setting the flag stops the guide dialogs that
     * follow in this flow, and the three GuideManager calls reset the school, birthday and
     * interest nodes.
     */
    private fun markGuidesDismissed() {
        guidesDismissed = true
        GuideManager.getInstance().resetIncomplete(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_selectSchool)
        GuideManager.getInstance().resetIncomplete(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_selectBirthday)
        GuideManager.getInstance().resetIncomplete(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_selectInterest)
    }

    /**
     * Shows the announcement stored by loadFamilyIndex and emits when it is closed; with nothing
     * stored it passes straight through.
     */
    private fun showImagePop(): Observable<Unit> {
        return Observable.create { emitter ->
            if (imagePop == null) {
                emitter.onNext(Unit)
                emitter.onComplete()
            } else {
                val dialog = AnnouncementDialog(mActivity)
                dialog.setImagePop(imagePop)
                dialog.setOnCloseListener {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
                dialog.show()
            }
        }
    }

    /**
     * Shows the academy animation first and then, when it is dismissed, AcademyDialog with the
     * stored pop list. The unchanged awards are emitted only after the second dialog is dismissed.
     * An empty or missing pop list skips both dialogs.
     */
    private fun showAcademyAwards(awards: List<Response_checkDate.AwardsBean>): Observable<List<Response_checkDate.AwardsBean>> {
        return Observable.create { emitter ->
            if (beforePopList.isNullOrEmpty()) {
                emitter.onNext(awards)
                emitter.onComplete()
            } else {
                val dialog = AcademyAnimationDialog(mActivity)
                dialog.setOnDismissListener {
                    val academyDialog = AcademyDialog(mActivity, beforePopList!!)
                    academyDialog.setOnDismissListener {
                        emitter.onNext(awards)
                        emitter.onComplete()
                    }
                    academyDialog.show()
                }
                dialog.show()
            }
        }
    }

    /**
     * Shows the check-in award dialog and emits when its button is clicked; an empty award list
     * passes straight through. The dialog is built in a runnable that runs at once if the reward
     * sound is already loaded, or otherwise from the sound's load listener.
     */
    private fun showAwardsDialog(awards: List<Response_checkDate.AwardsBean>): Observable<Unit> {
        return Observable.create { emitter ->
            if (awards.isNullOrEmpty()) {
                emitter.onNext(Unit)
                emitter.onComplete()
            } else {
                val runnable = Runnable {
                    // Each achievement award with a non-empty upgrade list overwrites
                    // pendingScoreEvent, so when there are several such awards only the last one
                    // reaches checkLevelUp.
                    for (award in awards) {
                        if (award.awardType == "achievement" && !award.awardInfo?.upgradeList.isNullOrEmpty()) {
                            pendingScoreEvent = GetScoreEvent(
                                award.awardInfo.addScore,
                                award.awardInfo.levelInfo,
                                award.awardInfo.upgradeList,
                                award.awardInfo.popInfos
                            )
                        }
                    }
                    val builder = AwardsDialog.Builder(mActivity, true)
                    // The title shows the check-in day count stored by checkDateFetch.
                    builder.setTitle("第${GlobalUtils.instance.getUserPage()?.checkDays}天")
                    builder.setTitleBgRes(R.drawable.image_title_jiangli)
                    builder.setTitleStyle { view: MagicTextView ->
                        view.setStroke(DensityUtil.dp2px(4f).toFloat(), -1)
                        view.setTextColor(ContextCompat.getColor(mActivity, R.color.common_brown))
                        view.setTextSize(1, 31f)
                    }
                    // awards are turned into dialog items by the converter registered for their type
                    @Suppress("UNCHECKED_CAST")
                    val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name] as? AwardItemConverter<Response_checkDate.AwardsBean>
                        ?: throw RuntimeException("converter must be set!!!")
                    // Only the awards kept by the converter's filter are converted, reported back
                    // to the converter and stored as the original awards.
                    val sources = converter.filterAwards(awards.toMutableList())
                    builder.getConfig().awards = sources.map { converter.convertAward(it) }
                    converter.onAwardsConverted(sources, builder.getConfig().awards ?: emptyList())
                    builder.getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
                    builder.getConfig().originAwards = sources
                    builder.setButtonText("签到")
                    builder.setOnButtonClick {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                    builder.build().show()
                }
                // When the sound is not loaded, play is requested and the dialog is built in the
                // load listener. The listener removes itself after running, so the dialog is built
                // only once.
                if (SoundManager.getInstance().isLoaded(R.raw.user_add_hp)) {
                    runnable.run()
                } else {
                    // show the dialog once the sound has been loaded
                    SoundManager.getInstance().play(mActivity, R.raw.user_add_hp)
                    SoundManager.getInstance().setOnLoadListener(R.raw.user_add_hp, SoundManager.OnLoadListener { _, _ ->
                        runnable.run()
                        SoundManager.getInstance().removeOnLoadListener(R.raw.user_add_hp)
                    })
                }
            }
        }
    }

    /**
     * Shifts both the last load time and the current time by the server offset, so the day
     * boundary follows server time. Example: a load at 23:50 and a call at 00:10 fall on different
     * days, so the whole flow restarts, including the index load that stamps a new lastShownTime.
     */
    fun resetIfNewDay() {
        val lastTime = lastShownTime + ServerTimeUtils.getTimeOffset()
        val now = System.currentTimeMillis() + ServerTimeUtils.getTimeOffset()
        if (!DateUtils.isSameDay(Date(lastTime), Date(now))) {
            startInitFlow()
        }
    }

    /**
     * Users whose gender is neither 0 nor 1 pick one in SelectGenderDialog. The choice is sent to
     * the server, and on success it is stored in the user, in the key-value store and as the
     * global gender; then the dialog closes and the stream emits. Users who already have a gender
     * emit at once.
     */
    private fun checkGender(): Observable<Unit> {
        return Observable.create { emitter ->
            if (GlobalUtils.instance.gender != 0 && GlobalUtils.instance.gender != 1) {
                cacheInitLog("检查性别, 新用户, 选择性别开始")
                // The runnable is called directly, so the dialog is created and shown within the
                // subscription on the current thread.
                Runnable {
                    val dialog = SelectGenderDialog(mActivity)
                    dialog.setOnSelectListener { gender: Int ->
                        val params = TreeMap<String, Any>()
                        params["gender"] = gender
                        val api = ApiClient.getInstance().api.setUserGender(params)
                        api.setShowLoading(true)
                        api.setSuccessCallback { response ->
                            cacheInitLog("检查性别, 新用户, 选择性别结束, 性别=$gender")
                            GlobalUtils.instance.getUser()?.image = response.defaultImage
                            GlobalUtils.instance.getUser()?.gender = gender
                            EventBus.getDefault().post(ChangeUserInfoEvent())
                            // The key is prefixed with the user id, so each user on the device
                            // keeps a separate stored gender.
                            KeyValueStore.put("${GlobalUtils.instance.getUserId()}_gender", gender)
                            GlobalUtils.instance.gender = gender
                            // Matches the menu that loadFamilyIndex selects for users whose gender
                            // is 0 or 1.
                            GlobalUtils.instance.setDefaultMenu("1")
                            // Sticky posting keeps the event for subscribers that register later;
                            // the error branch and the existing-user branch post it too.
                            EventBus.getDefault().postSticky(CheckGenderFinishEvent())
                            dialog.dismiss()
                            emitter.onNext(Unit)
                            emitter.onComplete()
                        }
                        api.setErrorCallback {
                            EventBus.getDefault().postSticky(CheckGenderFinishEvent())
                            cacheInitLog("检查性别, 新用户, 选择性别出错")
                        }
                        api.attachToActivity(mActivity)
                    }
                    dialog.show()
                }.run()
            } else {
                EventBus.getDefault().postSticky(CheckGenderFinishEvent())
                cacheInitLog("检查性别, 老用户, 直接返回")
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }
    }

    /**
     * Shows the guide image pop from the index only to users without a chosen gender, and emits
     * when it is dismissed. Because it runs before checkGender, a new user sees it before picking
     * a gender. Missing text fields are shown as empty strings.
     */
    private fun showGuideImage(): Observable<Unit> {
        return Observable.create { emitter ->
            val isOldUser = GlobalUtils.instance.gender == 0 || GlobalUtils.instance.gender == 1
            if (familyIndexModel?.guideImagePop != null && !isOldUser) {
                val guideImagePop: PopInfo = familyIndexModel?.guideImagePop!!
                val dialog = CommonTextWithImageDialog(mActivity)
                dialog.setBtnText(guideImagePop.buttonText ?: "")
                dialog.setTitleText(guideImagePop.title ?: "")
                dialog.setContent(guideImagePop.text ?: "")
                dialog.setImageUrl(guideImagePop.image ?: "")
                dialog.setOnDismissListener {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
                dialog.show()
            } else {
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }
    }

    /**
     * Launches LevelUpActivity for a pending score event and emits when the activity returns; with
     * nothing pending it emits at once. The event is cleared before the launch, so the second
     * level-up check in the flow does not show the same level-up again.
     */
    private fun checkLevelUp(): Observable<Unit> {
        return Observable.create { emitter ->
            Logger.e("test_level_up", "checkLevelUp:${pendingScoreEvent != null}")
            if (pendingScoreEvent != null) {
                val intent = Intent(mActivity, LevelUpActivity::class.java)
                // The level defaults to 0 when the event has no level info.
                intent.putExtra("level", pendingScoreEvent?.levelInfo?.currentLevel ?: 0)
                val popList = pendingScoreEvent?.popList
                // The pop list is attached only when it is an ArrayList; any other list type
                // leaves a null extra.
                intent.putExtra("pop_list", popList as? ArrayList<*>)
                pendingScoreEvent = null
                ActivityLauncher.startForResult(mActivity, intent) {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }.onError {
                    emitter.onError(it.error ?: Throwable("checkLevelUp error"))
                }
            } else {
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }
    }

    /**
     * For users without a chosen gender, shows the new-user time-limit notice when
     * TimeLimitManager says it is due for the configured interval, and emits once the notice is
     * dismissed. Missing limit info, a notice that is not due, and an existing user all pass
     * straight through.
     */
    private fun checkNewUserTimeLimit(): Observable<Unit> {
        return Observable.create { emitter ->
            val log: String
            if (GlobalUtils.instance.gender != 0 && GlobalUtils.instance.gender != 1) {
                val info = TimeLimitManager.getTimeLimitInfo()
                if (info == null) {
                    Logger.e("test_init", "checkNewUserTimeLimit==========>111111")
                    emitter.onNext(Unit)
                    emitter.onComplete()
                    // Returning here after emitting keeps the emit at the end of the lambda from
                    // running a second time.
                    return@create
                }
                if (TimeLimitManager.shouldShowTimeLimit(info.timeLimitInterval)) {
                    val builder = CommonDialog.builder()
                    builder.setContent(info.newUserStartLimitText as CharSequence)
                    builder.setCancelable(true)
                    builder.setButtonText("知道了")
                    val dialog = builder.createDialog(mActivity)
                    dialog.setOnDismissListener {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                    dialog.show()
                    Logger.e("test_init", "checkNewUserTimeLimit==========>222222")
                    return@create
                }
                log = "checkNewUserTimeLimit==========>333333"
            } else {
                log = "checkNewUserTimeLimit==========>444444"
            }
            Logger.e("test_init", log)
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }

    /**
     * Shows the birthday picker only while guides are not dismissed and the birthday guide node
     * reports completed. Dismissing it resets that node and emits. The dialog's listener calls
     * markGuidesDismissed, which also stops the school dialog that follows.
     */
    private fun showBirthdayDialog(): Observable<Unit> {
        return Observable.create { emitter ->
            if (!guidesDismissed && GuideManager.getInstance().getKeywordNode(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_selectBirthday)?.isCompleted() == true) {
                val dialog = SelectBirthdayDialog(mActivity)
                dialog.setListener { markGuidesDismissed() }
                dialog.setOnDismissListener {
                    GuideManager.getInstance().resetIncomplete(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_selectBirthday)
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
                dialog.show()
            } else {
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }
    }

    // runs before lower-priority subscribers and stops the event reaching them
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    fun onGetScore(event: GetScoreEvent) {
        // Events without level info return before the cancel below, so they still reach
        // lower-priority subscribers.
        if (event.levelInfo == null) {
            return
        }
        // Only an event with upgrades becomes pending for checkLevelUp and posts a LevelUpEvent
        // with the new level's logo. An event without upgrades is still cancelled below.
        if (!event.upgradeList.isNullOrEmpty()) {
            pendingScoreEvent = event
            EventBus.getDefault().post(LevelUpEvent(event.levelInfo?.currentLogo))
        }
        // EventBus allows cancelling delivery only from a POSTING-mode subscriber on the posting
        // thread, which matches the mode declared above.
        EventBus.getDefault().cancelEventDelivery(event)
    }

    /**
     * Shows the interest picker only when guides are not dismissed, the index carries interests
     * and the interest guide node reports completed. Dismissing it resets that node and emits.
     */
    private fun showInterestDialog(): Observable<Unit> {
        return Observable.create { emitter ->
            if (!guidesDismissed) {
                if (familyIndexModel?.interests != null
                    && GuideManager.getInstance().getKeywordNode(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_selectInterest)?.isCompleted() == true
                ) {
                    val interests = familyIndexModel?.interests!!
                    val dialog = SelectInterestDialog(mActivity, interests)
                    dialog.setListener { markGuidesDismissed() }
                    dialog.setOnDismissListener {
                        GuideManager.getInstance().resetIncomplete(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_selectInterest)
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                    dialog.show()
                    // Leaves the lambda so the emit at the end runs only when no dialog was shown.
                    return@create
                }
            }
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }

    /**
     * Unlike the birthday and interest dialogs, this one resets its guide node just before the
     * dialog is shown rather than on dismissal. The skip listener calls markGuidesDismissed.
     */
    private fun showSchoolDialog(): Observable<Unit> {
        return Observable.create { emitter ->
            if (!guidesDismissed && GuideManager.getInstance().getKeywordNode(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_selectSchool)?.isCompleted() == true) {
                val dialog = SelectSchoolDialog(mActivity)
                dialog.setOnSkipListener { markGuidesDismissed() }
                dialog.setOnDismissListener {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
                GuideManager.getInstance().resetIncomplete(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_selectSchool)
                dialog.show()
            } else {
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }
    }
}
