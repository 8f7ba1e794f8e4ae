/*
 * Binds a mixed castle list to seven row layouts. A delegate maps each model's class to a type
 * constant, init registers a layout for each type along with the child views whose clicks go to
 * the adapter's listener, and convert sends each holder to a bind method for its type. Main and
 * personal rows share bindStar, which resets the star Lottie view and adds listeners that change
 * the row's CastleInfo in place while the animation runs. Main-row holders subscribe to a
 * RedDotManager key while attached and unsubscribe on detach. Castle images for the current user
 * come from a cache-dir file when one exists, otherwise from the url.
 */
package com.ralrelio.zzfamily.ui.castle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.LevelInfoView
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.common_watch.view.UserNameView
import com.ralrelio.common_watch.view.UserVipListView
import com.ralrelio.common_watch.view.ZZTextView
import com.ralrelio.xiaodupi.model.castle.CastleLayerModel
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.castle.BaseCastleListItemModel
import com.ralrelio.zzfamily.model.castle.CastleButtonItemModel
import com.ralrelio.zzfamily.model.castle.CastleImageItemModel
import com.ralrelio.zzfamily.model.castle.CastleInfo
import com.ralrelio.zzfamily.model.castle.CastleItemMainModel
import com.ralrelio.zzfamily.model.castle.CastleItemPersonalModel
import com.ralrelio.zzfamily.model.castle.CastleSchoolInfoItemModel
import com.ralrelio.zzfamily.model.castle.CastleShareItemModel
import com.ralrelio.zzfamily.model.castle.CastleTextItemModel
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.VerticalLevelLockView
import com.ralrelio.zzfamily.view.contestRank.ZZFamilyAvatarView
import java.io.File
import unnamed.DensityUtil
import unnamed.RedDotManager
import unnamed.FamilyAppCache
import unnamed.HtmlUtils
import unnamed.ImageLoadListener
import unnamed.BitmapLoadListener
import unnamed.ImageLoader
import unnamed.UnlockManager
import unnamed.Logger

/**
 * Rows are BaseCastleListItemModel subclasses. Because the library can add header rows, holder
 * positions must have headerLayoutCount subtracted before they can index the data list, as the
 * attach action does.
 */
