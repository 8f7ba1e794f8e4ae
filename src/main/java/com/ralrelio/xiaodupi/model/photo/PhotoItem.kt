/*
 * Models one photo-feed entry whose fields are mapped from JSON keys by SerializedName, and
 * flattens it into an ordered list of PhotoMultiItemEntity rows for a multi-type list.
 * getAllPhotoMultiItemEntity adds a header row, then content rows chosen by contentType, then an
 * optional tip row, the comment rows and a closing separator. Each row is stamped with this item's
 * id and eggInfo, and many rows also get a back-reference to this item. itemType gives a specific
 * row type only for the content types where the item itself is one of those rows. writeToParcel
 * and Creator.createFromParcel must keep the same field order, with an int presence flag before
 * each nullable nested object.
 */
package com.ralrelio.xiaodupi.model.photo

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.xiaodupi.model.friend.EggInfo
import com.ralrelio.xiaodupi.model.user.ZZUser
import unnamed.ApiResponse
import unnamed.Md5Utils as ImageRatios

/**
 * All constructor parameters have defaults, so PhotoItem() with no arguments is valid. id, vote,
 * morePhotoInfo and eggInfo are var, and each call to getAllPhotoMultiItemEntity or writeToParcel
 * reads their current values.
 */
@SuppressLint("ParcelCreator")
data class PhotoItem constructor(

    @SerializedName("id")
    var id: String = "",

    @SerializedName("content_type")
    val contentType: String = "",

    @SerializedName("user_info")
    val userInfo: ZZUser = ZZUser(),

    @SerializedName("create_datetime")
    val createDatetime: String = "",

    @SerializedName("tag")
    val tag: String? = null,

    @SerializedName("omnipotent")
    val omnipotent: Omnipotent? = null,

    @SerializedName("zzq_city_rank")
    val zzqCityRank: ZzqCityRank = ZzqCityRank(),

    @SerializedName("zzq_school_rank")
    val zzqSchoolRank: ZZQSchoolRankModel = ZZQSchoolRankModel(),

    @SerializedName("zzr_listen_time")
    val zzrListenTime: Omnipotent = Omnipotent(),

    @SerializedName("zzr_voice")
    val zzrVoice: ZzrVoice? = null,

    @SerializedName("watch_achievement")
    val watchAchievement: PhotoWatchAchievement = PhotoWatchAchievement(),

    @SerializedName("vote")
    var vote: PhotoVote? = null,

    @SerializedName("tip_gold")
    val tipGold: String = "",

    @SerializedName("tip_num")
    val tipNum: Int = 0,

    @SerializedName("can_tip")
    val canTip: Int = 0,

    @SerializedName("tip_list")
    val tipList: List<Tip> = listOf(),

    @SerializedName("decorate_info")
    val decorateInfo: PhotoDecorateInfo? = null,

    @SerializedName("can_comment")
    val canComment: Int = 0,

    @SerializedName("comment_num")
    val commentNum: Int = 0,

    @SerializedName("comments")
    val comments: List<Comment> = listOf(),

    @SerializedName("more_photo_info")
    var morePhotoInfo: PhotoCommonLoadMore? = null,

    @SerializedName("is_show_tip_num")
    val isShowTipNum: Int? = 0,

    @SerializedName("egg_info")
    override var eggInfo: EggInfo? = null,

    @SerializedName("show_tip")
    val showTip: Int = 1,

    @SerializedName("corner_button")
    val cornerButton: CommonButtonModel? = null,

    @SerializedName("pop_button_info")
    val popButtonInfo: PopButtonInfo? = null

) : ApiResponse(), Parcelable, PhotoMultiItemEntity {

    // the stored value is only written; reads always return the item's id
    override var photoId: String? = ""
        get() = id

    // Not read anywhere in this class and not written by writeToParcel, so a parcel round trip
    // resets it to false.
    var isSameDay: Boolean = false

    // Only the five content types whose branch in getAllPhotoMultiItemEntity adds this item itself
    // as a row get a specific type. Omnipotent, vote and any other value map to UNKNOWN, because
    // their rows are separate objects.
    override val itemType: Int
        get() {
            return when (contentType) {
                ZZR_LISTEN_TIME -> {
                    PhotoMultiItemEntity.ZZR_LISTEN_TIME
                }
                ZZQ_SCHOOL_RANK -> {
                    PhotoMultiItemEntity.ZZQ_SCHOOL_RANK
                }
                ZZR_VOICE -> {
                    PhotoMultiItemEntity.ZZR_VOICE
                }
                ZZQ_CITY_RANK -> {
                    PhotoMultiItemEntity.ZZQ_CITY_RANK
                }
                WATCH_ACHIEVEMENT -> {
                    // More than one user gives the multi layout; an empty or one-user list gives
                    // the single layout, e.g. size 2 gives WATCH_ACHIEVEMENT_MULTI and size 0
                    // gives WATCH_ACHIEVEMENT_SINGLE.
                    if (watchAchievement.userList.size > 1) {
                        PhotoMultiItemEntity.WATCH_ACHIEVEMENT_MULTI
                    } else {
                        PhotoMultiItemEntity.WATCH_ACHIEVEMENT_SINGLE
                    }
                }
                else -> {
                    PhotoMultiItemEntity.UNKNOWN
                }
            }
        }

    // Creates a new list on each call, but the nested objects it reuses (question model, images,
    // buttons, vote choices, comments) are mutated in place with ids, eggInfo, corners, flags and
    // back-references, so they are shared between this item and the returned rows. isMyOwn picks
    // the header and is passed to the separator; moreDateItemIsOpen only reaches the date header.
    fun getAllPhotoMultiItemEntity(
        isMyOwn:Boolean,
        moreDateItemIsOpen:Boolean
    ): List<PhotoMultiItemEntity> {
        val array = arrayListOf<PhotoMultiItemEntity>()

        when {
            // Owner's own view gets a user-info header; otherwise a date header that also receives
            // this item through photoItem.
            isMyOwn -> {
                array.add(PhotoUserInfo(userInfo,popButtonInfo, id, eggInfo))
            }
            else -> {
                array.add(PhotoDate(createDatetime, popButtonInfo, tag, moreDateItemIsOpen, id, eggInfo).also {
                    it.photoItem = this
                })
            }
        }

        // A null omnipotent or vote adds no content rows but still falls through to the tip row,
        // comments and separator.
        when (contentType) {
            OMNIPOTENT -> {
                if (omnipotent != null) {

                    // showHollowOut starts true and is cleared further down when the first image
                    // directly follows the title, that is when the post has no text.
                    omnipotent.titleImage?.let {
                        array.add(PhotoCommonImageTitle(it, id, eggInfo).also {
                            it.showHollowOut = true
                        })
                    }

                    omnipotent.photoQuestionModel?.let {
                        it.photoId = id
                        it.eggInfo = eggInfo
                        // 119 only when the question model is the only body row (no images, button
                        // or question); otherwise 112.
                        it.corners =
                            if (omnipotent.images.isEmpty() &&
                                omnipotent.button == null &&
                                omnipotent.question == null
                            ) {
                                119
                            } else {
                                112
                            }
                        array.add(it)
                    }

                    if (omnipotent.text.isNotEmpty()) {
                        val omnipotentText = PhotoCommonText(omnipotent.text, id, eggInfo)
                        omnipotentText.omnipotent = omnipotent
                        omnipotentText.hasTitleImage = omnipotent.titleImage != null
                        // Text row gets 119 when nothing follows it in the body, but a title image
                        // above it forces 0 afterwards; in any other case its own corners value is
                        // kept.
                        if (omnipotent.images.isEmpty() && omnipotent.button == null && omnipotent.question == null) {
                            omnipotentText.corners = 119
                        }
                        if (omnipotentText.hasTitleImage) {
                            omnipotentText.corners = 0
                        }
                        array.add(omnipotentText)
                    }

                    if (omnipotent.images.isNotEmpty()) {
                        omnipotent.images.mapIndexed { index, value ->
                            val widthString = ImageRatios.getUrlParameter(value.image, "")
                            val widthString1 = ImageRatios.getUrlParameter(value.image, "width")
                            val heightString1 = ImageRatios.getUrlParameter(value.image, "height")
                            // Width and height come from query parameters of the image URL; if
                            // either is missing, heightSize keeps its current value.
                            if (!(TextUtils.isEmpty(widthString1) || TextUtils.isEmpty(
                                    heightString1
                                ))
                            ) {
                                val w: Int = widthString1!!.toInt()
                                var h: Int = heightString1!!.toInt()
                                // Height is scaled to a 320 width before the 190 threshold. E.g.
                                // width 640, height 480 gives h = 480 / 640 × 320 = 240 > 190, so
                                // heightSize is 240; width 200, height 180 is not scaled, and 180
                                // ≤ 190 gives 140.
                                if (w > 320) {
                                    val f: Float = 320.toFloat()
                                    h = (h / w.toFloat() * f).toInt()
                                }
                                value.heightSize = when (h > 190) {
                                    true -> {
                                        240
                                    }
                                    else -> {
                                        140
                                    }
                                }
                            }
                            // Only the first image is marked as sitting under a title image.
                            value.hasTitleImage =
                                omnipotent.titleImage != null && `index` == 0
                            value.photoId = id
                            // With no text, the first image sits right under the title, so that
                            // title row's showHollowOut is cleared. At most one
                            // PhotoCommonImageTitle is added per call, so firstOrNull finds that
                            // row.
                            if (`index` == 0 && omnipotent.text.isEmpty()) {
                                value.corners = 112


                                array.firstOrNull {
                                    it is PhotoCommonImageTitle
                                }?.also {
                                    (it as? PhotoCommonImageTitle)?.showHollowOut = false
                                }
                            }

                            // The last image ends the body when no button or question follows: it
                            // gets 7, or 119 if it is also the only image and there is no text.
                            // Trace for one image with no text, button or question: index 0 first
                            // gets 112, then as the last index it becomes 7 and finally 119.
                            if (`index` == omnipotent.images.size - 1 && omnipotent.button == null && omnipotent.question == null) {
                                value.corners = 7
                                if (omnipotent.text.isEmpty() && omnipotent.images.size == 1) {
                                    value.corners = 119
                                }
                            }
                            value.eggInfo = eggInfo
                            array.add(value)
                        }
                    }

                    // Button, multiple-buttons and question rows follow the images in that order.
                    // Each gets id and eggInfo, and the buttons also point back to this item.
                    omnipotent.button?.also {
                        it.photoId = id
                        it.photoItem = this
                        it.eggInfo = eggInfo
                        array.add(it)
                    }
                    omnipotent.multipleButtons?.also {
                        it.photoId = id
                        it.eggInfo = eggInfo
                        it.button1?.photoItem = this
                        it.button2?.photoItem = this
                        array.add(it)
                    }
                    omnipotent.question?.also {
                        it.photoId = id
                        it.eggInfo = eggInfo
                        array.add(it)
                    }
                }
            }
            // These content types show the item itself as one row, matching the cases handled by
            // itemType.
            ZZQ_SCHOOL_RANK -> {
                array.add(this)
            }
            ZZQ_CITY_RANK -> {
                // The title row is added even when the title is empty, unlike the
                // watch-achievement title.
                array.add(
                    PhotoCommonText(zzqCityRank.title, id, eggInfo)
                )
                array.add(this)
                zzqCityRank.button?.also {
                    it.photoId = id
                    it.eggInfo = eggInfo
                    array.add(it)
                }
            }
            ZZR_LISTEN_TIME -> {
                array.add(this)
            }
            ZZR_VOICE -> {
                array.add(this)
            }
            // Vote rows come in this order: optional non-empty text, images, choice rows, then an
            // optional button.
            VOTE -> {
                if(vote!=null){
                    vote?.also { vote->
                        vote.text?.takeIf { it.isNotEmpty() }?.let {
                            array.add(PhotoCommonText(it, id, eggInfo))
                        }

                        if(vote.images.isNotEmpty()) {
                            vote.images.withIndex().map{ indexedValue ->

                                val widthString1 = ImageRatios.getUrlParameter(indexedValue.value.image, "width")
                                val heightString1 = ImageRatios.getUrlParameter(indexedValue.value.image, "height")
                                // Same URL-based sizing as omnipotent images, e.g. width 400,
                                // height 300 scales to h = 240 and gives heightSize 240.
                                if (!(TextUtils.isEmpty(widthString1) || TextUtils.isEmpty(
                                        heightString1
                                    ))
                                ) {
                                    val w: Int = widthString1!!.toInt()
                                    var h: Int = heightString1!!.toInt()
                                    if (w > 320) {
                                        val f: Float = 320.toFloat()
                                        h = (h / w.toFloat() * f).toInt()
                                    }
                                    indexedValue.value.heightSize = when (h > 190) {
                                        true -> {
                                            240
                                        }
                                        else -> {
                                            140
                                        }
                                    }
                                }
                                indexedValue.value.photoId = id
                                val isFirst = indexedValue.index == 0
                                // First image gets 112 only when no vote text sits above it.
                                if(isFirst && vote.text.isNullOrEmpty()){
                                    indexedValue.value.corners = 112
                                }

                                // The last image gets 7, or 119 if it is the only image and there
                                // is no text, whenever the choice list is null or empty.
                                if(indexedValue.index == vote.images.lastIndex){
                                    if(vote.chooseList.isNullOrEmpty()) {
                                        indexedValue.value.corners = 7

                                        if (vote.text.isNullOrEmpty() && vote.images.size == 1 ) {
                                            indexedValue.value.corners = 119
                                        }
                                    }
                                }

                                indexedValue.value
                            }.forEach{
                                array.add(it)
                            }
                        }

                        // Null entries are skipped but still use up an index, so index, isFirst
                        // and isLast follow list positions. E.g. with [a, null, c] and no button,
                        // a is first and c is last at index 2.
                        vote.chooseList?.let { chooseList ->
                            chooseList.forEachIndexed { index, value ->
                                value?.also {
                                    it.canVote = vote.canVote
                                    it.photoItem = this
                                    it.index = index

                                    it.isFirst = index == 0
                                    it.isLast = index == chooseList.size - 1 && vote.button == null

                                    // First choice gets 112 only when neither text nor images sit
                                    // above it; the last choice gets 7 only when no vote button
                                    // follows.
                                    if(index == 0 && vote.text.isNullOrEmpty() && vote.images.isNullOrEmpty()){
                                        it.corners = 112
                                    }

                                    if(index == chooseList.size - 1 && vote.button == null){
                                        it.corners = 7
                                    }
                                    it.photoId = id
                                    it.eggInfo = eggInfo
                                    array.add(it)
                                }
                            }
                        }

                        vote.button?.also {
                           it.photoId = id
                           it.eggInfo = eggInfo
                            array.add(it)
                        }
                    }
                }
            }
            WATCH_ACHIEVEMENT -> {
                // The achievement title becomes a text row only when it is non-empty.
                if (watchAchievement.title.isNotEmpty()) {
                    array.add(PhotoCommonText(watchAchievement.title, id, eggInfo))
                }

                array.add(this)
                watchAchievement.button?.also {
                    it.photoId = id
                    it.eggInfo = eggInfo
                    array.add(it)
                }
            }
            else -> {
                // Unknown content types return early with just a placeholder and a separator. The
                // header already added to array is dropped, and no tip row or comments are shown.
                return arrayListOf<PhotoMultiItemEntity>().also {
                    it.add(PhotoUnknown(id, eggInfo))
                    it.add(PhotoSeparator(isMyOwn,this, id, eggInfo))
                }
            }
        }

        // Tip info is always generated and linked to this item, but it is added as a row only when
        // showTip is 1, which is the default.
        val photoTipInfo = PhotoTipInfo.generateWithPhotoItem(this)
        photoTipInfo.photoItem = this
        if (showTip == 1) {
            array.add(photoTipInfo)
        }

        // Only the first comment records whether any tips exist. Each comment records its
        // position, e.g. a single comment is both first and last.
        comments.mapIndexed { index, comment ->
            if (index == 0) {
                comment.hasTipList = !tipList.isNullOrEmpty()
            }
            comment.isFirst = index == 0
            comment.isLast = index == comments.size - 1
            comment.photoItem = this
            comment.photoId = id
            comment.eggInfo = eggInfo
            comment
        }.forEach {
            array.add(it)
        }

        // The separator is always the last row of a successful build.
        array.add(PhotoSeparator(isMyOwn,this, id, eggInfo))

        return array
    }

    override fun describeContents() = 0

    // The write order and presence flags here are the format Creator.createFromParcel reads back,
    // so adding or reordering a field needs the same change in both. Non-null nested objects are
    // written with no flag, nullable ones after a 1 or 0 flag, and lists as a size followed by
    // each element. isSameDay and the photoId backing value are not written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(contentType)
        parcel.writeParcelable(userInfo, flags)
        parcel.writeString(createDatetime)
        parcel.writeString(tag)
        if (omnipotent != null) {
            parcel.writeInt(1)
            omnipotent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        zzqCityRank.writeToParcel(parcel, 0)
        zzqSchoolRank.writeToParcel(parcel, 0)
        zzrListenTime.writeToParcel(parcel, 0)
        if (zzrVoice != null) {
            parcel.writeInt(1)
            zzrVoice.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        watchAchievement.writeToParcel(parcel, 0)
        if (vote != null) {
            parcel.writeInt(1)
            vote?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(tipGold)
        parcel.writeInt(tipNum)
        parcel.writeInt(canTip)
        parcel.writeInt(tipList.size)
        tipList.forEach { it.writeToParcel(parcel, 0) }
        if (decorateInfo != null) {
            parcel.writeInt(1)
            decorateInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(canComment)
        parcel.writeInt(commentNum)
        parcel.writeInt(comments.size)
        comments.forEach { it.writeToParcel(parcel, 0) }
        if (morePhotoInfo != null) {
            parcel.writeInt(1)
            morePhotoInfo?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Written as a flag followed by the value, so null and 0 stay distinct after a round trip.
        if (this@PhotoItem.isShowTipNum != null) {
            parcel.writeInt(1)
            parcel.writeInt(isShowTipNum ?: 0)
        } else {
            parcel.writeInt(0)
        }
        if (eggInfo != null) {
            parcel.writeInt(1)
            eggInfo?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(showTip)
        // writeParcelable records the class and handles null itself, so no presence flag is
        // needed. Creator reads it back with readParcelable at the same position.
        parcel.writeParcelable(cornerButton, flags)
        if (popButtonInfo != null) {
            parcel.writeInt(1)
            popButtonInfo?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    // Reads fields in exactly the order writeToParcel writes them. Null strings fall back to
    // empty, matching the constructor defaults. userInfo is asserted non-null because
    // writeToParcel always writes a non-null ZZUser there.
    class Creator : Parcelable.Creator<PhotoItem> {
        override fun createFromParcel(parcel: Parcel): PhotoItem {
            // id
            val id = parcel.readString() ?: ""
            // content_type
            val contentType = parcel.readString() ?: ""
            // user_info
            val userInfo = parcel.readParcelable<ZZUser>(PhotoItem::class.java.classLoader)!!
            // create_datetime
            val createDate = parcel.readString() ?: ""
            // tag
            val tag = parcel.readString()
            // omnipotent
            val omnipotent = if (parcel.readInt() != 0) {
                // omnipotent
                Omnipotent.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // zzq_city_rank
            val zzqCityRank = ZzqCityRank.CREATOR.createFromParcel(parcel)
            // zzq_school_rank
            val zzqSchoolRank = ZZQSchoolRankModel.CREATOR.createFromParcel(parcel)
            // zzr_listen_time
            val zzrListenTime = Omnipotent.CREATOR.createFromParcel(parcel)
            // zzr_voice
            val zzrVoice = if (parcel.readInt() != 0) {
                ZzrVoice.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // watch_achievement
            val watchAchievement = parcelableCreator<PhotoWatchAchievement>().createFromParcel(parcel)
            // vote
            val vote = if (parcel.readInt() != 0) {
                PhotoVote.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // tip_gold
            val tipGold = parcel.readString() ?: ""
            // tip_num
            val tipNum = parcel.readInt()
            // can_tip
            val canTip = parcel.readInt()
            // tip_list
            val tipListCount = parcel.readInt()
            val tipList = arrayListOf<Tip>()
            // The count written before the list sets how many Tip objects are read; a count of 0
            // gives an empty list.
            repeat(tipListCount) {
                // tip_list
                tipList.add(Tip.CREATOR.createFromParcel(parcel))
            }
            // decorate_info
            val decorateInfo = if (parcel.readInt() != 0) {
                // decorate_info
                PhotoDecorateInfo.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // can_comment
            val canComment = parcel.readInt()
            // comment_num
            val commentNum = parcel.readInt()
            // comments
            val commentsCount = parcel.readInt()
            val comments = arrayListOf<Comment>()
            // Comments use the same count-then-elements layout as the tip list.
            repeat(commentsCount) {
                // comments
                comments.add(Comment.CREATOR.createFromParcel(parcel))
            }
            // more_photo_info
            val morePhotoInfo = if (parcel.readInt() != 0) {
                // more_photo_info
                PhotoCommonLoadMore.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // is_show_tip_num
            val isShowTipNum = if (parcel.readInt() != 0) {
                // The value is read only when the flag is set, mirroring writeToParcel.
                parcel.readInt()
            } else {
                null
            }
            // egg_info
            val eggInfo = if (parcel.readInt() != 0) {
                // egg_info
                EggInfo.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // show_tip
            val showTip = parcel.readInt()

            // Read without a flag because it was written with writeParcelable, which already
            // encodes null.
            val cornerButton = parcel.readParcelable<CommonButtonModel?>(PhotoItem::class.java.classLoader)

            val popButtonInfo = if (parcel.readInt() != 0) {
                // pop_button_info
                parcelableCreator<PopButtonInfo>().createFromParcel(parcel)
            } else {
                null
            }

            return PhotoItem(
                id = id,
                contentType = contentType,
                userInfo = userInfo,
                createDatetime = createDate,
                tag = tag,
                omnipotent = omnipotent,
                zzqCityRank = zzqCityRank,
                zzqSchoolRank = zzqSchoolRank,
                zzrListenTime = zzrListenTime,
                zzrVoice = zzrVoice,
                watchAchievement = watchAchievement,
                vote = vote,
                tipGold = tipGold,
                tipNum = tipNum,
                canTip = canTip,
                tipList = tipList,
                decorateInfo = decorateInfo,
                canComment = canComment,
                commentNum = commentNum,
                comments = comments,
                morePhotoInfo = morePhotoInfo,
                isShowTipNum = isShowTipNum,
                eggInfo = eggInfo,
                showTip = showTip,
                cornerButton = cornerButton,
                popButtonInfo = popButtonInfo
            )
        }

        /**
         * Required by Parcelable.Creator; returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<PhotoItem?> {
            return arrayOfNulls(size)
        }

    }

    // The content_type values that getAllPhotoMultiItemEntity and itemType switch on.
    companion object {
        const val OMNIPOTENT = "omnipotent"
        const val VOTE = "vote"
        const val ZZR_VOICE = "zzr_voice"
        const val ZZR_LISTEN_TIME = "zzr_listen_time"
        const val WATCH_ACHIEVEMENT = "watch_achievement"
        const val ZZQ_SCHOOL_RANK = "zzq_school_rank"
        const val ZZQ_CITY_RANK = "zzq_city_rank"

        @JvmField
        val CREATOR: Parcelable.Creator<PhotoItem> = Creator()
    }
}
