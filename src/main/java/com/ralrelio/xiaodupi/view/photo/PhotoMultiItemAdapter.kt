/*
 * A multi-type RecyclerView adapter for a photo feed: each entity's itemType selects one of the
 * registered item providers, a scroll listener moves an optional background list for a parallax
 * effect, and EventBus handlers edit the shared data list in place and then notify the matching
 * adapter positions. Every data index is shifted by headerLayoutCount before notifying or
 * scrolling. The instance registers with the default EventBus during construction and stays
 * subscribed until unregister() is called. setNavControllerListener must run before the coin tip
 * provider asks for navigation, and setUpWithBg must run before scrolling has any background
 * effect.
 */
package com.ralrelio.xiaodupi.view.photo

import android.view.MotionEvent
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.xiaodupi.model.event.CommentEvent
import com.ralrelio.xiaodupi.model.event.PhotoBackgroundChangedEvent
import com.ralrelio.xiaodupi.model.event.SubmitZzrPublicationEvent
import com.ralrelio.xiaodupi.model.event.TipEvent
import com.ralrelio.xiaodupi.model.event.UpdatePhotoContentEvent
import com.ralrelio.xiaodupi.model.photo.Comment
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.model.photo.PhotoCommonImage
import com.ralrelio.xiaodupi.model.photo.PhotoCommonText
import com.ralrelio.xiaodupi.model.photo.PhotoItem
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoQuestionModel
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import com.ralrelio.xiaodupi.model.photo.PhotoTipInfo
import com.ralrelio.xiaodupi.model.photo.Tip
import org.greenrobot.eventbus.ThreadMode
import unnamed.GlobalUtils
import unnamed.CoinTipProvider
import unnamed.CommentProvider
import org.greenrobot.eventbus.EventBus
import unnamed.MultipleButtonsItemProvider
import unnamed.PhotoActivityProvider
import unnamed.PhotoCardProvider
import unnamed.PhotoCommonButtonConverter
import unnamed.PhotoCommonImageProvider
import unnamed.PhotoGoodsProvider
import unnamed.PhotoImagesProvider
import unnamed.PhotoLinkProvider
import unnamed.PhotoLoadMoreView
import unnamed.PhotoQuestionProvider
import unnamed.PhotoRankHeaderProvider
import unnamed.PhotoRankThreeProvider
import unnamed.PhotoSeparatorProvider
import unnamed.PhotoTextItemProvider
import unnamed.PhotoTimeProvider
import unnamed.PhotoVideoProvider
import unnamed.PhotoVoiceProvider
import unnamed.PostRankSingleProvider
import org.greenrobot.eventbus.Subscribe
import unnamed.UserInfoProvider
import unnamed.ZzrVoiceProvider

class PhotoMultiItemAdapter : BaseProviderMultiAdapter<PhotoMultiItemEntity>(), LoadMoreModule {
    private val scrollFactor = 0.5   //横纵向滚动距离的比率
    /**
     * Stays null until setUpWithBg; while it is null, the scroll listener and the background
     * handler do nothing.
     */
    private var bgRecyclerView: RecyclerView? = null
    /**
     * Gates only onPhotoBackgroundChangedEvent; setUpWithBg does not turn it on.
     */
    var bgEnabled = false
    /**
     * Read lazily by the comment and coin tip providers each time they need navigation, so it may
     * be set after construction.
     */
    private var navControllerProvider: (() -> NavController)? = null
    var selectedId: String = ""
    /**
     * Stays -1 until onComment inserts a comment for this same activity; it then holds the adapter
     * position, including the header offset, that was scrolled to.
     */
    var scrollPosition = -1

    /** Whether the list is the strangers' (anonymous) photo list. */
    private var anonymous = false

    fun setAnonymous(anonymous: Boolean) {
        this.anonymous = anonymous
    }

    /**
     * Lazy, so one loader view is created and reused by the load-more module assigned in init.
     */
    val loadMoreView: PhotoLoadMoreView by lazy { PhotoLoadMoreView() }

