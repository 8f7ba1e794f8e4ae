/*
 * RecyclerView adapter that shows battle rank lists and weekly grade rows between a fixed
 * RankHeaderView and RankFooterView. Data enters through setRankListData or setWeeklyRankData,
 * which either append to or replace the item list. BattleRankTypeDelegate maps each item's class
 * to a view type, and convert sends each type to its own bind method. Header and footer events are
 * forwarded to optional lambdas that the chainable setters install. The header must exist before
 * any tab or share accessor runs, because those accessors unwrap it with !!.
 */
package com.ralrelio.zzq.view.grade

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.LevelInfoView
import com.ralrelio.common_watch.view.UserVipListView
import com.ralrelio.zzq.model.rank.BattleRankListInfo
import com.ralrelio.zzq.model.rank.RangeInfo
import com.ralrelio.zzq.model.rank.RankItemBaseModel
import com.ralrelio.zzq.model.rank.RankItemMineSectionModel
import com.ralrelio.zzq.model.rank.UserBattleWeeklyRankInfo
import com.ralrelio.zzq.model.rank.UserRankItemInfo
import com.ralrelio.zzq.model.rank.WeeklyGradeItemInfo
import com.ralrelio.zzq.view.button.SoundButton
import com.ralrelio.zzq.view.rank.RankFooterView
import com.ralrelio.zzq.view.rank.RankHeaderView
import com.ralrelio.zzq.view.roundImageView.ZZAvatarView
import unnamed.BridgeProxy
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.R
import unnamed.imageRatio

/**
 * Load-more comes from LoadMoreModule but is switched off in init, so paging only happens when
 * callers pass append = true.
 */
