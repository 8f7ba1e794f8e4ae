/*
 * Shows a design contest's ranking as a horizontal list and draws the selected entry's outfit on a
 * skeleton view over its postcard background. initView3 reads the arguments and wires the views,
 * but skeleton setup and the first load wait for the first onResume. The first page comes from the
 * passed firstPageData or from a request, and then the first entry is selected. Selecting an entry
 * writes its index to currentPosition. RankIndexObserver reacts to that by updating the arrows and
 * rank text and starting the postcard, wardrobe and animation downloads, whose callbacks feed
 * skeletonHelper. EventBus events refresh the join lock, unlock school contests and reload the
 * list after joining.
 */
package com.ralrelio.zzfamily.ui.designContest

import android.animation.Animator
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.common_watch.utils.skeleton.model.BackgroundModel
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonModel
import com.ralrelio.common_watch.utils.skeleton.model.Wardrobe
import com.ralrelio.common_watch.utils.skeleton.model.WardrobeContent
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.event.ChangeSchoolEvent
import com.ralrelio.xiaodupi.model.event.GetScoreEvent
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseSkeletonFragment
import com.ralrelio.zzfamily.databinding.FragmentContestRankListBinding
import com.ralrelio.zzfamily.model.designContest.JoinContestSuccessEvent
import com.ralrelio.zzfamily.model.designContest.RankingEntriesModel
import com.ralrelio.zzfamily.model.designContest.RankingEntry
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog
import com.ralrelio.zzfamily.view.ScaleButton
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiHolder
import unnamed.BaseObserver
import unnamed.ClickGuard
import unnamed.WardrobeLoader
import unnamed.DensityUtil
import io.reactivex.disposables.CompositeDisposable
import unnamed.DrawableFileCache
import org.greenrobot.eventbus.EventBus
import unnamed.FamilyAppCache
import unnamed.ImageLoader
import unnamed.PostcardEffectDownloader
import unnamed.SimpleObserver
import unnamed.ScreenUtils
import unnamed.SkeletonAnimationComponent
import unnamed.SkeletonModelFactory
import unnamed.SkeletonViewHelper
import unnamed.StorageManager
import org.greenrobot.eventbus.Subscribe
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.UnlockRepository
import unnamed.fadeIn
import unnamed.fadeOut

class ContestRankListFragment : BaseSkeletonFragment() {

    /**
     * Inflated on first access and reused afterwards, so getViewBinding and every view lookup
     * share one instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentContestRankListBinding.inflate(layoutInflater)
    }

    private val skeletonHelper = SkeletonViewHelper()
    private val rankAdapter = ContestRankAdapter()
    /**
     * These argument-backed fields are filled in initView3 from the bundle written by newInstance.
     */
    private var contestType = ""
    private var contestId = ""
    private var contestTitle = ""
    private var backgroundUrl: String = ""
    private var rankInfo: String = ""
    private var isSelfJoined = false
    private var isSelfRanked = false
    /**
     * Page supplied by the caller; while non-null, loadInitialData uses it instead of making a
     * request. It is cleared on join so the reload goes to the network.
     */
    private var firstPageData: RankingEntriesModel? = null
    /**
     * Makes initSkeleton and loadInitialData run on the first onResume only.
     * onJoinContestSuccessEvent also checks it so it does not load before that.
     */
    private var isFirstResume = true
    /**
     * When false, the join button shows a dialog pointing to the design studio instead of opening
     * the wardrobe.
     */
    private var enableJoinContest = true
    private var minDiyCount = 0
    private lateinit var skeletonDefaultBackground: BackgroundModel
    /**
     * Subscription of the running animation download, disposed before a new one starts so a slower
     * earlier entry cannot replace the current animation.
     */
    private var animationDisposable: Disposable? = null
    private val multiPage = MultiPage()
    /**
     * Adapter index of the selected entry, where -1 means none. Because of that, selectNextRank
     * from the reset state computes 0.
     */
    private val currentPosition = MutableLiveData(-1)
    /**
     * Written only when the gender differs, so the skeleton is rebuilt only when the gender
     * changes.
     */
    private val genderLiveData = MutableLiveData<SkeletonGender>()
    /**
     * Five views that each show one character of the title, so a title longer than five characters
     * shows only its first five.
     */
    private val contestTitleViews by lazy {
        listOf(
            binding.tvTitle0,
            binding.tvTitle1,
            binding.tvTitle2,
            binding.tvTitle3,
            binding.tvTitle4,
        )
    }
    /**
     * Set false in initView and true again by resetSchool. loadInitialData returns early while it
     * is false.
     */
    private var shouldLoad = true  // 学校赛且未创建学校