    init {
        val commentProvider = CommentProvider().apply {
            // If no listener was set, this lambda yields null instead of throwing.
            bindNavController {
                navControllerProvider?.invoke()
            }
        }
        addItemProvider(PhotoSeparatorProvider())
        addItemProvider(commentProvider)
        addItemProvider(PhotoCommonButtonConverter())
        addItemProvider(PhotoCommonImageProvider())
        addItemProvider(PhotoImagesProvider())
        addItemProvider(PhotoTextItemProvider())
        addItemProvider(PhotoVideoProvider())
        addItemProvider(PhotoVoiceProvider())
        val coinTipProvider = CoinTipProvider().apply {
            bindNavController {
                // Unlike the comment provider, this throws if setNavControllerListener was never
                // called before the provider navigates.
                navControllerProvider!!.invoke()
            }
        }
        addItemProvider(PhotoLinkProvider())
        addItemProvider(coinTipProvider)
        addItemProvider(PhotoTimeProvider())
        addItemProvider(UserInfoProvider())
        addItemProvider(PhotoRankHeaderProvider())
        addItemProvider(PostRankSingleProvider())
        addItemProvider(PhotoRankThreeProvider())
        addItemProvider(PhotoCardProvider())
        addItemProvider(PhotoGoodsProvider())
        addItemProvider(PhotoActivityProvider())
        addItemProvider(ZzrVoiceProvider())
        addItemProvider(MultipleButtonsItemProvider())
        addItemProvider(PhotoQuestionProvider())
        // The safe call skips the assignment when the load-more module is absent.
        loadMoreModule?.loadMoreView = loadMoreView
    }

    /**
     * A single instance is kept so that onAttachedToRecyclerView can remove it before adding it,
     * which prevents duplicate registration when the adapter is attached again.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // toInt truncates toward zero, so dy = 25 moves the background by 12, dy = -25 moves
            // it by -12, and dy = 1 moves it by 0.
            bgRecyclerView?.run {
                scrollBy(
                    (dx * scrollFactor).toInt(),
                    (dy * scrollFactor).toInt()
                )   //横纵向滚动距离乘以scrollFactor，实现视差效果
            }
        }
    }

    /**
     * Runs after the property initializers above it; the bus keeps a reference to this adapter
     * until unregister().
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun setNavControllerListener(listener: () -> NavController) {
        navControllerProvider = listener
    }

    /**
     * Intercepting every touch and ignoring it in onTouchEvent means the user cannot drag the
     * background list, so only the parallax scrollBy moves it.
     */
    fun setUpWithBg(bgImages: MutableList<String>, bgRv: RecyclerView) {
        bgRecyclerView = bgRv
        bgRv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return true
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        bgRv.adapter = BackgroundAdapter(bgImages)
    }

