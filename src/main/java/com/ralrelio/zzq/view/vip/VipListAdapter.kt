/*
 * Feeds a RecyclerView with a header row, one row per LeagueModel.ResultModel and a footer row,
 * and records at most one item row as expanded at a time. Adapter positions are shifted by one
 * against dataList. Items of type "league" get a NoVipItemViewHolder; all other items get an
 * ItemViewHolder whose layout depends on the item type. Both item holders are inner classes that
 * share expandedHolder and expandedId with the adapter: toggleExpand collapses the previously
 * recorded holder before recording itself, and reports each change through the Listener. A partial
 * rebind carrying payloadKey refreshes only the change-account button.
 */
package com.ralrelio.zzq.view.vip

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.ralrelio.common_watch.view.DpRoundedImageView
import com.ralrelio.zzq.main.App
import com.ralrelio.zzq.model.vip.LeagueModel

import org.xutils.common.util.DensityUtil

import unnamed.BridgeProxy
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DateUtil
import unnamed.DrawableIds
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.Md5Utils
import unnamed.ScreenUtils
import unnamed.StringIds
import unnamed.WatchEnvironment


class VipListAdapter(private var dataList: MutableList<LeagueModel.ResultModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * onExpandChanged is called by toggleExpand and collapse. Every full bind of an item row runs
     * one of them, so it fires on rebinds as well as on taps. onLoginRequired comes only from the
     * change-account button.
     */
    interface Listener {
        fun onExpandChanged(isExpand: Boolean, position: Int, itemView: View, item: LeagueModel.ResultModel)
        fun onLoginRequired()
    }

    /**
     * The holder and the model id recorded as expanded; -1 means none. They are shared by all
     * holders. They are written only by toggleExpand, by the autoShow path in bind, and by reset,
     * which clears the id only.
     */
    private var expandedHolder: RecyclerView.ViewHolder? = null
    private var expandedId: Int = -1

    private var listener: Listener? = null

    companion object {
        /**
         * A payload equal to this string makes the three-argument onBindViewHolder refresh only
         * the auth state of a change_bind row.
         */
        val payloadKey = "payloadChangeBind"
    }

    /**
     * Read only in ItemViewHolder.bind for a league item. Reading it before setLeagueType throws
     * UninitializedPropertyAccessException. Only the value not_bind changes the layout there.
     */
    private lateinit var leagueType: String

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setLeagueType(type: String) {
        leagueType = type
    }

    /**
     * notifyDataSetChanged only schedules the rebind, so expandedId is already -1 when the holders
     * bind again. expandedHolder keeps its value.
     */
    fun reset() {
        this.notifyDataSetChanged()
        expandedId = -1
    }

    /**
     * For n > 0 items: position 0 is the header, positions 1..n show dataList[position - 1], and
     * position n + 1 is the footer. An empty list shows no rows at all, not even header and
     * footer.
     */
    override fun getItemCount(): Int {
        return if (dataList.isEmpty()) {
            0
        } else {
            dataList.size + 2
        }
    }

    /**
     * Types are 1 for the header, 2 for the footer, 3 for a league item and 0 for any other item.
     * Example with three items: position 0 gives 1, positions 1 to 3 check dataList[0] to
     * dataList[2], and position 4 gives 2 because 4 > 3.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else if (position > dataList.size) {
            2
        } else if (dataList[position - 1].type == "league") {
            3
        } else {
            0
        }
    }

    /**
     * Header and footer rows bind nothing. Item rows receive the dataList index, which is one less
     * than the adapter position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != 1) {
            if (getItemViewType(position) == 0) {
                val viewHolder = holder as ItemViewHolder
                viewHolder.bind(dataList[position - 1], position - 1)
            } else if (getItemViewType(position) == 3) {
                val viewHolder = holder as NoVipItemViewHolder
                viewHolder.bind(dataList[position - 1], position - 1)
            }
        }
    }

    /**
     * With no payload, the super call falls through to the full two-argument bind. With payloads,
     * only an ItemViewHolder showing a change_bind item is touched, and only when its first
     * payload equals payloadKey; any other payload leaves the row as it is. For such a row, the
     * first payload is cast to CharSequence, so a payload of another type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val pos = position - 1
        val data = dataList[pos]
        if (payloads.isNotEmpty() && holder is ItemViewHolder && TextUtils.equals(data.type, "change_bind")) {
            if (TextUtils.equals(
                    payloads[0] as CharSequence,
                    payloadKey
                )
            ) holder.bindAuthState(data)
        }
    }

    /**
     * viewType 2, and any unknown type, falls to the footer layout. Each layout is inflated with
     * attachToRoot false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            0 -> {
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(LayoutIds.item_view_vip, parent, false)
                val vh = ItemViewHolder(view)
                // Set once per created holder, before any bind. It is overwritten by the common
                // branch when text is non-empty, and by the login, change_bind and not_bind league
                // branches of bind.
                vh.tvTitleQrcode!!.text = parent.context.getString(StringIds.notice_get_zhizhiSugar, BridgeProxy.getSessionId())
                vh
            }

            1 -> {
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(LayoutIds.header_vip, parent, false)
                HeaderViewHolder(view)
            }

            3 -> {
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(LayoutIds.item_view_vip_novip, parent, false)
                NoVipItemViewHolder(view)
            }

            else -> {
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(LayoutIds.footer_vip, parent, false)
                FooterViewHolder(view)
            }
        }
        return holder
    }

    /**
     * Header and footer holders have no bound fields, and onBindViewHolder skips them, so these
     * rows show their inflated layouts unchanged.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * Row for every non-league item, laid out by data.type in bind. The fields stay null until
     * ButterKnife.bind in init fills them, hence the nullable declarations and the !! accesses.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(2878)
        var ivAvatar: DpRoundedImageView? = null

        @BindView(2879)
        var ivAvatarBorder: ImageView? = null

        @BindView(3256)
        var tvUsername: TextView? = null

        @BindView(3255)
        var tvTitleQrcode: TextView? = null

        @BindView(2910)
        var ivQrCode: ImageView? = null

        @BindView(3060)
        var rlQrcodeBg: ConstraintLayout? = null

        @BindView(2912)
        var ivQRCodeIcon: ImageView? = null

        @BindView(2686)
        var btnChangeAccount: Button? = null

        @BindView(2719)
        var clContainer: ConstraintLayout? = null

        @BindView(2808)
        var ibBottom: Button? = null

        @BindView(2925)
        var ivTop: Button? = null

        @BindView(2919)
        var ivRedDotVip: ImageView? = null

        @BindView(2892)
        var ivCommonModel: ImageView? = null

        @BindView(3217)
        var accountNUmber: TextView? = null

        /**
         * Set by bind and read by the click paths and the listener calls. index is the dataList
         * index passed to onExpandChanged.
         */
        lateinit var model: LeagueModel.ResultModel
        var index = 0

        @SuppressLint("SetTextI18n")
        fun bind(data: LeagueModel.ResultModel, index: Int) {
            this.model = data
            this.index = index

            // The red dot shows for any isNew value other than 0.
            val isNew = model.isNew()
            if (isNew == 0) {
                ivRedDotVip!!.visibility = GONE
            } else {
                ivRedDotVip!!.visibility = VISIBLE

            }

            ivTop!!.text = data.name
            // Hidden for every type here; only the change_bind branch shows it again, so a
            // recycled holder does not carry it over from another item.
            accountNUmber!!.visibility = GONE
            when (data.type) {
                "common" -> {
                    // setAvatarVisible and setQrCodeVisible hide their views when passed true. So
                    // the avatar is hidden here. The QR block shows only when url is non-empty,
                    // and then it gets the QR bitmap. Otherwise a non-empty image goes into
                    // ivCommonModel.
                    setAvatarVisible(true)
                    tvUsername!!.visibility = GONE
                    btnChangeAccount!!.visibility = GONE
                    ivCommonModel!!.visibility = VISIBLE
                    val url = model.url
                    setQrCodeVisible(url.isNullOrEmpty())
                    if (!model.url.isNullOrEmpty()) {
                        ivQrCode!!.setImageBitmap(data.bindQRCode)
                    } else if (!model.image.isNullOrEmpty()) {
                        ImageLoader.with(itemView.context).load(data.image).into(ivCommonModel!!)
                        val width: String? = Md5Utils.getUrlParam(data.image!!, "width")
                        val height: String? = Md5Utils.getUrlParam(data.image!!, "height")
                        Logger.log("setAdImage:" + data + ".image!! width: " + width + " height: " + height)
                        // The height follows the width:height ratio read from the image URL's
                        // width and height parameters. Missing, empty or non-numeric values keep
                        // ratio 1, giving a square. Example: width=750 and height=1500 give ratio
                        // 0.5, so a 990 px wide view gets height 990 / 0.5 = 1980 px. A height of
                        // 0 gives an infinite ratio and so a view height of 0.
                        var ratio = 1.0f
                        if (width == null || height == null || width.isEmpty() || height.isEmpty()) {
                            Logger.log("该漫画没有宽高，显示正方形")
                        } else {
                            try {
                                ratio = width.toInt() / height.toFloat()
                            } catch (e: Exception) {
                            }
                        }
                        // The available width is the screen width minus 30 dp, converted to pixels
                        // by DensityUtil.dip2px.
                        val viewWidth = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(30f)
                        val params = ivCommonModel!!.layoutParams
                        params.height = (viewWidth / ratio).toInt()
                        ivCommonModel!!.layoutParams = params
                    }

                    tvTitleQrcode!!.visibility = if (model.text.isNullOrEmpty()) GONE else VISIBLE
                    if (!model.text.isNullOrEmpty()) {
                        tvTitleQrcode!!.text = data.text
                    }
                }
                "login" -> {
                    // login shows the avatar, border, nickname, text and bind QR code. It hides
                    // the common image and the change-account button.
                    ivCommonModel!!.visibility = GONE
                    btnChangeAccount!!.visibility = GONE
                    setAvatarVisible(false)
                    setQrCodeVisible(false)
                    tvUsername!!.visibility = VISIBLE
                    ImageLoader.with(itemView.context).load(model.userInfo?.image).also {
                        it.placeholder(DrawableIds.image_touxiangzhanweitu_zzq)
                        it.into(ivAvatar!!)
                    }
                    if (!model.userInfo?.avatarBorder.isNullOrEmpty()) {
                        ImageLoader.with(itemView.context).load(model.userInfo?.avatarBorder).also {
                            it.into(ivAvatarBorder!!)
                        }
                    }
                    // A null userInfo, or a null or empty nickname, shows the fixed fallback name.
                    tvUsername!!.text = if (model.userInfo?.nickname.isNullOrEmpty()) "未命名" else model.userInfo?.nickname
                    tvTitleQrcode!!.visibility = VISIBLE
                    tvTitleQrcode!!.text = model.text

                    model.bindQRCode
                    ivQrCode!!.setImageBitmap(data.bindQRCode)
                }
                "league" -> {
                    ivCommonModel!!.visibility = GONE
                    btnChangeAccount!!.visibility = GONE
                    ImageLoader.with(itemView.context).load(model.userInfo?.image).also {
                        it.placeholder(DrawableIds.image_touxiangzhanweitu_zzq)
                        it.into(ivAvatar!!)
                    }
                    if (!model.userInfo?.avatarBorder.isNullOrEmpty()) {
                        ImageLoader.with(itemView.context).load(model.userInfo?.avatarBorder).also {
                            it.into(ivAvatarBorder!!)
                        }
                    }
                    tvUsername!!.text = if (model.userInfo?.nickname.isNullOrEmpty()) "未命名" else model.userInfo?.nickname
                    // Only not_bind changes visibility here: it hides the avatar and nickname and
                    // shows the text and the QR code. Any other leagueType only gets the avatar,
                    // border and name loaded above.
                    when (leagueType) {
                        "not_bind" -> {
                            setAvatarVisible(true)
                            setQrCodeVisible(false)
                            tvUsername!!.visibility = GONE

                            tvTitleQrcode!!.visibility = VISIBLE
                            tvTitleQrcode!!.text = model.text

                            model.bindQRCode
                            ivQrCode!!.setImageBitmap(data.bindQRCode)
                        }

                        else -> {

                        }
                    }
                }
                "change_bind" -> {
                    // change_bind shows every block: avatar, QR code, nickname, the watch account
                    // number and the change-account button, whose look comes from bindAuthState.
                    // App.appContext must be non-null here.
                    rlQrcodeBg!!.visibility = VISIBLE
                    accountNUmber!!.visibility = VISIBLE
                    setAvatarVisible(false)
                    setQrCodeVisible(false)
                    data.bindQRCode
                    ivQrCode!!.setImageBitmap(data.bindQRCode)
                    ivCommonModel!!.visibility = GONE
                    tvTitleQrcode!!.visibility = VISIBLE
                    tvUsername!!.visibility = VISIBLE
                    ImageLoader.with(itemView.context).load(model.userInfo?.image).also {
                        it.placeholder(DrawableIds.image_touxiangzhanweitu_zzq)
                        it.into(ivAvatar!!)
                    }
                    if (!model.userInfo?.avatarBorder.isNullOrEmpty()) {
                        ImageLoader.with(itemView.context).load(model.userInfo?.avatarBorder).also {
                            it.into(ivAvatarBorder!!)
                        }
                    }
                    tvUsername!!.text = if (model.userInfo?.nickname.isNullOrEmpty()) "未命名" else model.userInfo?.nickname
                    btnChangeAccount!!.visibility = VISIBLE
                    bindAuthState(data)
                    val id = WatchEnvironment.getWatchId(App.appContext!!)
                    // The text is a fixed label, a line break, and then the watch id.
                    accountNUmber!!.text = "我的手表账号\n${id}"
                    tvTitleQrcode!!.text = model.text
                }
                else -> {}
            }
            // The expansion state is re-applied on every bind. With autoShow 1, a model already
            // marked spread first has its flag and the shared record cleared. toggleExpand then
            // sees no recorded holder and takes the expand branch. Without autoShow, collapse
            // runs. Either way the listener is notified.
            if (model.autoShow == 1) {
                if (model.isSpread() == true) {
                    model.setSpread(false)
                    expandedHolder = null
                    expandedId = -1
                }
                this.toggleExpand()
            } else {
                this.collapse()
            }
        }

        /**
         * Called after each toggle. It clears the model's new flag, then sets the dot from
         * isNew(), so the dot stays only if isNew() still reports 1 after setNew(0).
         */
        fun refreshRedDot() {
            model.setNew(0)
            if (model.isNew() == 1) {
                ivRedDotVip!!.visibility = VISIBLE
            } else {
                ivRedDotVip!!.visibility = GONE
            }
        }

        /**
         * isAuth() == 1 gives a grey, disabled button with the auth title. Any other value gives
         * the yellow, enabled button. Called from the full bind of change_bind and from the
         * payload bind.
         */
        fun bindAuthState(data: LeagueModel.ResultModel) {
            val authPerson = data.isAuth()
            if (authPerson == 1) {
                btnChangeAccount!!.setBackgroundResource(DrawableIds.btn_common_gray_zzq)
                btnChangeAccount!!.text =
                    itemView.context.getString(StringIds.title_change_account_auth)
                btnChangeAccount!!.isEnabled = false
            } else {
                btnChangeAccount!!.setBackgroundResource(DrawableIds.btn_common_yellow_zzq)
                btnChangeAccount!!.text = itemView.context.getString(StringIds.title_change_account)
                btnChangeAccount!!.isEnabled = true
            }
        }


        /**
         * ButterKnife.bind must run first, because every field used below is null until it
         * returns. ibBottom, ivTop and clContainer all toggle the row, and a click is dropped when
         * ClickGuard.onClick returns true.
         */
        init {
            ButterKnife.bind(this, itemView)
            ibBottom!!.setOnClickListener { v ->
                if (ClickGuard.onClick(v)) return@setOnClickListener
                this.toggleExpand()
            }
            ivTop!!.setOnClickListener { v ->
                if (ClickGuard.onClick(v)) return@setOnClickListener
                this.toggleExpand()
            }
            clContainer!!.setOnClickListener { v ->
                if (ClickGuard.onClick(v)) return@setOnClickListener
                this.toggleExpand()
            }
            // This click must pass ClickGuard here and then ClickDebouncer.isRapidClick in
            // requestLogin before onLoginRequired fires.
            btnChangeAccount!!.setOnClickListener { v ->
                if (ClickGuard.onClick(v)) return@setOnClickListener
                this.requestLogin()
            }
        }

        /**
         * Trace: A is recorded as expanded with id 5, and B (id 7, not spread) is tapped. B fails
         * the test below, so A.collapse() runs, B's container shows with the up arrow, and B
         * becomes the record with id 7. Tapping B again finds it spread with a record. B hides its
         * container, skips the extra collapse because the record is B itself, and clears the
         * record. A null isSpread() throws, and so does a null id when expanding.
         */
        fun toggleExpand() {
            val prevExpanded = model.isSpread()!!
            val modelId = model.id
            // Collapse only when something is currently expanded; otherwise fall through to expanding
            if ((prevExpanded || modelId == expandedId) && expandedHolder != null) {
                clContainer!!.visibility = GONE
                ibBottom!!.setBackgroundResource(DrawableIds.image_dalianmeng_xiajiantou)

                expandedHolder!!.let {
                    if (it != this && it is ItemViewHolder) {
                        it.collapse()
                    }
                    if (it != this && it is NoVipItemViewHolder) {
                        it.collapse()
                    }
                }

                expandedHolder = null
                expandedId = -1
            } else {
                var prevHolder = expandedHolder
                if (prevHolder != null) {
                    prevHolder.let {
                        if (it != this && it is ItemViewHolder) {
                            it.collapse()
                        }
                        if (it != this && it is NoVipItemViewHolder) {
                            it.collapse()
                        }
                    }
                }
                clContainer!!.visibility = VISIBLE
                ibBottom!!.setBackgroundResource(DrawableIds.image_dalianmeng_shangjiantou)
                expandedHolder = this
                expandedId = modelId!!
            }
            // Flipped after either branch, so the flag ends opposite to its value on entry. Then
            // the red dot is cleared and the listener gets the new state.
            model.setSpread(!model.isSpread()!!)
            refreshRedDot()
            listener?.let {
                it.onExpandChanged(model.isSpread()!!, index, itemView, model)
            }
        }

        /**
         * Hides only this row and marks its model not spread. It leaves expandedHolder and
         * expandedId to toggleExpand. It keeps autoShow, so the next bind of an autoShow item
         * takes the autoShow path again.
         */
        fun collapse() {
            clContainer!!.visibility = GONE
            ibBottom!!.setBackgroundResource(DrawableIds.image_dalianmeng_xiajiantou)
            model.setSpread(false)
            listener?.let {
                it.onExpandChanged(model.isSpread()!!, index, itemView, model)
            }
        }

        /**
         * Passing true sets both avatar views GONE; false makes them VISIBLE.
         */
        fun setAvatarVisible(hide: Boolean) {
            ivAvatar!!.visibility = if (hide) GONE else VISIBLE
            ivAvatarBorder!!.visibility = if (hide) GONE else VISIBLE
        }

        /**
         * Passing true hides the QR background, the QR image and its icon together.
         */
        fun setQrCodeVisible(hide: Boolean) {
            rlQrcodeBg!!.visibility = if (hide) GONE else VISIBLE
            ivQrCode!!.visibility = if (hide) GONE else VISIBLE
            ivQRCodeIcon!!.visibility = if (hide) GONE else VISIBLE
        }

        /**
         * Returns without calling the listener while ClickDebouncer reports a rapid click.
         */
        fun requestLogin() {
            if (ClickDebouncer.isRapidClick()) return
            listener?.let {
                it.onLoginRequired()
            }
        }
    }

    /**
     * Like FooterViewHolder, it has no bound fields and shows the header layout as inflated.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * Row for league items: avatar, name, VIP QR code, a VIP expiry line and a list of ad images.
     * llContainer is the part that expands and collapses.
     */
    inner class NoVipItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(2878)
        var ivAvatar: DpRoundedImageView? = null

        @BindView(2879)
        var ivAvatarBorder: ImageView? = null

        @BindView(3256)
        var tvUsername: TextView? = null

        @BindView(2875)
        var ivAdFirst: ImageView? = null

        @BindView(2911)
        var ivQrCodeBg: ImageView? = null

        @BindView(2910)
        var ivQrCode: ImageView? = null

        @BindView(2961)
        var llContainer: LinearLayout? = null

        @BindView(2808)
        var ibBottom: Button? = null

        @BindView(2925)
        var ivTop: Button? = null

        @BindView(2919)
        var ivRedDotVip: ImageView? = null

        @BindView(3259)
        var tvVipValidDate: TextView? = null

        @BindView(2731)
        var clVipValidDateContainer: ConstraintLayout? = null

        lateinit var model: LeagueModel.ResultModel
        var index = 0

        @SuppressLint("SetTextI18n")
        fun bind(data: LeagueModel.ResultModel, index: Int) {
            this.model = data
            this.index = index

            val isNew = model.isNew()
            if (isNew == 0) {
                ivRedDotVip!!.visibility = GONE
            } else {
                ivRedDotVip!!.visibility = VISIBLE
            }

            ivTop!!.text = data.name

            data.userInfo?.image
            ImageLoader.with(itemView.context).load(model.userInfo?.image).also {
                it.placeholder(DrawableIds.image_touxiangzhanweitu_zzq)
                it.into(ivAvatar!!)
            }
            if (!model.userInfo?.avatarBorder.isNullOrEmpty()) {
                ImageLoader.with(itemView.context).load(model.userInfo?.avatarBorder).also {
                    it.into(ivAvatarBorder!!)
                }
            }
            tvUsername!!.text =
                if (model.userInfo?.nickname.isNullOrEmpty()) "未命名" else model.userInfo?.nickname

            data.vipInfo?.vipQRCode
            // A null vipInfo or a null QR bitmap passes null to setImageBitmap, which clears the
            // image.
            ivQrCode!!.setImageBitmap(model.vipInfo?.vipQRCode)

            // When vipInfo is present, images must be non-null or the !! throws. The expiry block
            // shows only when isVip() is 1, and its text is set only when expireDate is also
            // non-null.
            model.vipInfo?.also { vip ->
                bindAdImages(vip.images!!)

                clVipValidDateContainer!!.visibility = if (vip.isVip() == 1) VISIBLE else GONE
                if (vip.isVip() == 1 && vip.expireDate != null) {
                    tvVipValidDate!!.text =
                        "${DateUtil.formatChineseDate(DateUtil.parseDate(vip.expireDate, true, true))}日到期"
                }
            }

            // Same autoShow handling as ItemViewHolder.bind. Here collapse also resets autoShow to
            // 0.
            if (model.autoShow == 1) {
                if (model.isSpread() == true) {
                    model.setSpread(false)
                    expandedHolder = null
                    expandedId = -1
                }
                this.toggleExpand()
            } else {
                this.collapse()
            }
        }

        /**
         * Image views for ads beyond the second, kept across binds of this holder. Each is added
         * to llContainer once, and the list only grows.
         */
        private val adImageViews = mutableListOf<ImageView>()
        /**
         * Everything is hidden first, so a recycled holder shows only the current list's images.
         * Index 0 fills ivAdFirst, index 1 fills ivQrCodeBg, and index i >= 2 uses adImageViews[i
         * - 2], reusing it if it exists or creating it otherwise. Example: a first bind with four
         * images creates two extra views; a later bind with three shows and reloads
         * adImageViews[0] and leaves adImageViews[1] hidden. An empty list leaves all of them
         * hidden.
         */
        fun bindAdImages(images: List<String>) {
            ivAdFirst!!.visibility = GONE
            ivQrCodeBg!!.visibility = GONE
            adImageViews.forEach { it.visibility = GONE }
            images.forEachIndexed { index, url ->
                val width: String? = Md5Utils.getUrlParam(url, "width")
                val height: String? = Md5Utils.getUrlParam(url, "height")
                Logger.log("setAdImage:" + url + " width: " + width + " height: " + height)
                var ratio = 1.0f
                if (width == null || height == null || width.isEmpty() || height.isEmpty()) {
                    Logger.log("该漫画没有宽高，显示正方形")
                } else {
                    try {
                        ratio = width.toInt() / height.toFloat()
                    } catch (e: Exception) {
                    }
                }
                if (index == 0) {
                    // The width is the screen width minus 20 dp and 30 dp, and the height follows
                    // the URL's width:height ratio. This cast needs ivAdFirst's parent to be a
                    // LinearLayout.
                    val viewWidth = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(20f) - DensityUtil.dip2px(30f)
                    val params = ivAdFirst!!.layoutParams as LinearLayout.LayoutParams
                    params.width = viewWidth
                    params.height = (viewWidth / ratio).toInt()
                    ivAdFirst!!.layoutParams = params
                    ivAdFirst!!.visibility = VISIBLE

                    ImageLoader.with(itemView.context).load(images[index]).into(ivAdFirst!!)
                } else if (index == 1) {
                    val viewWidth = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(20f) - DensityUtil.dip2px(30f)
                    // Same sizing as the first image. This cast needs ivQrCodeBg's parent to be a
                    // ConstraintLayout.
                    val params = ivQrCodeBg!!.layoutParams as ConstraintLayout.LayoutParams
                    params.width = viewWidth
                    params.height = (viewWidth / ratio).toInt()
                    ivQrCodeBg!!.layoutParams = params
                    ivQrCodeBg!!.visibility = VISIBLE

                    ImageLoader.with(itemView.context).load(images[index]).into(ivQrCodeBg!!)
                } else {
                    // Reuse image views created by an earlier bind before adding new ones
                    if (adImageViews.size > index - 2) {
                        adImageViews[index - 2].visibility = VISIBLE
                        ImageLoader.with(itemView.context).load(images[index]).into(adImageViews[index - 2])
                        // Moves on to the next image, like continue in a loop.
                        return@forEachIndexed
                    }
                    val viewWidth = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(20f) - DensityUtil.dip2px(30f)
                    // A new view is centred horizontally in llContainer and sized here from this
                    // image's ratio.
                    val params = LinearLayout.LayoutParams(viewWidth, (viewWidth / ratio).toInt())
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    val imageView = ImageView(itemView.context)
                    adImageViews.add(imageView)
                    llContainer!!.addView(imageView, params)

                    ImageLoader.with(itemView.context).load(images[index]).into(imageView)
                }
            }
        }

        fun refreshRedDot() {
            model.setNew(0)
            if (model.isNew() == 1) {
                ivRedDotVip!!.visibility = VISIBLE
            } else {
                ivRedDotVip!!.visibility = GONE
            }
        }


        /**
         * Binds the views first. ibBottom, ivTop and llContainer all toggle the row, each behind
         * ClickGuard. This row has no change-account button.
         */
        init {
            ButterKnife.bind(this, itemView)
            ibBottom!!.setOnClickListener { v ->
                if (ClickGuard.onClick(v)) return@setOnClickListener
                this.toggleExpand()
            }
            ivTop!!.setOnClickListener { v ->
                if (ClickGuard.onClick(v)) return@setOnClickListener
                this.toggleExpand()
            }
            llContainer!!.setOnClickListener { v ->
                if (ClickGuard.onClick(v)) return@setOnClickListener
                this.toggleExpand()
            }
        }

        /**
         * Makes the same decision as ItemViewHolder.toggleExpand, with llContainer as the
         * expanding part. When expanding, the recorded holder is collapsed only if it is another
         * holder, of either kind.
         */
        fun toggleExpand() {
            val prevExpanded = model.isSpread()!!
            val modelId = model.id
            // Collapse only when something is currently expanded; otherwise fall through to expanding
            if ((prevExpanded || modelId == expandedId) && expandedHolder != null) {
                llContainer!!.visibility = GONE
                ibBottom!!.setBackgroundResource(DrawableIds.image_dalianmeng_xiajiantou)

                expandedHolder!!.let {
                    if (it != this && it is ItemViewHolder) {
                        it.collapse()
                    }
                    if (it != this && it is NoVipItemViewHolder) {
                        it.collapse()
                    }
                }

                expandedHolder = null
                expandedId = -1
            } else {
                val prevHolder = expandedHolder
                if (prevHolder != null && prevHolder is ItemViewHolder && prevHolder != this) {
                    prevHolder.collapse()
                } else if (prevHolder is NoVipItemViewHolder && prevHolder != this) {
                    prevHolder.collapse()
                }
                llContainer!!.visibility = VISIBLE
                ibBottom!!.setBackgroundResource(DrawableIds.image_dalianmeng_shangjiantou)
                expandedHolder = this
                expandedId = modelId!!
            }
            model.setSpread(!model.isSpread()!!)
            refreshRedDot()
            listener?.let {
                it.onExpandChanged(model.isSpread()!!, index, itemView, model)
            }
        }

        /**
         * Hides llContainer and clears the spread flag. After notifying the listener it also sets
         * autoShow to 0, so later binds of this model take the collapse path instead of expanding
         * automatically.
         */
        fun collapse() {
            llContainer!!.visibility = GONE
            ibBottom!!.setBackgroundResource(DrawableIds.image_dalianmeng_xiajiantou)
            model.setSpread(false)
            listener?.let {
                it.onExpandChanged(model.isSpread()!!, index, itemView, model)
            }
            model.setAutoShow(0)
        }
    }
}