    private val wardrobeLoader = WardrobeLoader()
    private val animationLoader = PostcardEffectDownloader()
    private val postCardLoader =
        DrawableFileCache(StorageManager.getDirectory(StorageManager.StorageType.BACKGROUND))
    /**
     * Wardrobe downloads for the selected entry; they are disposed and cleared whenever the
     * selection changes.
     */
    private val wardrobeCallbacks = mutableListOf<BaseObserver<*>>()
    /**
     * Postcard download for the selected entry, disposed when the selection changes.
     */
    private var postCardCallback: BaseObserver<*>? = null
    /**
     * Collects every subscription made by the callbacks, so onDestroy can cancel them in one call.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Packs the values into the arguments bundle under the keys initView3 reads back, so they
        // are restored when the system recreates the fragment.
        fun newInstance(
            type: String,
            id: String,
            title: String,
            extraInfo: String,
            background: String?,
            isSelfJoined: Boolean,
            isSelfRanked: Boolean,
            enableJoinContest: Boolean,
            minDiyCount: Int,
            firstPageData: RankingEntriesModel?
        ) = ContestRankListFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putString("extra_type", type)
                bundle.putString("extra_id", id)
                bundle.putString("extra_title", title)
                bundle.putString("extra_rank_info", extraInfo)
                bundle.putString("extra_background", background)
                bundle.putBoolean("extra_is_self_joined", isSelfJoined)
                bundle.putBoolean("extra_is_self_ranked", isSelfRanked)
                bundle.putBoolean("extra_enable_join_contest", enableJoinContest)
                bundle.putInt("extra_min_diy_count", minDiyCount)
                bundle.putParcelable("extra_first_page_data", firstPageData)
            }
        }
    }

    override fun getViewBinding() = binding

    /**
     * Missing arguments fall back to empty strings, false, zero or null, except enableJoinContest,
     * which defaults to true.
     */
    override fun initView3(savedInstanceState: Bundle?) {
        contestType = arguments?.getString("extra_type").orEmpty()
        rankInfo = arguments?.getString("extra_rank_info").orEmpty()
        contestId = arguments?.getString("extra_id").orEmpty()
        contestTitle = arguments?.getString("extra_title").orEmpty()
        backgroundUrl = arguments?.getString("extra_background").orEmpty()
        isSelfJoined = arguments?.getBoolean("extra_is_self_joined", false) ?: false
        isSelfRanked = arguments?.getBoolean("extra_is_self_ranked", false) ?: false
        enableJoinContest = arguments?.getBoolean("extra_enable_join_contest", true) ?: true
        minDiyCount = arguments?.getInt("extra_min_diy_count", 0) ?: 0
        firstPageData = arguments?.getParcelable("extra_first_page_data")
        initView()
    }