class ZZCastleListAdapter() : BaseDelegateMultiAdapter<BaseCastleListItemModel, BaseViewHolder>(),
    LoadMoreModule {
    companion object {

        /**
         * Type ids are returned by ItemTypeDelegate, checked against holder.itemViewType in
         * convert, and paired with a layout in init. A new row kind needs a constant, a delegate
         * branch, a layout registration and a convert branch.
         */
        const val TYPE_TEXT = 1
        const val TYPE_BUTTON = 2
        const val TYPE_SCHOOL_INFO = 3
        const val TYPE_MAIN = 4
        const val TYPE_SHARE = 5
        const val TYPE_IMAGE = 6
        const val TYPE_PERSONAL = 7

        /**
         * RedDotManager key whose Boolean value drives the red dot on the settings button of the
         * main row.
         */
        const val CASTLE_SET_KEY = "castle_set"
    }

    /**
     * Runs once for each created holder, and only main rows get extra setup. The observer is
     * created here so the same instance reaches observe on attach and removeObserver on detach.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        when (viewType) {
            TYPE_MAIN -> {
                val redDotView = viewHolder.getView<RedDotView>(R.id.redDot)
                val sbSet = viewHolder.getView<ScaleButton>(R.id.sbSet)
                // Shows the settings dot only when the key holds true and the settings button is
                // visible. For example, true with sbSet hidden still leaves the dot invisible.
                val observer = Observer<Boolean> { t ->
                    redDotView.isInvisible = !t || !sbSet.isVisible
                }
                (viewHolder.itemView as AdapterRedDotCallbackConstraintLayout).apply {
                    // The row is looked up at attach time, not creation time, because a recycled
                    // holder may show a different castle. A non-main model at that position
                    // subscribes nothing.
                    setOnAttachAction {
                        val castleItemModel =
                            getItem(viewHolder.adapterPosition - headerLayoutCount)
                        if (castleItemModel is CastleItemMainModel) {
                            // On the current user's own castle, the subscription is tied to the
                            // context as a LifecycleOwner and ends with that lifecycle. The cast
                            // fails if the context is not a LifecycleOwner.
                            if (castleItemModel.castleInfo.uid == FamilyAppCache.INSTANCE.userId.toString())
                                RedDotManager.observe(
                                    CASTLE_SET_KEY,
                                    this@ZZCastleListAdapter.context as LifecycleOwner,
                                    observer
                                )
                            else {
                                // On another user's castle, the dot is hidden up front and the
                                // subscription has no lifecycle, so it lasts until the detach
                                // action removes it.
                                redDotView.isInvisible = true
                                RedDotManager.observeForever(
                                    CASTLE_SET_KEY, observer
                                )
                            }
                        }
                    }
                    // Removes the same observer instance for both branches, so a detached holder
                    // stops receiving updates for the key.
                    setOnDetachAction {
                        RedDotManager.removeObserver(
                            CASTLE_SET_KEY, observer
                        )
                    }
                }
            }
        }


    }

    init {
        // The delegate is set first so that getMultiTypeDelegate returns something to register the
        // layouts on.
        setMultiTypeDelegate(ItemTypeDelegate())
        getMultiTypeDelegate()?.apply {
            addItemType(TYPE_TEXT, R.layout.castle_list_item_text)
            addItemType(TYPE_BUTTON, R.layout.castle_list_item_button)
            addItemType(TYPE_SCHOOL_INFO, R.layout.castle_list_item_school_info)
            addItemType(TYPE_MAIN, R.layout.castle_list_item_main)
            addItemType(TYPE_SHARE, R.layout.castle_list_item_share)
            addItemType(TYPE_IMAGE, R.layout.castle_list_item_image)
            addItemType(TYPE_PERSONAL, R.layout.castle_list_item_personal)
        }
        // These ids are shared across layouts. A click on any of them, in whatever row contains
        // it, is reported through the adapter's child click listener, so the handler has to tell
        // rows apart itself.
        addChildClickViewIds(R.id.sbSet)
        addChildClickViewIds(R.id.sbFind)
        addChildClickViewIds(R.id.sbInvite)
        addChildClickViewIds(R.id.viewGift)
        addChildClickViewIds(R.id.sbUpdate)
        addChildClickViewIds(R.id.sbButton)
        addChildClickViewIds(R.id.viewClickStar)
        addChildClickViewIds(R.id.clUser)
        addChildClickViewIds(R.id.ivSkeleton)
    }

    class ItemTypeDelegate :
        BaseMultiTypeDelegate<BaseCastleListItemModel>() {
        /**
         * Matches by class. CastleItemMainModel and any unlisted subclass fall through to
         * TYPE_MAIN, so a new subclass without a branch is inflated with the main layout.
         */
        override fun getItemType(data: List<BaseCastleListItemModel>, position: Int): Int {
            return when (data[position]) {
                is CastleTextItemModel -> TYPE_TEXT
                is CastleButtonItemModel -> TYPE_BUTTON
                is CastleSchoolInfoItemModel -> TYPE_SCHOOL_INFO
                is CastleShareItemModel -> TYPE_SHARE
                is CastleImageItemModel -> TYPE_IMAGE
                is CastleItemPersonalModel -> TYPE_PERSONAL
                else -> TYPE_MAIN
            }
        }

    }

    /**
     * Dispatches on the holder's view type and casts with as?. If the model's class does not match
     * the type, nothing is bound and the views keep their previous content.
     */
    override fun convert(helper: BaseViewHolder, item: BaseCastleListItemModel) {
        Logger.debug("查找下载bug convert adapterPosition=${helper.adapterPosition}")
        when (helper.itemViewType) {
            TYPE_TEXT -> {
                (item as? CastleTextItemModel)?.apply {
                    bindText(helper, this)
                }
            }
            TYPE_BUTTON -> {
                (item as? CastleButtonItemModel)?.apply {
                    bindButton(helper, this)
                }
            }
            TYPE_SCHOOL_INFO -> {
                (item as? CastleSchoolInfoItemModel)?.apply {
                    bindSchoolInfo(helper, this)
                }
            }
            TYPE_MAIN -> {
                (item as? CastleItemMainModel)?.apply {
                    bindMain(helper, this)
                }
            }
            TYPE_SHARE -> {
                (item as? CastleShareItemModel)?.apply {
                    bindShare(helper, this)
                }
            }
            TYPE_IMAGE -> {
                (item as? CastleImageItemModel)?.apply {
                    bindImage(helper, this)
                }
            }
            TYPE_PERSONAL -> {
                (item as? CastleItemPersonalModel)?.apply {
                    bindPersonal(helper, this)
                }
            }

        }
    }

    /**
     * Partial rebind: an empty payload list runs the full convert. Otherwise the only handled
     * payload is the value 100 on a main or personal row, which hides the gift view. Every other
     * payload changes nothing.
     */
    override fun convert(helper: BaseViewHolder, item: BaseCastleListItemModel, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            convert(helper, item)
            return
        } else {
            for (payload in payloads) {
                if (payload == 100 && (helper.itemViewType == TYPE_MAIN || helper.itemViewType == TYPE_PERSONAL)) {
                    // 隐藏礼物
                    helper.setVisible(R.id.viewGift, false)
                }
            }
        }
    }

    private fun bindButton(holder: BaseViewHolder, item: CastleButtonItemModel) {
        holder.getView<ScaleButton>(R.id.sbButton).setText(item.name)
    }

    /**
     * Placeholder items get a fixed aspect ratio and a drawable background. Real items load the
     * url as a bitmap and size the view to the bitmap's own ratio; for example, a 750x500 bitmap
     * gives "750:500".
     */
    private fun bindImage(holder: BaseViewHolder, item: CastleImageItemModel) {
        val imageView = holder.getView<ImageView>(R.id.imageView)
        if (item.isPlaceHolder) {
            imageView.apply {
                //重设宽高比
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                val oldRatio = layoutParams.dimensionRatio
                val newRatio = "1410:1500"
                layoutParams.dimensionRatio = newRatio
                // Layout params are reassigned only when the ratio string changed, which avoids
                // asking for a new layout on every rebind with the same ratio.
                if (oldRatio != layoutParams.dimensionRatio) {
                    this.layoutParams = layoutParams
                }
                setBackgroundResource(R.drawable.img_3he1_morenchengbao)
            }

        } else {
            // The loaded bitmap becomes the view's background, not its image content. A null
            // bitmap leaves the view as it was.
            ImageLoader.with(context).load(item.image).asBitmap().apply {
                setListener(object : BitmapLoadListener {
                    override fun onLoadStarted() {
                    }

                    override fun onResourceReady(bitmap: Bitmap?, url: String?) {
                        if (bitmap != null) {
                            imageView.apply {
                                //重设宽高比
                                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                                val oldRatio = layoutParams.dimensionRatio
                                val newRatio = "${bitmap.width}:${bitmap.height}"
                                layoutParams.dimensionRatio = newRatio
                                if (oldRatio != layoutParams.dimensionRatio) {
                                    this.layoutParams = layoutParams
                                }
                                this.background =
                                    BitmapDrawable(
                                        this@ZZCastleListAdapter.context.resources,
                                        bitmap
                                    )
                            }
                        }

                    }

                })
                // The request is issued only after the listener is attached, so the ready callback
                // cannot be missed.
                start()
            }

        }
    }

    /**
     * Binds the star control of a main or personal row. showStar gates every star view, while
     * showGift only matters once the animation passes its threshold. Listeners are cleared and the
     * animation cancelled first, because holders are recycled and each bind adds new listeners.
     */
    private fun bindStar(
        holder: BaseViewHolder,
        castleInfo1: CastleInfo,
        showStar: Boolean,
        showGift: Boolean
    ) {
        val lottieStar = holder.getView<LottieAnimationView>(R.id.lottieStar)
        val lottieLight = holder.getView<LottieAnimationView>(R.id.lottieLight)
        val lottieNotLight = holder.getView<LottieAnimationView>(R.id.lottieNotLight)
        val likeNum = holder.getView<MagicTextView>(R.id.mtvLikeNum)
        val viewGift = holder.getView<View>(R.id.viewGift)
        holder.setVisible(R.id.viewClickStar, showStar)
        lottieStar.removeAllAnimatorListeners()
        lottieStar.removeAllUpdateListeners()
        lottieStar.cancelAnimation()


        // A castle counts as already starred when its flag is 1 or when it belongs to the current
        // user, so the owner always sees the filled state.
        val isStared = castleInfo1.isStarred == 1 || FamilyAppCache.INSTANCE.userId.toString() == castleInfo1.uid
        // Jumps straight to the end or start frame without animating: 1.0 shows the finished star
        // and 0.0 the empty one.
        lottieStar.setProgress(if (isStared) 1.0f else 0.0f)
        // With showStar true, exactly one of the lit and unlit views is visible. With it false,
        // both are hidden.
        lottieNotLight.isInvisible =
            !(!isStared && showStar)
        lottieLight.isInvisible = !(isStared && showStar)
        lottieStar.isInvisible = !showStar
        likeNum.isInvisible = !showStar
        if (!showStar) {
            return
        }

        // When showStar is false, the method returns before this point, so no count text is set
        // and no listeners are added.
        likeNum.setText((castleInfo1.star).toString())
        // When the animation starts, the shared CastleInfo is changed in place: it is marked
        // starred, flagged for an award and its count goes up by one, for example 41 to 42.
        // Because the model object itself changes, a later rebind shows the starred state without
        // reloading data.
        lottieStar.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                castleInfo1.isStarred = 1
                castleInfo1.existAward = 1
                castleInfo1.star++
                lottieNotLight.isInvisible = true
               lottieLight.isVisible = true
            }
        })
        // From 12% of the animation on, each frame refreshes the count and shows the gift if the
        // award flag is 1 and showGift allows it. Once the gift is visible, the listener returns
        // early at the top.
        lottieStar.addAnimatorUpdateListener {
            if (it.animatedFraction >= 0.12f) {
                if (viewGift.isVisible) {
                    return@addAnimatorUpdateListener
                }
                likeNum.setText(castleInfo1.star.toString())
                viewGift.isInvisible = !(castleInfo1.existAward == 1 && showGift)


            }
        }
    }

    /**
     * A disabled castle (castleDisable == 1) shows the placeholder group and hides the star, gift,
     * figure and hint views. Otherwise it loads the room image and, unless hideUser is set, the
     * figure image, then binds the hint, gift, star and red-dot state.
     */
    private fun bindMain(holder: BaseViewHolder, item: CastleItemMainModel) {
        val castleInfo1 = item.castleInfo
        val castleLayerModel = item.castleLayerModel
        val isMySelf =
            FamilyAppCache.INSTANCE.userId.toString() == castleInfo1.uid
        // Only the owner of an enabled castle gets the settings button. The attach observer also
        // reads this visibility to decide the red dot.
        holder.setVisible(R.id.sbSet, isMySelf && castleLayerModel.castleDisable != 1)
        if (castleLayerModel.castleDisable == 1) {
            holder.setVisible(R.id.groupHolder, true)
                .setVisible(R.id.viewGift, false)
                .setVisible(R.id.lottieStar, false)
                .setVisible(R.id.lottieNotLight, false)
                .setVisible(R.id.lottieLight, false)
                .setVisible(R.id.mtvLikeNum, false)
                .setVisible(R.id.viewClickStar, false)
                .setVisible(R.id.ivSkeleton, false)
                .setVisible(R.id.tvHint, false)
        } else {
            holder.setVisible(R.id.groupHolder, false)
                .setVisible(R.id.viewClickStar, true)
                .setVisible(R.id.ivSkeleton, true)
            val ivBG = holder.getView<ImageView>(R.id.viewCastle)
            // The cache file name joins uid and layer, so each layer of each user's castle has its
            // own path. loadCastleImage only reads that file, and only for the current user.
            loadCastleImage(
                imageView = ivBG,
                localPath = "${context.cacheDir.path}/castle_image_${castleInfo1.uid}_${castleLayerModel.layer}.png",
                url = castleLayerModel.roomImage,
                uid = castleInfo1.uid,
                isSuit = false,
                castleLayerModel = castleLayerModel
            )

            val suitImageView = holder.getView<ImageView>(R.id.ivSkeleton)
            // With hideUser set, the figure view becomes INVISIBLE rather than GONE, so it keeps
            // its space in the layout.
            val hideUser = castleLayerModel.hideUser == 1;
            if (hideUser) {
                suitImageView.visibility = View.INVISIBLE
            } else {
                loadCastleImage(
                    imageView = suitImageView,
                    localPath = "${context.cacheDir.path}/castle_suit_image_${castleInfo1.uid}_${castleLayerModel.layer}.png",
                    url = castleLayerModel.modelImage,
                    uid = castleInfo1.uid,
                    isSuit = true,
                    castleLayerModel = castleLayerModel
                )
                suitImageView.visibility = View.VISIBLE
            }
            // The hint appears only on the owner's castle, and only when the layer's showHint is
            // 1.
            holder.setVisible(
                R.id.tvHint,
                FamilyAppCache.INSTANCE.userId.toString() == castleInfo1.uid && castleLayerModel.showHint == 1
            )
            holder.setVisible(
                R.id.viewGift,
                castleInfo1.existAward == 1 && castleLayerModel.showAward
            )
            bindStar(holder, item.castleInfo, item.castleLayerModel.showStar, item.castleLayerModel.showAward)
            val redDotView = holder.getView<ZZTextView>(R.id.sRedDot)
            val isMySelf2 = FamilyAppCache.INSTANCE.userId.toString() == castleInfo1.uid
            // The star count badge is shown only to the owner, only when stars are shown, and only
            // for a positive count. Counts above 999 read "999+": 1200 shows "999+" and 37 shows
            // "37".
            redDotView.isInvisible =
                item.castleLayerModel.starRedDot <= 0 || !item.castleLayerModel.showStar || !isMySelf2
            redDotView.text = if (item.castleLayerModel.starRedDot > 999) {
                "999+"
            } else {
                item.castleLayerModel.starRedDot.toString()
            }
            // Compares ids as numbers here. castleInfo.uid.toLong() throws NumberFormatException
            // if the uid string is not numeric.
            if (FamilyAppCache.INSTANCE.userId.toLong() == item.castleInfo.uid.toLong()) {
                // The unlock level is applied only on the owner's castle. For other users, the
                // lock view keeps whatever state it already had.
                holder.getView<VerticalLevelLockView>(R.id.lockView)
                    .setLevel(UnlockManager.instance.castleUnlockInfo)
            }
        }
    }

    /**
     * Fills the personal card with background and suit images (with placeholders), name, avatar,
     * level, VIP list and gift. It then binds the star control with both the star and the gift
     * always enabled.
     */
    private fun bindPersonal(holder: BaseViewHolder, item: CastleItemPersonalModel) {
        val castleInfo1 = item.castleInfo
        val ivBackground = holder.getView<ImageView>(R.id.ivBackground)
        val ivSuit = holder.getView<ImageView>(R.id.ivSuit)
        val tvStar = holder.getView<TextView>(R.id.tvStar)
        // A non-null bottomText wins. When it is null, one of two fixed labels is chosen by
        // whether the castle belongs to the current user.
        tvStar.text = item.bottomText
            ?: if (FamilyAppCache.INSTANCE.userId.toLong() == item.castleInfo.uid.toLong()) "我的人气值" else "TA的人气值"
        ImageLoader.with(context)
            .load(item.background)
            .apply {
                placeholder(R.drawable.xtc_bg_xiaowo)
                into(ivBackground)
            }

        ImageLoader.with(context)
            .load(item.suit)
            .apply {
                placeholder(R.drawable.img_3he1_wangluozhanweitu2)
                into(ivSuit)
            }

        val userNameView = holder.getView<UserNameView>(R.id.userNameView)
        userNameView.setUserNameWithIcon(castleInfo1.userInfo.nickname, castleInfo1.userInfo.isStar)
        // A zzxyIsVip value of 1 picks one name color, and any other value picks the other.
        userNameView.setNameColor(
            Color.parseColor(if (castleInfo1.userInfo.zzxyIsVip == 1) "#ED5A5A" else "#995F4B"))

        holder.setVisible(
            R.id.viewMine,
            castleInfo1.uid == FamilyAppCache.INSTANCE.userId.toString()
        )
        holder.getView<ZZFamilyAvatarView>(R.id.avatar)
            .bindAvatar(
                castleInfo1.userInfo.image,
                castleInfo1.userInfo.avatarBorder,
                castleInfo1.uid.toLong(),
                true
            )
        val levelInfoView = holder.getView<LevelInfoView>(R.id.levelInfoView)
        // Automatic detail display is turned off on both the level view and the VIP view before
        // their data is set.
        levelInfoView.autoShowDetail = false
        // When levelInfo is null, setLevel is skipped and the view keeps its previous level.
        castleInfo1.userInfo.levelInfo?.let {
            levelInfoView.setLevel(it)
        }
        val viewVipList = holder.getView<UserVipListView>(R.id.viewVipList)
        viewVipList.updateAutoShowDetail(false)
        viewVipList.setVipList(castleInfo1.userInfo.diamondImages)

        holder.setVisible(R.id.viewGift, castleInfo1.existAward == 1)

        bindStar(holder, item.castleInfo, true, true)
    }

    /**
     * Pairs info entries with six fixed title/content view pairs by index, so entries past the
     * sixth are ignored. Each content string has its value substituted into the format, and the
     * value is underlined.
     */
    private fun bindSchoolInfo(holder: BaseViewHolder, item: CastleSchoolInfoItemModel) {
        val titles = listOf(
            R.id.tvLastWeekRankTitle,
            R.id.tvMemoryCardTitle,
            R.id.tvOccupationTitle,
            R.id.tvWeekRankTitle,
            R.id.tvMatchTitle,
            R.id.tvPostTitle,
        )
        val contens = listOf(
            R.id.tvLastWeekRank,
            R.id.tvMemoryCard,
            R.id.tvOccupation,
            R.id.tvWeekRank,
            R.id.tvMatch,
            R.id.tvPost,
        )
        item.info.forEachIndexed { index, it ->
            if (index < titles.size) {

                // Every underscore in format is replaced by the value; for example, "Rank _" with
                // "3" gives "Rank 3". The underline starts at the first occurrence of the value
                // anywhere in the result, here index 5, and covers its length, ending at 6.
                val formatValue = it.content.format.replace("_", it.content.value)
                val spannableString = SpannableString(formatValue)
                val spanStartIndex = formatValue.indexOf(it.content.value)
                //设置最终格式
                if (spanStartIndex >= 0) {
                    // SPAN_INCLUSIVE_INCLUSIVE lets the underline extend over text later inserted
                    // at either edge of the span.
                    spannableString.setSpan(
                        UnderlineSpan(),
                        spanStartIndex,
                        spanStartIndex+ it.content.value.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                holder.setText(titles[index], it.title)
                    .setText(contens[index], spannableString)

                // Colors are applied only when set and non-empty, and Color.parseColor throws on a
                // malformed string. Without a color, the views keep their previous one.
                item.titleColor?.let { it1 ->
                    if (it1.isNotEmpty()) {
                        holder.setTextColor(titles[index], Color.parseColor(item.titleColor))
                    }
                }
                item.contentColor?.let { it1 ->
                    if (it1.isNotEmpty()) {
                        holder.setTextColor(contens[index], Color.parseColor(item.contentColor))
                    }
                }

            }
        }

        // The background is loaded as a nine-patch drawable and set on viewBg from the callback. A
        // null or empty background leaves viewBg unchanged.
        item.background?.let {
            if (it.isNotEmpty()) {
                HtmlUtils.loadNinePatchDrawable(
                    it,
                    context,
                    0.49f,
                    0.5f,
                    0.49f,
                    0.5f
                ) { drawable ->
                    holder.getView<View>(R.id.viewBg).also {
                        it?.background = drawable
                    }
                }
            }
        }
    }

    /**
     * Loads the share background with a placeholder, then lays out the two buttons from their
     * labels.
     */
    private fun bindShare(holder: BaseViewHolder, item: CastleShareItemModel) {
        val bg = holder.getView<ImageView>(R.id.ivBg)
        val sbFind = holder.getView<ScaleButton>(R.id.sbFind)
        val sbInvite = holder.getView<ScaleButton>(R.id.sbInvite)
        ImageLoader.with(context)
            .load(item.background)
            .apply {
                placeholder(R.drawable.img_3he1_zhizhichengbao_bg1)
                into(bg)
            }

        // A null or empty label makes its button GONE while its text is still assigned.
        sbFind.visibility = if (item.buttonFind.isNullOrEmpty()) View.GONE else View.VISIBLE
        sbFind.text = item.buttonFind
        sbInvite.visibility = if (item.buttonInvite.isNullOrEmpty()) View.GONE else View.VISIBLE
        sbInvite.text = item.buttonInvite
        // The invite button gets a 20dp start margin only when the find button is shown too, so a
        // lone invite button sits flush at its start edge.
        if (sbInvite.visibility == View.VISIBLE) {
            (sbInvite.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = if (sbFind.visibility == View.GONE) 0 else DensityUtil.dp2px(20.0f)
                sbInvite.layoutParams = this
            }
        }
    }

    private fun bindText(holder: BaseViewHolder, item: CastleTextItemModel) {
        holder.setText(R.id.tvText, item.text)
    }

    /**
     * Picks the image source in this order: a bitmap already held in the layer model (suit only),
     * then the url for other users, then for the current user the cached file at localPath, then
     * the url. A null or empty url shows the placeholder that matches isSuit.
     */
    fun loadCastleImage(
        imageView: ImageView,
        localPath: String,
        url: String?,
        uid: String,
        isSuit: Boolean,
        castleLayerModel: CastleLayerModel,
    ) {
        val holderImage = if (!isSuit) {
            R.drawable.img_3he1_morenchengbao
        } else {
            R.drawable.img_3he1_wangluozhanweitu2
        }

        if (isSuit && castleLayerModel.modelImageBitmap != null) {
            imageView.setImageBitmap(castleLayerModel.modelImageBitmap)
        } else {
            // Another user's castle always loads from the url. An empty url shows the placeholder
            // and returns.
            if (uid != FamilyAppCache.INSTANCE.userId.toString()) {
                if (TextUtils.isEmpty(url)) {
                    imageView.setImageResource(holderImage)
                    return
                }
                ImageLoader.with(context)
                    .load(url)
                    .apply {
                        placeholder(holderImage)
                        into(imageView)
                    }

            } else {
                // The file is decoded synchronously on the calling thread, and only setImageBitmap
                // is posted to the view's queue. decodeFile returns null if the file cannot be
                // decoded.
                val file = File(localPath)
                if (file.exists()) {
                    val options = BitmapFactory.Options()
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                    imageView.post {
                        imageView.setImageBitmap(bitmap)
                    }
                } else {
                    if (TextUtils.isEmpty(url)) {
                        imageView.setImageResource(holderImage)
                        return
                    }
                    ImageLoader.with(context).load(url).apply {
                        placeholder(holderImage)
                        into(imageView)
                    }

                }
            }
        }
    }
}