class BattleRankAdapter(context: Context)
    : BaseDelegateMultiAdapter<RankItemBaseModel, BaseViewHolder>(null), LoadMoreModule {
    /**
     * Maps UserRankItemInfo to 1, RankItemMineSectionModel to 2 and WeeklyGradeItemInfo to 3;
     * every other model falls to 4. In convert, type 4 binds only when the model is a RangeInfo,
     * so any other class gets the image layout left unbound.
     */
    class BattleRankTypeDelegate : BaseMultiTypeDelegate<RankItemBaseModel>() {
        override fun getItemType(data: List<RankItemBaseModel>, position: Int): Int {
            return when (data[position]) {
                is UserRankItemInfo -> 1
                is RankItemMineSectionModel -> 2
                is WeeklyGradeItemInfo -> 3
                else -> 4
            }
        }

    }

    /**
     * Invoked by the SoundButton in range items, and only after ClickGuard lets the click through.
     */
    private var onInputClick: (() -> Unit)? = null

    private var onFooterActionClick: (() -> Unit)? = null

    /**
     * Receives tab keys from all four header tab callbacks; empty keys are filtered out before
     * this is called.
     */
    private var onTabSelected: ((String) -> Unit)? = null

    private var onHeaderActionClick: (() -> Unit)? = null

    private var onFooterLinkClick: (() -> Unit)? = null

    /**
     * Created once in init and never reassigned in this class, which is what makes the !!
     * accessors near the end hold.
     */
    var headerView: RankHeaderView? = null
        private set
    private var footerView: RankFooterView? = null
    /**
     * Pool of extra image views for range images after the second one. Image index i (i >= 2) uses
     * slot i - 2. The pool only grows, and its views are detached from the container and re-added
     * on each bind.
     */
    private val bgImageViews = mutableListOf<ImageView>()

    /**
     * The delegate must be set before addItemType is called on it, and the header and footer must
     * be built before they are added and wired.
     */
    init {
        headerView = RankHeaderView(context)
        footerView = RankFooterView(context)
        setMultiTypeDelegate(BattleRankTypeDelegate())
        // These layout ids must match the type numbers returned by
        // BattleRankTypeDelegate.getItemType.
        getMultiTypeDelegate()?.also { typeDelegate ->
            typeDelegate.addItemType(1, R.layout.item_grade_rank)
            typeDelegate.addItemType(2, R.layout.item_rank_section_mine)
            typeDelegate.addItemType(3, R.layout.item_grade_info)
            typeDelegate.addItemType(4, R.layout.item_rank_image)
        }
        addHeaderView(headerView!!)
        addFooterView(footerView!!)

        headerView!!.run {
            // The two tab callbacks and the two type callbacks below all drop empty strings, so
            // onTabSelected never receives "".
            setLeftTabCallback {
                if (it.isNotEmpty()) {
                    onTabSelected?.invoke(it)
                }
            }

            setRightTabCallback {
                if (it.isNotEmpty()) {
                    onTabSelected?.invoke(it)
                }
            }

            setPrevTypeCallback {
                if (it.isNotEmpty()) {
                    onTabSelected?.invoke(it)
                }
            }

            setNextTypeCallback {
                if (it.isNotEmpty()) {
                    onTabSelected?.invoke(it)
                }
            }

            // Avatar taps in the header become the header action callback.
            setAvatarClickCallback {
                onHeaderActionClick?.invoke()
            }
        }
        footerView!!.run {
            setFooterClickCallback {
                onFooterLinkClick?.invoke()
            }

            setAddFriendCallback {
                onFooterActionClick?.invoke()
            }
        }

        // Item animation and load-more are disabled here rather than by callers.
        animationEnable = false
        loadMoreModule?.isEnableLoadMore = false
    }

    /**
     * Each setter stores one lambda and returns the adapter, so calls can be chained; calling a
     * setter again replaces the earlier lambda.
     */
    fun setFooterActionCallback(callback: () -> Unit) = this.also {
        onFooterActionClick = callback
    }

    fun setTabSelectedCallback(callback: (String) -> Unit) = this.also {
        onTabSelected = callback
    }

    fun setFooterLinkCallback(callback: () -> Unit) = this.also {
        onFooterLinkClick = callback
    }

    fun setInputClickCallback(callback: () -> Unit) = this.also {
        onInputClick = callback
    }

    fun setHeaderActionCallback(callback: () -> Unit) = this.also {
        onHeaderActionClick = callback
    }

    /**
     * Each model is cast safely for its view type. On a mismatch nothing is bound, and the
     * recycled row keeps its old contents.
     */
    override fun convert(helper: BaseViewHolder, model: RankItemBaseModel) {
        when (helper.itemViewType) {
            1 ->
                (model as? UserRankItemInfo)?.let {
                    bindUserRankItem(helper, it)
                }
            2 ->
                (model as? RankItemMineSectionModel)?.let {
                    bindMineSection(helper, it)
                }
            3 ->
                (model as? WeeklyGradeItemInfo)?.let {
                    bindWeeklyGradeItem(helper, it)
                }
            else ->
                (model as? RangeInfo)?.let {
                    bindRangeInfo(helper, it)
                }
        }
    }

    /**
     * Hides the level text when it is empty and loads the level icon only when its URL is
     * non-empty. It then reorders the title and level vertically depending on isCurrentWeek.
     */
    private fun bindMineSection(holder: BaseViewHolder, model: RankItemMineSectionModel) {
        holder.setText(R.id.tv_section_mine, model.title)
                .setText(R.id.tv_rank_level, model.rankLevel)
                .setGone(R.id.tv_rank_level, model.rankLevel.isEmpty())

        val ivRankLevel = holder.getView<ImageView>(R.id.iv_rank_level)
        if (model.rankLevelIcon.isEmpty()) {
            ivRankLevel.visibility = View.GONE
        } else {
            ivRankLevel.visibility = View.VISIBLE
            ImageLoader.with(holder.itemView.context).load(model.rankLevelIcon).into(ivRankLevel)
        }

        val txtRankLevel = holder.getView<TextView>(R.id.tv_rank_level)
        val txtSectionMine = holder.getView<TextView>(R.id.tv_section_mine)
        val params_level = txtRankLevel.layoutParams as ConstraintLayout.LayoutParams
        val params_section = txtSectionMine.layoutParams as ConstraintLayout.LayoutParams
        // Both branches set topToTop, topToBottom and bottomToBottom on both views. A recycled
        // holder would otherwise keep constraints from the other arrangement. For the current week
        // the level sits at the top and the title below it; otherwise the title is on top.
        if (model.isCurrentWeek) {
            params_section.topToTop = ConstraintLayout.LayoutParams.UNSET
            params_section.topToBottom = R.id.tv_rank_level
            params_section.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            params_level.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params_level.topToBottom = ConstraintLayout.LayoutParams.UNSET
            params_level.bottomToBottom = ConstraintLayout.LayoutParams.UNSET

            params_section.bottomMargin = DensityUtil.dp2px(8f)

        } else {
            params_section.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params_section.topToBottom = ConstraintLayout.LayoutParams.UNSET
            params_section.bottomToBottom = ConstraintLayout.LayoutParams.UNSET

            params_level.topToTop = ConstraintLayout.LayoutParams.UNSET
            params_level.topToBottom = R.id.tv_section_mine
            params_level.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            params_level.bottomMargin = DensityUtil.dp2px(8f)
        }
        // Reassigning layoutParams makes the views pick up the changed constraints and margins.
        txtRankLevel.layoutParams = params_level
        txtSectionMine.layoutParams = params_section
    }

    /**
     * Binds one player row: VIP list, level, index badge, name, avatar and colours. Medal ranks
     * override the self and friend badge chosen earlier.
     */
    private fun bindUserRankItem(holder: BaseViewHolder, info: UserRankItemInfo) {
        val ivBg = holder.getView<ImageView>(R.id.iv_bg)
        val ivIndexBg = holder.getView<ImageView>(R.id.iv_index_bg)
        val tvIndex = holder.getView<TextView>(R.id.tv_index)
        val ivAvatar = holder.getView<ZZAvatarView>(R.id.iv_avatar)
        val tvPlayerName = holder.getView<TextView>(R.id.tv_player_name)
        val livLevelInfo = holder.getView<LevelInfoView>(R.id.livLevelInfo)
        val viewUserVipList = holder.getView<UserVipListView>(R.id.viewVipList)

        viewUserVipList.setVipList(info.diamondImages)
        viewUserVipList.updateAutoShowDetail(false)
        livLevelInfo.setAutoShowDetailFlag(false)
        livLevelInfo.setLevel(info.levelInfo)

        // Clears the badge state left over from a recycled row before it is set again below.
        tvIndex.setBackgroundResource(0)
        ivIndexBg.visibility = View.INVISIBLE

        val showName: String

        // Position 0 is the header view, so layoutPosition 1 is the first data row. If that row is
        // the user's own entry, it shows the "me" label and uses rankText as the name instead of
        // the nickname.
        if(holder.layoutPosition==1 && info.isSelf==1) {
            tvIndex.setText(R.string.me)
            showName = info.rankText.toString()
        }else{
            // Own and friend rows get their own badge image with white text. For rank 1, 2 or 3,
            // the medal chosen below replaces this badge.
            if (info.isSelf == 1 || info.isFriend == 1) {
                ivIndexBg.setBackgroundResource(if (info.isSelf == 1) R.drawable.img_zhanji_wo else R.drawable.img_zhanji_haoyou)
                ivIndexBg.visibility = View.VISIBLE
                tvIndex.setTextColor(holder.itemView.resources.getColor(R.color.white))
            }
            tvIndex.setText(info.rank.toString())
            showName = info.nickname
        }

        tvPlayerName.text = showName

        // Worked case: a friend at rank 2 first gets the friend badge, which is then replaced by
        // the silver medal, and the number text is hidden. A rank of 7 keeps the friend badge and
        // shows "7".
        when (info.rank) {
            1 -> {
                ivBg.setBackgroundResource(R.drawable.img_paiming_guanjundi)
                ivIndexBg.setBackgroundResource(R.drawable.img_paiming_guanjun)
                ivIndexBg.visibility = View.VISIBLE
                tvIndex.visibility = View.INVISIBLE
            }
            2 -> {
                ivBg.setBackgroundResource(R.drawable.img_paiming_yajundi)
                ivIndexBg.setBackgroundResource(R.drawable.img_paiming_yajun)
                ivIndexBg.visibility = View.VISIBLE
                tvIndex.visibility = View.INVISIBLE
            }
            3 -> {
                ivBg.setBackgroundResource(R.drawable.img_paiming_jijundi)
                ivIndexBg.setBackgroundResource(R.drawable.img_paiming_jijun)
                ivIndexBg.visibility = View.VISIBLE
                tvIndex.visibility = View.INVISIBLE
            }
            else -> {
                ivBg.setBackgroundResource(R.drawable.img_niupizhi_dibu_zhong)
                tvIndex.visibility = View.VISIBLE
            }
        }

        // The index colour is taken from the final badge visibility, so it stays consistent after
        // the medal switch above.
        tvIndex.setTextColor(holder.itemView.resources.getColor(if (ivIndexBg.visibility == View.VISIBLE) R.color.white else R.color.playerName))

        ivAvatar.loadAvatar(info.image, info.avatarBorder)

        // The VIP colour applies to every VIP row except the user's own pinned row at position 1.
        val nameColorResID = if (info.isVip == 1 && (info.isSelf != 1 || holder.layoutPosition != 1)) {
            R.color.vipColor
        } else {
            R.color.playerName
        }

        tvPlayerName.setTextColor(holder.itemView.resources.getColor(nameColorResID))

        // Registers the row container for child-click events, so the click listener set on the
        // adapter receives taps on it.
        addChildClickViewIds(R.id.cl_item_container)
    }

    private fun bindWeeklyGradeItem(holder: BaseViewHolder, info: WeeklyGradeItemInfo) {
        holder.setText(R.id.tv_left_reigion, info.name)
                .setText(R.id.tv_right_rank, info.rankText)
        addChildClickViewIds(R.id.cl_item_container)
    }

    /**
     * Returns early when images is null or empty. Past this point the isNullOrEmpty checks below
     * are always false, so the top image, middle image and QR view are shown unless there is only
     * one image.
     */
    private fun bindRangeInfo(holder: BaseViewHolder, info: RangeInfo) {
        if (info.images.isNullOrEmpty()) return
        val container = holder.getView<LinearLayout>(R.id.ll_container)

        // Extra pool views from an earlier bind are removed first, because they are added to the
        // container again further down.
        bgImageViews.forEach { imageView1 ->
            if (container.indexOfChild(imageView1) >= 0) {
                container.removeView(imageView1)
            }
        }

        holder.setGone(R.id.iv_bg_top, info.images.isNullOrEmpty())
                .setGone(R.id.iv_bg_middle, info.images.isNullOrEmpty())
                .setGone(R.id.iv_qr_code, info.images.isNullOrEmpty())

        if (info.images!!.size == 1) {
            holder.setGone(R.id.iv_bg_middle, true)
                    .setGone(R.id.iv_qr_code, true)
        }

        // The listener is set on every bind. The button is shown only when buttonInfo.type is
        // "schoolType" and is hidden otherwise, including when buttonInfo is null.
        holder.getView<SoundButton>(R.id.sb_input).run {
            setOnClickListener { view ->
                if (ClickGuard.onClick(view)) return@setOnClickListener
                onInputClick?.invoke()
            }
            text = info.buttonInfo?.text
            visibility = View.GONE
            if (info.buttonInfo?.type == "schoolType") {
                visibility = View.VISIBLE
            }


        }
        // Every image is fitted to 294dp of width, and its height comes from imageRatio. For
        // example, if 294dp is 882px and the ratio is 1.5, the height is 588 and the dimension
        // ratio string is "882:588".
        info.images?.forEachIndexed { index, imageUrl ->
            val ratio = imageUrl.imageRatio()
            val maxWidth = DensityUtil.dp2px(294f)
            val height = (maxWidth / ratio).toInt()

            val ivTarget = when (index) {
                0 -> holder.getView<ImageView>(R.id.iv_bg_top)
                        .also {
                            var params = it.layoutParams as ConstraintLayout.LayoutParams
                            params.dimensionRatio = "$maxWidth:$height"
                            it.layoutParams = params
                        }
                1 -> holder.getView<ImageView>(R.id.iv_bg_middle)
                        .also {
                            var params = it.layoutParams as ConstraintLayout.LayoutParams
                            params.dimensionRatio = "$maxWidth:$height"
                            it.layoutParams = params
                        }
                else ->
                    (if (bgImageViews.size <= index - 2) ImageView(holder.itemView.context).apply {
                        bgImageViews.add(this@apply)
                    } else bgImageViews[index - 2]).also {
                        container.addView(it, LinearLayout.LayoutParams(maxWidth, height))
                    }
            }
            // The load size is set to the computed box, so the bitmap matches the layout size.
            ImageLoader.with(holder.itemView.context).load(imageUrl).apply {
                override(maxWidth, height)
                into(ivTarget)
            }
            // Runs inside the loop, so the QR bitmap is set once for each image, and only when a
            // QR bitmap is present.
            info.QRCode?.run {
                holder.setImageBitmap(R.id.iv_qr_code, this)
            }
        }
    }

    /**
     * Does nothing when info or its result list is null. Otherwise it appends or replaces the
     * list, resets the footer and then decides how the range, footer and title look.
     */
    fun setRankListData(info: BattleRankListInfo?, append: Boolean) {
        val list = info?.rankList?.result ?: return
        if (append) {
            addData(list)
        } else {
            setNewData(list.toMutableList())
        }
        footerView?.setBottomText("")
        footerView?.showAddFriendButton(false)
        // When rangeInfo has no name, the list that was just loaded is replaced by that single
        // range item, and the footer text and button stay cleared.
        if (!info.rangeInfo.hasName) {
            setNewData(mutableListOf(info.rangeInfo))
        } else {
            // emptyText takes priority over finishText; if both are empty, the footer text stays
            // "".
            if (!info.rankList?.emptyText.isNullOrEmpty()) {
                footerView?.setBottomText(info.rankList?.emptyText!!)
            } else if (!info.rankList?.finishText.isNullOrEmpty()) {
                footerView?.setBottomText(info.rankList?.finishText!!)
            }

            Logger.debug("test_battle", "${data.size}---${currentTabType}")

            // The add-friend button is shown only for "friendType" buttons and is hidden otherwise
            // by the earlier reset.
            if (info.buttonInfo?.type == "friendType") {
                footerView?.showAddFriendButton(true, info.buttonInfo?.text)
            }
        }

        headerView?.also {
            // Falls back to the header's current tab type when the range has no name.
            it.setTitle(info.rangeInfo.name ?: it.getCurrentTabType())
        }
    }


    /**
     * Updates only the header; the item list is left unchanged. The false flag is the only
     * difference from the call made by setWeeklyRankData.
     */
    fun bindHeaderRank(info: UserBattleWeeklyRankInfo) {
        headerView?.setUserInfo(info.userInfo, false)
        headerView?.setTabs(info.leftRankBody, info.rightRankBody)
    }

    /**
     * An append adds the weekly rows and leaves the header alone. A replace refreshes the header
     * with true and then swaps in the rows. The footer is cleared in both cases.
     */
    fun setWeeklyRankData(info: UserBattleWeeklyRankInfo, append: Boolean) {
        if (append) {
            addData(info.weeklyGrade.configResult())
        } else {
            headerView?.setUserInfo(info.userInfo, true)
            headerView?.setTabs(info.leftRankBody, info.rightRankBody)
            setNewData(info.weeklyGrade.configResult().toMutableList())
        }

        footerView?.setBottomText("")
        footerView?.showAddFriendButton(false)

    }


    /**
     * Both of these only forward to the header.
     */
    fun selectHeaderTab(tab: String) {
        headerView?.switchTab(tab)
    }

    fun setCurrentTabType(type: String) {
        headerView?.setCurrentTabType(type)
    }

    /**
     * Both getters read the header directly, so they depend on the header created in init.
     */
    val currentTab: String get() = headerView!!.currentTab

    val currentTabType: String get() = headerView!!.getCurrentTabType()

    /**
     * Builds share text from a fixed Chinese prefix, the channel name from BridgeProxy, the
     * header's rank title and a fixed Chinese suffix.
     */
    fun buildShareText() = StringBuilder()
            .append("快来看看我在${BridgeProxy.getChannel()}的")
            .append(headerView!!.getRankTitle())
            .append("排名吧")
            .toString()

    companion object

}