    /**
     * Registers before super.onCreate. The isRegistered guard matters because EventBus throws when
     * the same subscriber registers twice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Unregisters and clears the disposables so pending downloads and events no longer reach this
     * fragment's views after destruction.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        disposables.clear()
        super.onDestroy()
    }

    override fun onResume() {
        if (isFirstResume) {
            isFirstResume = false
            initSkeleton()
            loadInitialData()
        }
        super.onResume()
    }

    override fun shouldReportPage(): Boolean {
        return false
    }

    /**
     * Sets up the layout and listeners only; no data is loaded here.
     */
    private fun initView() {
        val isPad = ScreenUtils.isPad(
            requireContext()
        )
        // On a pad, the layout is cloned from the root into a ConstraintSet, resized and applied
        // back. On a phone, only the arrow margins change.
        if (isPad) {
            binding.tvTitle0.textSize = 40f
            binding.tvTitle1.textSize = 40f
            binding.tvTitle2.textSize = 40f
            binding.tvTitle3.textSize = 40f
            binding.tvTitle4.textSize = 40f

            val rootView = binding.root
            ConstraintSet().run {
                clone(rootView)
                setVerticalBias(R.id.tvTitle0, 0f)
                constrainWidth(R.id.flContainer, DensityUtil.dpToPx(363f))
                constrainHeight(R.id.flContainer, DensityUtil.dpToPx(330f))
                constrainWidth(R.id.ivForeground, DensityUtil.dpToPx(418f))
                constrainHeight(R.id.ivForeground, DensityUtil.dpToPx(423f))
                constrainHeight(R.id.rvRank, DensityUtil.dpToPx(143f))
                setDimensionRatio(R.id.spBottom, "1410:240")
                applyTo(rootView)
            }

        } else {
            binding.ivPrevious.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = DensityUtil.dpToPx(50f)
            }
            binding.ivNext.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginEnd = DensityUtil.dpToPx(50f)
            }
        }
        // Load-more passes true, so the current selection and default-data handling stay
        // untouched.
        rankAdapter.loadMoreModule?.setOnLoadMoreListener {
            loadRankEntries(true)
        }
        rankAdapter.updateFlags(isSelfJoined, isSelfRanked)
        val title = contestTitle
        val limit = title.length
        // For example, with the title "ABC", views 0 to 2 show A, B and C, and views 3 and 4 are
        // hidden.
        contestTitleViews.forEachIndexed { i, tv ->
            tv.isVisible = i < limit
            tv.text = title.getOrNull(i)?.toString()
        }
        ImageLoader.with(requireContext())
            .load(backgroundUrl)
            .apply {
                placeholder(R.drawable.img_3he1_dapeisai_zazhidi2)
            }
            .into(binding.ivBackground)
        // Writing currentPosition back to its own value still notifies observers, because setValue
        // does not compare values. RankIndexObserver then restarts every download for the same
        // entry.
        binding.srvRetry.setOnRetry {
            currentPosition.value = currentPosition.value
            binding.srvRetry.isInvisible = true
        }
        binding.sbJoinContest.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            openDesignWardrobe()
        }
        updateJoinLock()
        genderLiveData.observe(viewLifecycleOwner) { gender ->
            if (gender == null) return@observe
            skeletonHelper.setSkeleton(
                SkeletonModelFactory.skeletonFor(gender)
            )
        }
        currentPosition.observe(viewLifecycleOwner, RankIndexObserver(this))
        // Both arrows stay disabled until RankIndexObserver receives a valid index.
        binding.sbPreviousClickArea.isEnabled = false
        binding.sbNextClickArea.isEnabled = false
        binding.sbSchool.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            openWebPage()
        }
        binding.sbPreviousClickArea.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            selectPreviousRank(true)
        }
        binding.sbPreviousClickArea.setScaleChangeListener(
            object : ScaleButton.ScaleChangeListener {
                override fun onScaleChanged(scale: Float) {
                    binding.ivPrevious.scaleX = scale
                    binding.ivPrevious.scaleY = scale
                }
            })
        binding.sbNextClickArea.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            selectNextRank(true)
        }
        binding.sbNextClickArea.setScaleChangeListener(
            object : ScaleButton.ScaleChangeListener {
                override fun onScaleChanged(scale: Float) {
                    binding.ivNext.scaleX = scale
                    binding.ivNext.scaleY = scale
                }
            })
        binding.rvRank.layoutManager =
            LinearLayoutManager(requireContext()).also { it.orientation = RecyclerView.HORIZONTAL }
        binding.rvRank.adapter = rankAdapter
        // A click on the already-selected item is ignored, so the fade and the downloads are not
        // replayed.
        rankAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.onItemClick(adapter, view, position)) return@setOnItemClickListener
            val item = rankAdapter.data[position]
            if (item.isSelected) return@setOnItemClickListener
            selectRank(position, true)
        }

        (binding.rvRank.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // A non-blank userSchool counts as having created a school.
        val isCreateSchool = !FamilyAppCache.INSTANCE.appInfo?.schoolInfo?.userSchool
            .isNullOrBlank()
        // A school contest without a school hides the ranking and shows the school prompt. Loading
        // is skipped until resetSchool receives a new school.
        if (contestType == "school" && !isCreateSchool) {
            shouldLoad = false
            setSchoolLayout(true)
        }
    }

    /**
     * Switches between the ranking UI (false) and the school prompt (true). The skeleton container
     * is hidden with alpha instead of visibility.
     */
    fun setSchoolLayout(isSchool: Boolean) {
        contestTitleViews.forEach {
            it.isInvisible = isSchool
        }
        binding.flContainer.alpha = if (isSchool) {
            0f
        } else {
            1f
        }
        binding.groupRV.isInvisible = isSchool
        binding.groupSelectBt.isInvisible = isSchool
        binding.groupSchool.isInvisible = !isSchool
    }

    /**
     * The lock overlay shows while design_contest is not unlocked, and the required level is
     * always passed to it. This runs on init and after payment or score events.
     */
    private fun updateJoinLock() {
        val lockView = binding.lockJoinContest
        val isUnLock = FamilyAppCache.INSTANCE.checkUnlockByType("design_contest", false)
        if (!isUnLock) {
            lockView.isInvisible = false
        } else {
            lockView.isInvisible = true
        }
        val level = UnlockRepository.getLevel("design_contest")
        binding.lockJoinContest.setLevel(level)
    }

    private fun openWebPage() {
        ZZRouter.build("/zzfamily/web")
            .withString("url", FamilyAppCache.INSTANCE.userPageH5Url)
            .navigate()
    }

    private fun initSkeleton() {
        skeletonHelper.initialize(this, binding.flContainer)
        skeletonDefaultBackground =
            SkeletonModelFactory.backgroundFromPath("skeleton/img_3he1_dapeisai_zazhidi.png")
        skeletonHelper.setBackground(skeletonDefaultBackground)
    }

    /**
     * Checks in order: the unlock state, then the DIY requirement, then navigation. The
     * change-cloth screen receives minDiyCount as the number of DIY items needed.
     */
    private fun openDesignWardrobe() {
        if (!FamilyAppCache.INSTANCE.checkUnlockByType("design_contest", true)) {
            return
        }
        if (!enableJoinContest) {
            FamilyConfirmDialog(requireContext()).apply {
                setContent("本期为DIY设计赛，至少穿1件自己DIY的衣服哦～小朋友目前还没有自己DIY过衣服呢，快去制作一件吧(*^▽^*)")
                setConfirmListener(DesignStudioNavigator)
                show()
            }
            return
        }
        ZZRouter.build("/zzfamily/PkWatchFragments")
            .withSubFragment("/pk/PkChangeCloth") {
                it.putInt("need_diy_wardrobe_count", minDiyCount)
            }
            .navigate()
    }

    /**
     * Both paths end with selectNextRank(false), which selects index 0 without a fade when
     * currentPosition is -1.
     */
    private fun loadInitialData() {
        if (!shouldLoad) {
            return
        }
        val data = firstPageData
        if (data != null) {
            data.handleDefaultData()
            fillRankList(data)
            selectNextRank(false)
        } else {
            loadRankEntries(false)
        }
    }

    /**
     * Adds the contest id to multiPage's paging params. Only the first page runs handleDefaultData
     * and auto-selects, and bindFragment ties the request to this fragment.
     */
    private fun loadRankEntries(fromLoadMore: Boolean) {
        val params = multiPage.getBaseParams()
        params["contest_id"] = contestId
        val rankEntries = ApiHolder.instance.api.getRankEntries(contestType, params)
        rankEntries.showLoading = true
        rankEntries.setOnSuccess { response ->
            if (!fromLoadMore) {
                response.handleDefaultData()
            }
            fillRankList(response)
            if (!fromLoadMore) {
                selectNextRank(false)
            }
        }
        rankEntries.bindFragment(this)
    }

    /**
     * Skips entries whose uid matches an existing non-extra adapter item; duplicates inside the
     * same response are not checked. Each kept entry gets its absolute adapter index as rank.
     */
    private fun fillRankList(response: RankingEntriesModel) {
        val newList = ArrayList<RankingEntry>()
        response.result.forEach { data ->
            val isNotExist = rankAdapter.data.none {
                !it.isExtra && it.uid == data.uid
            }
            if (isNotExist) {
                data.rank = rankAdapter.data.size + newList.size
                newList.add(data)
            }
        }
        // the list holds at most 101 entries in total
        val maxSize = 101 - rankAdapter.data.size
        // For example, with 98 items already shown and 5 new ones, ranks 98 to 102 are assigned,
        // maxSize is 3, and only ranks 98 to 100 are appended. finished is true, so paging stops.
        val finished = maxSize <= newList.size
        val sublist = if (maxSize <= newList.size) {
            newList.subList(0, maxSize)
        } else {
            newList
        }
        multiPage.deal(rankAdapter, sublist, response.pages, finished)
    }

    private fun selectPreviousRank(animate: Boolean) {
        // From -1 or 0 the result is negative, so nothing happens.
        val previousIndex = (currentPosition.value ?: -1) - 1
        if (previousIndex < 0) {
            return
        }
        selectRank(previousIndex, animate)
    }

    private fun selectNextRank(animate: Boolean) {
        val nextIndex = (currentPosition.value ?: -1) + 1
        // With an empty list, lastIndex is -1, so even index 0 is rejected.
        if (nextIndex > rankAdapter.data.lastIndex) {
            return
        }
        selectRank(nextIndex, animate)
    }

    /**
     * The highlight moves at once. Gender and index are updated together in a Runnable that, when
     * animated, runs only after the fade-out ends, so the outfit swaps while the container is
     * invisible.
     */
    private fun selectRank(position: Int, animate: Boolean) {
        val item = rankAdapter.getItem(position) ?: return
        // The join button appears only when the entry belongs to the current user and that user
        // has not joined yet.
        if (item.uid == FamilyAppCache.INSTANCE.userId.toString() && !isSelfJoined) {
            binding.sbJoinContest.isVisible = true
        } else {
            binding.sbJoinContest.isInvisible = true
        }
        rankAdapter.selectPosition(position)
        val newIndex = Runnable {
            // A gender value of 1 maps to BOY, and any other value maps to GIRL.
            val gender = if (item.gender == 1) {
                SkeletonGender.BOY
            } else {
                SkeletonGender.GIRL
            }
            // Gender is set before currentPosition, so the genderLiveData observer swaps the
            // skeleton before RankIndexObserver clears it and loads clothes onto it.
            if (gender != genderLiveData.value) {
                genderLiveData.value = gender
            }
            currentPosition.value = position
        }
        if (animate) {
            binding.flContainer.fadeOut(withAction = {
                it.addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) = Unit

                        override fun onAnimationEnd(animation: Animator) {
                            newIndex.run()
                            binding.flContainer.fadeIn()
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationStart(animation: Animator) = Unit
                    })
            })
        } else {
            newIndex.run()
        }
    }

    /**
     * Membership purchases can change the unlock state, so the lock is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(event: PaymentResultEvent) {
        when (event.subType) {
            "zzxy_member",
            "castle_member" -> {
                updateJoinLock()
            }
            else -> {}
        }
    }

    /**
     * Holds the fragment and reaches its private state directly. The download callbacks reach the
     * fragment through this observer.
     */
    private class RankIndexObserver(val fragment: ContestRankListFragment) : Observer<Int> {

        override fun onChanged(newIndex: Int?) {
            // -1 is the reset value written by onJoinContestSuccessEvent.
            if (newIndex == null || newIndex == -1) {
                return
            }
            // At either end of the list, the matching arrow is dimmed to half alpha and disabled.
            if (newIndex == 0) {
                fragment.binding.ivPrevious.alpha = 0.5f
                fragment.binding.sbPreviousClickArea.isEnabled = false
            } else {
                fragment.binding.ivPrevious.alpha = 1.0f
                fragment.binding.sbPreviousClickArea.isEnabled = true
            }
            if (newIndex == fragment.rankAdapter.data.lastIndex) {
                fragment.binding.ivNext.alpha = 0.5f
                fragment.binding.sbNextClickArea.isEnabled = false
            } else {
                fragment.binding.ivNext.alpha = 1.0f
                fragment.binding.sbNextClickArea.isEnabled = true
            }
            val item = fragment.rankAdapter.getItem(newIndex) ?: return
            fragment.binding.tvRank.text =
                item.getRankInfo(fragment.isSelfJoined, fragment.isSelfRanked, fragment.rankInfo)
            // The retry view is hidden before new loads start; the callbacks show it again on
            // failure.
            fragment.binding.srvRetry.isInvisible = true
            val postCard = item.postCard.orEmpty()
            // The earlier postcard request is disposed so its late result cannot overwrite this
            // entry's background.
            fragment.postCardCallback?.dispose()
            fragment.postCardCallback = PostCardCallback(this, postCard).also {
                fragment.postCardLoader.fetchFilePath(postCard).subscribe(it)
            }
            val wardrobes = item.wardrobes ?: ArrayList()
            // Old clothes are removed and old wardrobe downloads disposed before the new entry's
            // wardrobes load.
            fragment.skeletonHelper.clear()
            fragment.wardrobeCallbacks.forEach {
                it.dispose()
            }
            fragment.wardrobeCallbacks.clear()
            wardrobes.forEach { wardrobe ->
                WardrobeCallback(wardrobe, this).also { wardrobeCallback ->
                    fragment.wardrobeCallbacks.add(wardrobeCallback)
                    // Results are moved to the main thread because WardrobeCallback touches the
                    // skeleton and the retry view.
                    fragment.wardrobeLoader.downloadCloths(wardrobe)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(wardrobeCallback)
                }
            }
            val component = fragment.skeletonHelper.getComponent(SkeletonAnimationComponent::class.java)
            // Animation playback is enabled only when the entry has an animation URL.
            component.isAnimationEnabled = !item.animationZipUrl.isNullOrEmpty()
            item.animationZipUrl?.also {
                fragment.animationDisposable?.dispose()
                fragment.animationLoader.loadSkeletonFromUrl(it)
                    .subscribe(SkeletonCallback(this))
            }
        }

    }

    /**
     * On success, sets the downloaded file as the skeleton background. On error, the default
     * background is used, and retry shows only when a postcard URL existed, since an empty URL
     * means no postcard.
     */
    private class PostCardCallback(
        private val observer: RankIndexObserver,
        private val postCard: String
    ) : BaseObserver<String>() {

        /**
         * Added to the fragment's disposables so onDestroy cancels it.
         */
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            observer.fragment.disposables.add(d)
        }

        override fun consume(t: String) {
            observer.fragment.skeletonHelper.setBackground(
                SkeletonModelFactory.fileBackground(t)
            )

        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (postCard.isNotEmpty()) {
                observer.fragment.binding.srvRetry.isVisible = true
            }
            observer.fragment.skeletonHelper.setBackground(observer.fragment.skeletonDefaultBackground)
        }

    }

    private class WardrobeCallback(
        private val wardrobe: Wardrobe,
        private val observer: RankIndexObserver
    ) : BaseObserver<List<SkeletonCloth>>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            observer.fragment.disposables.add(d)
        }

        /**
         * Spine attachments without a matching downloaded cloth are passed as empty. For example,
         * spines [a, b, c] with clothes for a and c give [b]. When info or spines is null, the
         * value passed is null.
         */
        override fun consume(t: List<SkeletonCloth>) {
            val attachmentNameList =
                wardrobe.info?.spines?.map { WardrobeContent.getAttachmentName(it) }
            val emptyAttachments =
                attachmentNameList?.filter { data -> t.none { it.attachmentName == data } }
            observer.fragment.skeletonHelper.setClothes(
                t,
                emptyAttachments
            )
        }

        /**
         * Any wardrobe failure shows the retry view, which restarts loading for the same entry.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            observer.fragment.binding.srvRetry.isVisible = true
        }

    }

    /**
     * Keeps its subscription in animationDisposable so the next selection can cancel it.
     */
    private class SkeletonCallback(
        private val observer: RankIndexObserver
    ) : SimpleObserver<SkeletonModel>() {

        override fun onSubscribe(d: Disposable) {
            observer.fragment.animationDisposable = d
            observer.fragment.disposables.add(d)
        }

        override fun onNext(t: SkeletonModel) {
            observer.fragment.skeletonHelper.setAnimationSkeleton(t)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetSchool(changeSchoolEvent: ChangeSchoolEvent) {
        if (!changeSchoolEvent.newSchool.isBlank()) {
            shouldLoad = true
            setSchoolLayout(false)
            loadInitialData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetScore(event: GetScoreEvent) {
        if (event.levelInfo == null) {
            return
        }
        if (event.upgradeList.isNullOrEmpty()) {
            return
        }
        updateJoinLock()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinContestSuccessEvent(event: JoinContestSuccessEvent) {
        binding.sbJoinContest.isInvisible = true
        isSelfJoined = true
        rankInfo = event.extraInfo
        multiPage.reset()
        rankAdapter.setList(null)
        firstPageData = null
        currentPosition.value = -1
        // Before the first onResume, that resume performs the load itself, so loading here is
        // skipped.
        if (!isFirstResume) {
            loadInitialData()
        }
    }
}