    /**
     * Each entity carries its own itemType, which is the key used to pick the provider registered
     * in init.
     */
    override fun getItemType(data: List<PhotoMultiItemEntity>, position: Int): Int {
        return data[position].itemType
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComment(event: CommentEvent) {
        // Only the activity whose context hash matches the event's scrolls to the new comment;
        // other lists still insert it.
        val sameActivity = context.hashCode() == event.activityHashcode
        var lastMark = false //表明回复时的photoId是否和当前的photoId是一样的
        val comment = event.comment
        // Finds the PhotoTipInfo of the replied photo, then the next PhotoSeparator, and inserts
        // the comment just before that separator. For example, with TipInfo(p1) at 3, Comment at 4
        // and Separator at 5, the comment at 4 loses isLast and the new one goes in at 5.
        event.photoItemIdToBeReplied?.run { //说明点击的是一级评论
            for ((index, e) in data.withIndex()) {
                if (lastMark && e is PhotoSeparator) {
                    val lastItem = data[index - 1]
                    if (lastItem is Comment) {
                        lastItem.isLast = false
                        notifyItemChanged(index - 1 + headerLayoutCount)
                    } else {
                        // A comment placed directly after the tip info is the first in its block,
                        // and it takes hasTipList from whether that photo already has tips.
                        comment.isFirst = true
                        (lastItem as? PhotoTipInfo)?.run {
                            comment.hasTipList = tipList != null && tipList.isNotEmpty()
                        }
                    }
                    comment.isLast = true
                    comment.photoId = this
                    data.add(index, comment)
                    notifyItemInserted(index + headerLayoutCount)
                    if (sameActivity) {
                        scrollPosition = index + headerLayoutCount
                        recyclerViewOrNull?.run {
                            scrollToPosition(scrollPosition)
                        }
                    }
                    // Breaking right after data.add means the iteration never continues over the
                    // list it just changed.
                    break
                } else if (e is PhotoTipInfo) {
                    // Throws if a PhotoTipInfo has a null photoItem.
                    if (e.photoItem!!.id == this)
                        lastMark = true
                }
            }
        }
        // Reply to a second-level comment: first locate the comment with this id and remember its
        // photoId, then insert at the next separator, which closes that photo's block.
        event.commentIdToBeReplied?.run { //说明回复的是二级评论
            // Stays empty until the target comment is found; it is also empty if that comment has
            // a null photoId.
            var commentPhotoId = ""
            lastMark = false
            for ((index, e) in data.withIndex()) {
                if (lastMark && e is PhotoSeparator) {  //有可能点击的是最后一条二级评论
                    val lastItem = data[index - 1]
                    if (lastItem is Comment) {
                        lastItem.isLast = false
                        notifyItemChanged(index - 1 + headerLayoutCount)
                    } else {
                        comment.isFirst = true
                        (lastItem as? PhotoTipInfo)?.run {
                            comment.hasTipList = tipList != null && tipList.isNotEmpty() && lastMark
                        }
                    }
                    comment.isLast = true
                    comment.photoId = commentPhotoId
                    data.add(index, comment)
                    notifyItemInserted(index + headerLayoutCount)
                    if (sameActivity) {
                        scrollPosition = index + headerLayoutCount
                        recyclerViewOrNull?.run {
                            scrollToPosition(scrollPosition)
                        }
                    }
                    break
                } else if (!lastMark) {
                    // Before the target is found, only comments are checked, so tip infos and
                    // separators of earlier photos are skipped.
                    if (e is Comment && e.id == this) {
                        commentPhotoId = e.photoId ?: ""
                        lastMark = true
                    }
                } else if (e is PhotoTipInfo) {
                    if (e.photoItem!!.id == commentPhotoId)
                        lastMark = true
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhotoBackgroundChangedEvent(event: PhotoBackgroundChangedEvent) {
        // Ignored unless the caller has enabled the background.
        if (!bgEnabled)
            return
        event.friendCircleBg?.let {
            // The new background is also written to the cached user page when one exists, then
            // shown through a fresh BackgroundAdapter.
            GlobalUtils.instance.getUserPage()?.also { po ->
                po.friendCircleBg = it
            }
            bgRecyclerView?.adapter = BackgroundAdapter(it)
            bgRecyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubmitZzrPublicationEvent(event: SubmitZzrPublicationEvent) {
        // Only zzr_voice photo items marked as a publication (isPublication == 1) get the button
        // from the event; the whole list is then rebound.
        data.asSequence().filter { it is PhotoItem && it.contentType == "zzr_voice" }.forEach {
            val item = it as PhotoItem
            if (item.zzrVoice?.isPublication == 1){
                item.zzrVoice!!.button=event.button
            }
        }

        notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTip(event: TipEvent) {
        // The sequence is lazy, so the filter runs again for each firstOrNull below.
        val sameDataList = data.asSequence().filter { it.photoId == event.photoId }
        sameDataList.firstOrNull { it is PhotoTipInfo }
            ?.apply {
                (this as? PhotoTipInfo)?.let {
                    // Gold is summed as text, with null or non-numeric values counted as 0: "5"
                    // plus "12" gives "17", and "abc" plus "12" gives "12".
                    it.tipGold =
                        ((event.tipInfo.gold?.toIntOrNull() ?: 0) + (it.tipGold?.toIntOrNull()
                            ?: 0)).toString()
                    it.tipNum += 1
                    // The new tip is placed first, ahead of the existing tips.
                    val tipList = arrayListOf<Tip>()
                    tipList.add(event.tipInfo)
                    tipList.addAll(it.tipList)
                    it.tipList = tipList
                    // Setting canTip to 0 stops further tipping on this photo in the bound view.
                    it.canTip = 0
                    notifyItemChanged(getItemPosition(it) + headerLayoutCount, 10001)   //传入10001,代表点赞icon的notify，view层面使用payloads机制来处理
                }
            }
        sameDataList.firstOrNull { it is Comment }
            ?.apply {
                (this as? Comment)?.let {
                    // Only the first comment of the photo is marked, and it is rebound only when
                    // its flag actually changes.
                    if (!it.hasTipList) {
                        it.hasTipList = true
                        notifyItemChanged(getItemPosition(it) + headerLayoutCount)
                    }
                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePhotoContent(model: UpdatePhotoContentEvent) {
        // Holds the last question or text index that received content; a missing image is inserted
        // after it.
        var index = -1
        val positionList = mutableListOf<Int>()
        // Starts false when the event has no image, so nothing is inserted; it becomes false again
        // if an existing image entity takes the new image.
        var isImageNotExisted = model.image != null
        data.forEachIndexed { i, e ->
            if (e.photoId == model.id) {
                when (e) {
                    is PhotoQuestionModel -> {
                        // Question models store the content as the question when type is
                        // "question" and as the answer otherwise.
                        if (model.content != null) {
                            index = i
                            positionList.add(i)
                            if (e.type == "question")
                                e.question = model.content
                            else
                                e.answer = model.content
                        }
                    }
                    is PhotoCommonText -> {
                        if (model.content != null) {
                            e.text = model.content
                            index = i
                            positionList.add(i)
                        }
                    }
                    is PhotoCommonImage -> {
                        if (model.image != null) {
                            isImageNotExisted = false
                            e.image = model.image
                            positionList.add(i)
                        }
                    }
                    is PhotoCommonButton -> {
                        // Only fields that are non-null in the event are overwritten, and the row
                        // is refreshed only if at least one of them changed.
                        var isExisted = false
                        if (model.buttonJumpUri != null) {
                            isExisted = true
                            e.jumpUri = model.buttonJumpUri
                        }
                        if (model.buttonText != null) {
                            isExisted = true
                            e.text = model.buttonText
                        }
                        if (isExisted) {
                            positionList.add(i)
                        }
                    }
                    is PhotoTipInfo -> {
                        var isExisted = false
                        if (model.rightBottomJumpUri != null) {
                            isExisted = true
                            // The corner button is created on demand so that a text-only or a
                            // link-only update can still be applied.
                            if (e.cornerButton == null)
                                e.cornerButton = CommonButtonModel()
                            e.cornerButton?.jumpUri = model.rightBottomJumpUri
                        }
                        if (model.rightBottomText != null) {
                            isExisted = true
                            if (e.cornerButton == null)
                                e.cornerButton = CommonButtonModel()
                            e.cornerButton?.text = model.rightBottomText
                        }
                        if (isExisted) {
                            positionList.add(i)
                        }
                    }
                }
            }
        }
        // Changes are notified before the insertion below, so these indices still match the list
        // as it was.
        positionList.forEach {
            notifyItemChanged(it + headerLayoutCount)
        }
        // For example, with a text at index 3, a new content value and image "u", and no image
        // entity for the photo, a PhotoCommonImage is added at 4. If no text or question was
        // updated, the image is dropped.
        if (isImageNotExisted && index != -1) {
            addData(
                index + 1,
                PhotoCommonImage(photoId = model.id, image = model.image ?: "")
            )
        }
    }

    companion object
}
