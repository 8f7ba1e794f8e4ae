/*
 * Shows a RecyclerView list of league entries with one header row and one footer row around them,
 * and lets each entry row expand to show more content while the adapter tracks a single expanded
 * row. getItemViewType picks the row kind from the position and from leagueType,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the entry at
 * position minus one to ItemViewHolder or NoVipItemViewHolder. Both holder classes read and write
 * the adapter's shared expandedHolder, expandedId and expandedPosition fields, so a tap on one row
 * collapses the tracked row before the tapped row expands. Expand changes and button taps are
 * reported through ItemActionListener. setLeagueType must be called before the first layout,
 * because view-type selection and binding read leagueType.
 */
package com.ralrelio.xiaodupi.view.vip

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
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
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league.ResultBean
import org.xutils.common.util.DensityUtil
import unnamed.ClickGuard
import unnamed.GlobalUtils
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.R
import unnamed.R2
import unnamed.UrlUtils
import unnamed.AccountUtils

/**
 * dataList is read by index and never changed here, so a changed entry set needs
 * setExpandedPositionAndRefresh or another notify call to show.
 */
class VipListAdapter(private val dataList: List<Response_league.ResultBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holder last expanded through either holder class's expand(). It is cleared only by a
     * collapse() on a row whose model was spread, so collapsed rows that are rebound leave it in
     * place.
     */
    private var expandedHolder: RecyclerView.ViewHolder? = null
    /**
     * id of the model shown expanded, or -1 for none. onItemClick also compares it with the row's
     * model id to decide whether a tap should collapse the row.
     */
    private var expandedId = -1
    /**
     * Data index, not adapter position, of a row to expand when it is next bound, or -1 for none.
     * Any expand() resets it to -1, so it applies once.
     */
    private var expandedPosition = -1
    /**
     * Nullable, and every call goes through ?., so with no listener set, taps and expand changes
     * still update the views but nobody is told.
     */
    private var listener: ItemActionListener? = null
    /**
     * Read by getItemViewType and by both bind methods, so reaching those before setLeagueType
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var leagueType: String

    companion object {
        /**
         * Expandable row bound by ItemViewHolder.
         */
        const val ITEM_TYPE_NORMAL = 0x00
        const val ITEM_TYPE_HEADER = 0x01
        const val ITEM_TYPE_FOOTER = 0x02
        /**
         * Row for a league-type entry when leagueType is TYPE_NOT_VIP or TYPE_FREE_VIP, bound by
         * NoVipItemViewHolder.
         */
        const val ITEM_TYPE_NO_VIP_ITEM = 0x03
    }

    /**
     * An empty list shows nothing, not even the header or footer. Otherwise one header and one
     * footer are added, so 3 entries give 5 positions: 0 header, 1 to 3 entries, 4 footer.
     */
    override fun getItemCount(): Int {
        return if (dataList.isEmpty()) 0 else dataList.size + 2
    }

    override fun getItemViewType(position: Int): Int {

        // Positions from 1 to dataList.size map to dataList[position - 1]. Only the last position,
        // dataList.size + 1, is past that range.
        if (position == 0) {
            return ITEM_TYPE_HEADER
        }
        if (position > dataList.size) {
            return ITEM_TYPE_FOOTER
        }
        // Both conditions must hold for the no-VIP layout. A league-type entry under any other
        // leagueType, and any non-league entry, uses the normal layout.
        if (leagueType == Response_league.TYPE_NOT_VIP || leagueType == Response_league.TYPE_FREE_VIP) {
            if (dataList[position - 1].type == ResultBean.TYPE_LEAGUE) {
                return ITEM_TYPE_NO_VIP_ITEM
            }
        }
        return ITEM_TYPE_NORMAL
    }
    //位置 偏移1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {

        // The footer type matches none of these branches, so footer rows are not bound, just like
        // the header.
        if (getItemViewType(i) == ITEM_TYPE_HEADER) {
            // header has nothing to bind
        } else if (getItemViewType(i) == ITEM_TYPE_NORMAL) {
            // i - 1 is both the dataList index and the position stored in the holder. Example:
            // adapter position 3 binds dataList[2] with pos 2.
            val itemViewHolder = holder as ItemViewHolder
            itemViewHolder.bind(dataList[i - 1], i - 1)
        } else if (getItemViewType(i) == ITEM_TYPE_NO_VIP_ITEM) {
            val itemViewHolder = holder as NoVipItemViewHolder
            itemViewHolder.bind(dataList[i - 1], i - 1)
        }
    }

    /**
     * Each branch inflates with attachToRoot false, because RecyclerView attaches the returned
     * item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {

        when (i) {
            ITEM_TYPE_HEADER -> {
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.header_vip_zzxy, parent, false)

                return HeaderViewHolder(view)
            }
            ITEM_TYPE_NO_VIP_ITEM -> {
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.item_view_vip_novip_zzxy, parent, false)
                return NoVipItemViewHolder(view)
            }
            ITEM_TYPE_NORMAL -> {
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.item_view_vip_zzxy, parent, false)
                return ItemViewHolder(view)
            }
            else -> {
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.footer_vip_zzxy, parent, false)
                return FooterViewHolder(view)
            }
        }
    }

    /**
     * Replaces any earlier listener. Both holder classes read it when an event fires, not when
     * they are created.
     */
    fun setListener(listener: ItemActionListener) {
        this.listener = listener
    }

    fun setLeagueType(type: String) {
        leagueType = type
    }


    /**
     * 刷新数据源并展开
     */

    fun setExpandedPositionAndRefresh(position: Int = -1) {
        // notifyDataSetChanged only schedules a rebind for a later layout pass, so the fields
        // assigned after it are already set when bind runs. Pass a dataList index, because bind
        // compares it with i - 1. The default of -1 means no row is forced open.
        notifyDataSetChanged()
        expandedPosition = position
        // Clearing the id means that after the refresh no row counts as expanded by id alone. Only
        // isSpread, autoShow or the new expandedPosition can open one.
        expandedId = -1
    }


    /**
     * 联盟头部视图holder
     */

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * 联盟底部视图holder
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * 联盟子项按钮点击
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {


        //头像 和头像边框
        @BindView(R2.id.iv_avatar)
        lateinit var ivAvatar: DpRoundedImageView

        /**
         * Left empty by bind when the user has no border image, so a recycled row does not keep
         * the previous entry's border.
         */
        @BindView(R2.id.iv_avatar_border)
        lateinit var ivAvatarBorder: ImageView // 头像框

        // 用户名
        @BindView(R2.id.tv_username)
        lateinit var tvUsername: TextView

        @BindView(R2.id.tv_vip_date)
        lateinit var tvVipDate: TextView


        @BindView(R2.id.btn_get_award)
        lateinit var btnGetAward: SoundButton

        @BindView(R2.id.tv_title_qrcode)
        lateinit var tvTitleQrcode: TextView

        @BindView(R2.id.iv_qr_code)
        lateinit var ivQrCode: ImageView

        @BindView(R2.id.rl_qrcode_bg)
        lateinit var rlQrcodeBg: ConstraintLayout

        @BindView(R2.id.iv_qr_code_icon)
        lateinit var ivQRCodeIcon: ImageView

        @BindView(R2.id.btn_change_account)
        lateinit var btnChangeAccount: SoundButton

        @BindView(R2.id.cl_container)
        lateinit var clContainer: ConstraintLayout

        @BindView(R2.id.ib_bottom)
        lateinit var ibBottom: SoundButton

        @BindView(R2.id.iv_top)
        lateinit var ivTop: Button

        @BindView(R2.id.iv_red_dot_vip)
        lateinit var ivRedDotVip: ImageView

        @BindView(R2.id.iv_common_model)
        lateinit var ivCommonModel: ImageView


        @BindView(R2.id.iv_ad_first)
        lateinit var ivAdFirst: ImageView

        @BindView(R2.id.iv_qr_code_bg)
        lateinit var ivQrCodeBg: ImageView

        @BindView(R2.id.iv_qr_code_vip)
        lateinit var ivQrCodeVip: ImageView

        @BindView(R2.id.iv_qr_code_icon_vip)
        lateinit var ivQRCodeIconVip: ImageView

        @BindView(R2.id.cl_qrcode_container_vip)
        lateinit var clQrcodeContainerVip: ConstraintLayout

        @BindView(R2.id.cll_container)
        lateinit var cllContainer: LinearLayout

        @BindView(R2.id.tv_account_number)
        lateinit var accountNUmber: TextView

        @BindView(R2.id.iv_no_vip_sign)
        lateinit var ivNoVipSign: ImageView

        /**
         * Set by bind. expand, collapse and onItemClick read it, so they rely on bind having run
         * first.
         */
        private lateinit var model: ResultBean
        /**
         * Data index, not adapter position. It is passed to ItemActionListener.onExpandChanged.
         */
        private var position: Int = 0

        /**
         * ImageViews created by loadImages for images after the second. They are kept so the next
         * loadImages call can remove them from cllContainer.
         */
        private val adImageViews = mutableListOf<ImageView>()

        /**
         * Taps on the arrow, the title button and the expandable container all go through onClick
         * to onItemClick, so any of them toggles the row.
         */
        init {
            ButterKnife.bind(this, itemView)
            ibBottom.setOnClickListener(this)
            ivTop.setOnClickListener(this)
            clContainer.setOnClickListener(this)
            btnGetAward.setOnClickListener { onGetAwardClick() }
            btnChangeAccount.setOnClickListener { onChangeAccountClick() }
        }

        /**
         * Views are reset or set for every entry type because holders are recycled across entries.
         * Later steps in this method overwrite visibilities set inside the type branches, so the
         * final state comes from the last assignment to each view.
         */
        @SuppressLint("SetTextI18n")
        fun bind(data: ResultBean, pos: Int) {
            this.model = data
            position = pos
            // Any non-zero isNew shows the red dot. expand and collapse set isNew to 0, so the dot
            // stays off on later binds.
            ivRedDotVip.visibility = if (data.isNew == 0) View.GONE else View.VISIBLE
            ivTop.text = data.name
            // Hidden first, so that only the TYPE_CHANGE_BIND and TYPE_LEAGUE branches can show
            // these two views for this entry.
            accountNUmber.visibility = View.GONE
            ivNoVipSign.visibility = View.GONE
            when (data.type) {

                ResultBean.TYPE_LOGIN -> { //登录查看
                    ivCommonModel.visibility = View.GONE
                }
                ResultBean.TYPE_LEAGUE -> { // 联盟
                    ivCommonModel.visibility = View.GONE
                    // Shown only when vipInfo exists and isVip is 0. A null vipInfo gives null,
                    // which is not 0, so the sign stays hidden.
                    ivNoVipSign.visibility = View.VISIBLE.takeIf { data.vipInfo?.isVip == 0 } ?: View.GONE

                    if (null != data.vipInfo && null != data.vipInfo!!.expireDate) {
                        val vipInfoBean = data.vipInfo
                        tvVipDate.text = "会员：" + vipInfoBean!!.expireDateStr() + " 日到期"
                    }
                    //奖励
                    if (data.canReceiveAward == 1 && data.hasReceiveAward == 0) {
                        btnGetAward.setBackgroundResource(R.drawable.btn_huang_league)
                        btnGetAward.setSBText(R.string.notice_get)
                        btnGetAward.isEnabled = true
                    } else if (data.canReceiveAward == 0 && data.hasReceiveAward == 1) {
                        // Already received, so the button shows a gray background with the
                        // already-got text and ignores taps.
                        btnGetAward.setBackgroundResource(R.drawable.btn_hui_normal)
                        btnGetAward.setSBText(R.string.notice_already_get)
                        btnGetAward.isEnabled = false
                    } else {
                        // Any other award-flag pair lands here. The visibility is set again at 358
                        // from canReceiveAward alone, so for canReceiveAward 1 with
                        // hasReceiveAward 1 the button ends up visible, keeping whatever
                        // background and text it last had.
                        btnGetAward.visibility = View.GONE
                    }

                    when (leagueType) {
                        Response_league.TYPE_NOT_BIND -> {}
                        Response_league.TYPE_IS_VIP -> {}
                        Response_league.TYPE_NOT_VIP -> {// 非联盟会员
                            // Passing true hides the QR views, as setQrCodeVisible below shows.
                            // The call at 393 runs for every entry afterwards and sets the same
                            // views again from data.url.
                            setQrCodeVisible(true)

                            ivNoVipSign.visibility = View.VISIBLE
                        }
                    }
                }
                ResultBean.TYPE_CHANGE_BIND -> { // 切换手表账号
                    // rlQrcodeBg is decided again by the setQrCodeVisible call at 393, so this
                    // assignment holds only when data.url is non-empty.
                    rlQrcodeBg.visibility = View.VISIBLE
                    accountNUmber.visibility = View.VISIBLE
                    ivCommonModel.visibility = View.GONE
                    if (data.isAuth == 1) {
                        btnChangeAccount.setBackgroundResource(R.drawable.btn_common_gray)
                        btnChangeAccount.setSBText(itemView.context.getString(R.string.title_change_account_auth))
                        btnChangeAccount.isEnabled = false
                    } else {
                        btnChangeAccount.setBackgroundResource(R.drawable.btn_common_yellow)
                        btnChangeAccount.setSBText(itemView.context.getString(R.string.title_change_account))
                        btnChangeAccount.isEnabled = true
                    }
                    // Shows the account returned by AccountUtils for this item view's context, not
                    // a value from the entry.
                    val accountNum = AccountUtils.getCurrentAccount(itemView.context)
                    accountNUmber.text = "我的手表账号\n$accountNum"

                }
                ResultBean.TYPE_OTHER -> { // 其他
                    ivCommonModel.visibility = View.VISIBLE
                    if (data.image != null) {
                        ImageLoader.with(itemView.context).load(data.image).into(ivCommonModel)
                    }

                    // The banner's aspect ratio is read from the width and height query parameters
                    // of the image URL. When either is missing or empty, the 1:1 default stays.
                    val widthStr = UrlUtils.getQueryParameter(data.image, "width")
                    val heightStr = UrlUtils.getQueryParameter(data.image, "height")
                    Logger.log("setAdImage:" + data + ".image!!" + " width: " + widthStr + " height: " + heightStr)
                    var widthHeightRate = 1f // 正方形 1：1
                    if (widthStr != null && heightStr != null && widthStr.isNotEmpty() && heightStr.isNotEmpty()) {
                        try {
                            // Example: width=600 and height=300 give 2.0, so the view height is
                            // half of adWidth. A non-integer value such as 600.5 throws inside
                            // toInt and leaves the ratio at 1. A height of 0 gives an infinite
                            // ratio and a height of 0 rather than an exception.
                            widthHeightRate = widthStr.toInt().toFloat() / heightStr.toInt()
                        } catch (e: Exception) {
                        }
                    } else {
                        Logger.log("该漫画没有宽高，显示正方形")
                    }
                    // The target width is the screen width from GlobalUtils minus
                    // DensityUtil.dip2px(30f). Only the height is changed, so the layout keeps its
                    // own width.
                    val screenWidth = GlobalUtils.getScreenSize(itemView.context).x
                    val adWidth = screenWidth - DensityUtil.dip2px(30f)
                    val lp = ivCommonModel.layoutParams
                    // Example: a screen 720 px wide with dip2px(30f) = 60 px gives adWidth 660. A
                    // ratio of 2.0 then sets the height to 330, and a ratio of 0.5 sets it to
                    // 1320.
                    lp.height = (adWidth / widthHeightRate).toInt()
                    ivCommonModel.layoutParams = lp
                }
                ResultBean.TYPE_OCCUPATION -> { // 超级职业课程卡
                    if(data.vipOccupationVoucher > 0) {
                        // The first four characters, "icon", only hold the place of the image span
                        // set below. Changing that prefix would need the span range at 336 to
                        // change with it.
                        val tips = SpannableString("icon超级职业课程卡：${data.vipOccupationVoucher}个")
                        var drawable = itemView.context.resources.getDrawable(R.drawable.img_chaojizhiye)
                        // Bounds must be set before the drawable goes into ImageSpan, or it has no
                        // size to draw at. Width and height come from unnamed.DensityUtil.dp2px.
                        drawable.setBounds(0,0, unnamed.DensityUtil.dp2px(38f),unnamed.DensityUtil.dp2px(31f))
                        val imageSpan = ImageSpan(drawable)
                        // Covers characters 0 to 4, exactly the "icon" prefix, so the drawable
                        // replaces that text and the voucher count follows it.
                        tips.setSpan(imageSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        tvVipDate.text = tips
                    }else{
                        tvVipDate.text = "还没有超级职业课程卡哦"
                    }
                }

            }

            // Only VIP entries (isVip 1) and occupation entries show this line. Text set by other
            // branches stays hidden otherwise.
            tvVipDate.visibility = View.VISIBLE.takeIf{data.vipInfo?.isVip == 1 || data.type == ResultBean.TYPE_OCCUPATION}?: View.GONE
            Logger.log("tvVipDate.visibility: ${tvVipDate.visibility == View.VISIBLE}")

            // A null text gives null != false, which is true, and an empty text gives true, so
            // both hide the title. Only a non-empty text shows it.
            tvTitleQrcode.visibility = View.GONE.takeIf { data.text?.isEmpty() != false } ?: View.VISIBLE
            if (!data.text.isNullOrEmpty()) {
                tvTitleQrcode.text = data.text
            }
            // eduIntroduceInfo wins over data.text and forces the title visible. That includes an
            // empty or null eduIntroduceInfo text.
            if (null != data.eduIntroduceInfo) {
                tvTitleQrcode.text = data.eduIntroduceInfo!!.text
                tvTitleQrcode.visibility = View.VISIBLE
            }


            // Final visibility for the award button for every entry type. It overrides the league
            // branch: 0 or below hides it, and 1 or above shows it.
            btnGetAward.visibility = View.GONE.takeIf { data.canReceiveAward < 1 } ?: View.VISIBLE
            btnChangeAccount.visibility = View.GONE.takeIf { data.type != ResultBean.TYPE_CHANGE_BIND } ?: View.VISIBLE
            // Shown only when the entry has at least one image. loadImages fills this container
            // below.
            cllContainer.visibility = View.GONE.takeIf { null == data.images || data.images!!.isEmpty() } ?: View.VISIBLE

            // True when userInfo is null, its image is null, or its image is empty. In those cases
            // both avatar views are hidden.
            val showDefaultHeader = null == data.userInfo?.image || data.userInfo?.image?.isEmpty()?:true
            setAvatarVisible(!showDefaultHeader)
            tvUsername.visibility = View.GONE.takeIf { TextUtils.isEmpty(data.userInfo?.nickname) } ?: View.VISIBLE
            // The avatar is still loaded when the image is null or empty, so the placeholder fills
            // a view that setAvatarVisible may already have hidden.
            if (data.userInfo != null) {
                //头像
                ImageLoader.with(itemView.context).load(data.userInfo?.image)
                        .placeholder(R.drawable.image_touxiangzhanweitu)
                        .into(ivAvatar)

                //头像框
                if (!TextUtils.isEmpty(data.userInfo?.avatarBorder)) {

                    ImageLoader.with(itemView.context).load(data.userInfo?.avatarBorder)
                            .into(ivAvatarBorder)

                } else {
                    ivAvatarBorder.setImageDrawable(null)
                }
                // A user whose nickname is empty gets a fallback name. tvUsername stays hidden
                // anyway, by the rule at 364.
                var nickName = data.userInfo?.nickname
                if (TextUtils.isEmpty(data.userInfo?.nickname)) {
                    nickName = "未命名"
                }

                tvUsername.text = nickName
            } else {

                tvUsername.text = "未登录"
            }

            // Must run before the QR bitmap step, because loadImages clears ivQrCodeBg.
            loadImages(data.images)

            // An empty or missing url passes true and hides the QR views. A url of any length
            // shows them. This call decides the final state of the three QR views for every entry
            // type.
            setQrCodeVisible(data.url == null || data.url?.isEmpty()?:true)

            if (data.qrCode != null) {
                // Without images the bitmap goes to the plain QR view. With images it goes to the
                // VIP QR view. A null qrCode leaves both views as they were.
                if (data.images == null || data.images!!.isEmpty()) {
                    ivQrCode.setImageBitmap(data.qrCode)
                } else {
                    ivQrCodeVip.setImageBitmap(data.qrCode)
                }
            }

            //以上是填充数据，以下是处理数据

            if (data.autoShow == 1 || pos == expandedPosition) {
                // Runs when autoShow is 1 or pos equals expandedPosition. expand() does not clear
                // autoShow, so the row reopens on every rebind until collapse() sets autoShow to
                // 0.
                expand()
            } else {
                collapse()
            }

        }

        /**
         * The flag hides: true sets all three views to GONE, and false sets all three to VISIBLE.
         */
        private fun setQrCodeVisible(isVisible: Boolean) {
            rlQrcodeBg.visibility = View.GONE.takeIf { isVisible }?: View.VISIBLE
            ivQrCode.visibility = View.GONE.takeIf { isVisible }?: View.VISIBLE

            clQrcodeContainerVip.visibility = View.VISIBLE.takeIf { !isVisible }?:View.GONE
        }

        fun onGetAwardClick() {
            listener?.onGetAwardClick()
        }

        /**
         * Marks this holder and model as the tracked expanded row. It also uses up
         * expandedPosition by resetting it to -1.
         */
        fun expand() {
            val oldSpread = model.isSpread
            clContainer.visibility = View.VISIBLE
            ibBottom.setBackgroundResource(R.drawable.image_dalianmeng_shangjiantou)
            expandedHolder = this
            expandedId = model.id
            model.isSpread = true
            model.isNew = 0
            expandedPosition = -1
            // The listener hears only about a change from collapsed to expanded. Rebinding a row
            // that is already spread updates its views silently.
            if (!oldSpread) {
                ivRedDotVip.visibility = View.GONE
                listener?.onExpandChanged(true, position, itemView, model)
            }
        }

        /**
         * Called on every bind of a row that is not auto-shown. Clearing autoShow here stops later
         * binds from reopening the row.
         */
        fun collapse() {
            val oldSpread = model.isSpread
            clContainer.visibility = View.GONE
            ibBottom.setBackgroundResource(R.drawable.image_dalianmeng_xiajiantou)
            model.isSpread = false
            model.isNew = 0
            model.autoShow = 0
            // The tracker is cleared only when this model was spread. Collapsing rows that were
            // never open during binding leaves another row's expanded state intact.
            if (oldSpread) {
                ivRedDotVip.visibility = View.GONE
                expandedHolder = null
                expandedId = -1
                listener?.onExpandChanged(false, position, itemView, model)
            }
        }

        override fun onClick(view: View) {
            onItemClick()
        }

        fun onChangeAccountClick() {
            // The listener is called only when ClickGuard.isFastClick() returns false, so repeated
            // quick taps reach it at most once per accepted tap.
            if (!ClickGuard.isFastClick()) {
                listener?.onChangeAccountClick()
            }

        }
        /**
         * Avatar and border are shown or hidden together.
         */
        fun setAvatarVisible(isVisible: Boolean) {
            ivAvatar.visibility = View.VISIBLE.takeIf { isVisible }?:View.GONE
            ivAvatarBorder.visibility = View.VISIBLE.takeIf { isVisible }?:View.GONE
        }


        /**
         * A tap closes the row if it is open, or opens it after closing the row tracked as
         * expanded. Both paths report through collapse and expand, which send the listener only
         * real changes.
         */
        fun onItemClick() {
            if (model.isSpread || model.id == expandedId) {

                // With nothing tracked, a spread row skips this block and reaches expand() at 500.
                // Its oldSpread is then true, so the listener is not called.
                if (expandedHolder != null) {
                    clContainer.visibility = View.GONE
                    ibBottom.setBackgroundResource(R.drawable.image_dalianmeng_xiajiantou)
                    if (expandedHolder != null) {
                        // The tracked holder may be this same holder. Its collapse() then reports
                        // the change and clears the tracker, so the collapse() at 484 sees
                        // isSpread false and sends nothing more.
                        if (expandedHolder is NoVipItemViewHolder) {
                            (expandedHolder as NoVipItemViewHolder).collapse()
                        }
                        if (expandedHolder is ItemViewHolder) {
                            (expandedHolder as ItemViewHolder).collapse()
                        }
                    }
                    collapse()
                    return
                }
            }

            // Collapses the previously expanded row, of either holder type, before this one opens,
            // so only one row is tracked at a time.
            if (expandedHolder != null) {

                if (expandedHolder is NoVipItemViewHolder) {
                    (expandedHolder as NoVipItemViewHolder).collapse()
                }

                if (expandedHolder is ItemViewHolder) {
                    (expandedHolder as ItemViewHolder).collapse()
                }
            }

            expand()
        }

        /**
         * Index 0 goes to ivAdFirst and index 1 to ivQrCodeBg. Every later image gets a new
         * ImageView appended to cllContainer.
         */
        fun loadImages(imageList: List<String>?) {
            for (imageView in adImageViews) {
                // Removes only views still inside cllContainer. indexOfChild returns -1 for a view
                // that is no longer a child.
                val position = cllContainer.indexOfChild(imageView)
                if (position >= 0) {
                    cllContainer.removeView(imageView)
                }
            }
            adImageViews.clear()
            // Cleared so that an entry with fewer than two images does not show the previous
            // entry's second image.
            ivQrCodeBg.setImageDrawable(null)
            // With no images nothing more is loaded, and any dynamic views have already been
            // removed above.
            if (null == imageList || imageList.isEmpty()) {
                return
            }
            var index = 0
            for (imagePath in imageList) {



                val widthStr = UrlUtils.getQueryParameter(imagePath, "width")
                val heightStr = UrlUtils.getQueryParameter(imagePath, "height")
                Logger.log("setAdImage:" + imagePath + " width: " + widthStr + " height: " + heightStr)
                var widthHeightRate = 1f // 正方形 1：1
                // Unlike the other ratio parsers in this file, this one uses toFloat, so width=1.5
                // and height=1 give 1.5. Unparsable text leaves the 1:1 default.
                if (widthStr != null && heightStr != null && widthStr.isNotEmpty() && heightStr.isNotEmpty()) {
                    try {
                        widthHeightRate = widthStr.toFloat() / heightStr.toFloat()
                    } catch (e: Exception) {
                    }
                } else {
                    Logger.log("该漫画没有宽高，显示正方形")
                }

                val screenWidth = 280f
                val adWidth = DensityUtil.dip2px(screenWidth)
                when (index) {
                    0 -> {
                        // The width is the dp2px(320f) result minus DensityUtil.dip2px(20f) and
                        // dip2px(30f). Example: if these are 640, 40 and 60 px, adWidth is 540,
                        // and a ratio of 1.5 gives a height of 360.
                        val adWidth = unnamed.DensityUtil.dp2px(320f) - DensityUtil.dip2px(20f) - DensityUtil.dip2px(30f)
                        val layoutParams = ivAdFirst.layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = adWidth
                        layoutParams.height = (adWidth / widthHeightRate).toInt()
                        ivAdFirst.layoutParams = layoutParams
                        ivAdFirst.visibility = View.VISIBLE
                        val bytesRequest = ImageLoader.with(itemView.context).load(imageList[0])

                        bytesRequest.into(ivAdFirst)
                    }
                    1 -> {
                        val adWidth = unnamed.DensityUtil.dp2px(320f) - DensityUtil.dip2px(20f) - DensityUtil.dip2px(30f)
                        // The cast needs ivQrCodeBg to sit inside a ConstraintLayout in the item
                        // layout, or this throws ClassCastException.
                        val qrLp = ivQrCodeBg.layoutParams as ConstraintLayout.LayoutParams
                        qrLp.width = adWidth
                        qrLp.height = (adWidth / widthHeightRate).toInt()
                        ivQrCodeBg.layoutParams = qrLp
                        ivQrCodeBg.visibility = View.VISIBLE
                        val bytesRequest = ImageLoader.with(itemView.context).load(imageList[1])
                        bytesRequest.into(ivQrCodeBg)
                    }
                    else -> {
                        // Images from index 2 on map to adImageViews[index - 2]. The list is
                        // emptied at the start of this method, so each one gets a new view here.
                        val childIndex = index - 2
                        var imageView: ImageView? = null
                        if (adImageViews.size > childIndex) {
                            imageView = adImageViews[childIndex]
                        } else {
                            val adWidth = unnamed.DensityUtil.dp2px(320f) - DensityUtil.dip2px(20f) - DensityUtil.dip2px(30f)
                            // The size is set once, when the view is created, from this image's
                            // own ratio, and the view is centered horizontally in cllContainer.
                            val lp = LinearLayout.LayoutParams(adWidth, (adWidth / widthHeightRate).toInt())
                            lp.gravity = Gravity.CENTER_HORIZONTAL
                            imageView = ImageView(itemView.context)
                            adImageViews.add(imageView)
                            cllContainer.addView(imageView, lp)
                        }
                        val bytesRequest = ImageLoader.with(itemView.context).load(imageList[index])
                        bytesRequest.into(imageView!!)
                    }
                }
                index++

            }
        }
    }

    /**
     * Row for league entries when the user is not a member or only a free member. It has its own
     * layout, shows no avatar or username, and shares the adapter's single expanded-row tracking
     * with ItemViewHolder.
     */
    inner class NoVipItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R2.id.iv_avatar)
        lateinit var ivAvatar: DpRoundedImageView

        @BindView(R2.id.tv_username)
        lateinit var tvUsername: TextView

        @BindView(R2.id.tv_vip_date)
        lateinit var tvVipDate: TextView


        @BindView(R2.id.btn_get_award)
        lateinit var btnGetAward: SoundButton

        @BindView(R2.id.iv_ad_first)
        lateinit var ivAdFirst: ImageView

        @BindView(R2.id.iv_qr_code_bg)
        lateinit var ivQrCodeBg: ImageView

        @BindView(R2.id.iv_qr_code)
        lateinit var ivQrCode: ImageView

        @BindView(R2.id.ll_container)
        lateinit var llContainer: LinearLayout

        @BindView(R2.id.ib_bottom)
        lateinit var ibBottom: SoundButton

        @BindView(R2.id.iv_top)
        lateinit var ivTop: Button

        @BindView(R2.id.iv_red_dot_vip)
        lateinit var ivRedDotVip: ImageView

        @BindView(R2.id.iv_avatar_border)
        lateinit var ivAvatarBorder: ImageView // 头像框
        @BindView(R2.id.iv_no_vip_sign)
        lateinit var ivNoVipSign: ImageView

        private lateinit var model: ResultBean
        private var position: Int = 0
        /**
         * Dynamic ImageViews added to llContainer for images after the second, removed again on
         * each loadImages call.
         */
        private val adImageViews = mutableListOf<ImageView>()

        /**
         * Arrow, title and container taps all toggle the row through onItemClick.
         */
        init {
            ButterKnife.bind(this, itemView)
            ibBottom.setOnClickListener { onItemClick() }
            ivTop.setOnClickListener { onItemClick() }
            llContainer.setOnClickListener { onItemClick() }
            // The award button goes through onChangeAccountClick, which calls the listener's
            // onGetAwardClick, and it has no fast-click check.
            btnGetAward.setOnClickListener { onChangeAccountClick() }
        }

        fun onChangeAccountClick() {
            listener?.onGetAwardClick()
        }

        /**
         * Has the same tracking effects as ItemViewHolder.expand. The qualified this stores this
         * NoVipItemViewHolder as the tracked holder.
         */
        fun expand() {
            val oldSpread = model.isSpread
            llContainer.visibility = View.VISIBLE
            ibBottom.setBackgroundResource(R.drawable.image_dalianmeng_shangjiantou)
            expandedHolder = this@NoVipItemViewHolder
            expandedId = model.id
            model.isSpread = true
            model.isNew = 0
            expandedPosition = -1
            // Notifies only on a change from collapsed to expanded.
            if (!oldSpread) {
                ivRedDotVip.visibility = View.GONE
                listener?.onExpandChanged(true, position, itemView, model)
            }
        }

        fun collapse() {
            val oldSpread = model.isSpread
            llContainer.visibility = View.GONE
            ibBottom.setBackgroundResource(R.drawable.image_dalianmeng_xiajiantou)
            model.isNew = 0
            model.autoShow = 0
            model.isSpread = false
            // The shared tracker is cleared only if this model was spread, so binding other
            // collapsed rows does not wipe it.
            if (oldSpread) {
                ivRedDotVip.visibility = View.GONE
                expandedHolder = null
                expandedId = -1
                listener?.onExpandChanged(false, position, itemView, model)
            }
        }

        /**
         * The membership date shows only for TYPE_FREE_VIP with an expiry date. The award button
         * shows only when the award can be claimed and has not been claimed. The avatar and
         * username are always hidden.
         */
        @SuppressLint("SetTextI18n")
        fun bind(data: ResultBean, pos: Int) {
            this.model = data
            position = pos
            if (leagueType == Response_league.TYPE_FREE_VIP) {
                if (null != data.vipInfo && null != data.vipInfo!!.expireDate) {
                    tvVipDate.text = "会员：" + data.vipInfo!!.expireDateStr() + " 日到期"
                    tvVipDate.visibility = View.VISIBLE
                } else {
                    tvVipDate.visibility = View.GONE
                }
            } else {
                tvVipDate.visibility = View.GONE
            }
            // Unlike ItemViewHolder, the already-received state is not shown. Every case except
            // can-receive-and-not-received hides the button.
            if (data.canReceiveAward == 1 && data.hasReceiveAward == 0) {
                btnGetAward.visibility = View.VISIBLE
                btnGetAward.setBackgroundResource(R.drawable.btn_huang_league)
                btnGetAward.setSBText(R.string.notice_get)
                btnGetAward.isEnabled = true
            } else {
                btnGetAward.visibility = View.GONE
            }
            ivRedDotVip.visibility = if (data.isNew == 0) View.GONE else View.VISIBLE

            // null images gives null and then true, and an empty list gives true, so both hide the
            // container. Only a non-empty list shows it.
            llContainer.visibility = View.GONE.takeIf { data.images?.isEmpty()?:true } ?: View.VISIBLE

            ivTop.text = data.name


            // Runs before the QR bitmap is set, because loadImages clears ivQrCodeBg.
            loadImages(data.images)

            // This layout has one QR view, so the bitmap goes there whether or not the entry has
            // images. A null qrCode leaves it unchanged.
            if (data.qrCode != null) {
                ivQrCode.setImageBitmap(data.qrCode)
            }
            // Same rule as ItemViewHolder: autoShow or a matching pending expandedPosition opens
            // the row, and expandedPosition is then used up.
            if (data.autoShow == 1 || pos == expandedPosition) {
                expand()
            } else {
                collapse()
            }
            // Set after expand or collapse, and shown only when vipInfo exists with isVip 0.
            ivNoVipSign.visibility = View.VISIBLE.takeIf { data.vipInfo?.isVip == 0 } ?: View.GONE

            // Hidden on every bind, whatever userInfo holds.
            tvUsername.visibility = View.GONE
            ivAvatar.visibility = View.GONE
            ivAvatarBorder.visibility = View.GONE
        }

        fun onItemClick() {
            // Its own row collapses, and a different tracked holder is collapsed as well.
            if (model.isSpread || model.id == expandedId) {
                // When a spread row has no tracked holder, it skips to expand(), which does not
                // notify again because isSpread is already true.
                if (expandedHolder != null) {
                    llContainer.visibility = View.GONE
                    ibBottom.setBackgroundResource(R.drawable.image_dalianmeng_xiajiantou)
                    if (expandedHolder != null) {
                        // The != this checks keep this holder's collapse() from running twice. Its
                        // own collapse() at 727 does the reporting.
                        if (expandedHolder != this && expandedHolder is NoVipItemViewHolder) {
                            (expandedHolder as NoVipItemViewHolder).collapse()
                        }
                        if (expandedHolder != this && expandedHolder is ItemViewHolder) {
                            (expandedHolder as ItemViewHolder).collapse()
                        }
                    }
                    collapse()
                    return
                }
            }

            // Closes a different expanded row, of either holder type, before this one expands.
            if (expandedHolder != null) {

                if (expandedHolder != this && expandedHolder is NoVipItemViewHolder) {
                    (expandedHolder as NoVipItemViewHolder).collapse()
                }

                if (expandedHolder != this && expandedHolder is ItemViewHolder) {
                    (expandedHolder as ItemViewHolder).collapse()
                }
            }
            expand()
        }

        /**
         * Index 0 fills ivAdFirst and index 1 fills ivQrCodeBg. Later images get new ImageViews
         * appended to llContainer.
         */
        fun loadImages(imageList: List<String>?) {
            // removeView on a view that is not a child of llContainer leaves the container
            // unchanged.
            for (imageView in adImageViews) {
                llContainer.removeView(imageView)
            }
            // Emptied so that the next call removes only the views added by this call.
            adImageViews.clear()
            ivQrCodeBg.setImageDrawable(null)

            if (null == imageList || imageList.isEmpty()) {
                return
            }

            var index = 0
            for (imagePath in imageList) {
                val widthStr = UrlUtils.getQueryParameter(imagePath, "width")
                val heightStr = UrlUtils.getQueryParameter(imagePath, "height")
                Logger.log("setAdImage:" + imagePath + " width: " + widthStr + " height: " + heightStr)
                var widthHeightRate = 1f // 正方形 1：1
                // Both query values must be present and non-empty. Otherwise the image keeps the
                // 1:1 ratio.
                if (widthStr != null && heightStr != null && widthStr.isNotEmpty() && heightStr.isNotEmpty()) {
                    try {
                        // Parsed with toInt, so width=600 and height=400 give 1.5, while a decimal
                        // value such as 1.5 throws and leaves the square default.
                        widthHeightRate = widthStr.toInt().toFloat() / heightStr.toInt()
                    } catch (e: Exception) {
                    }
                } else {
                    Logger.log("该漫画没有宽高，显示正方形")
                }


                when (index) {
                    0 -> {
                        // Example: with the three conversions giving 640, 40 and 60 px, adWidth is
                        // 540. A 600×400 image gives a ratio of 1.5 and a height of 360.
                        val adWidth = unnamed.DensityUtil.dp2px(320f) - DensityUtil.dip2px(20f) - DensityUtil.dip2px(30f)
                        val layoutParams = ivAdFirst.layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = adWidth
                        layoutParams.height = (adWidth / widthHeightRate).toInt()
                        ivAdFirst.layoutParams = layoutParams
                        ivAdFirst.visibility = View.VISIBLE
                        val bytesRequest = ImageLoader.with(itemView.context).load(imageList[0])
                        bytesRequest.into(ivAdFirst)
                    }
                    1 -> {
                        val adWidth = unnamed.DensityUtil.dp2px(320f) - DensityUtil.dip2px(20f) - DensityUtil.dip2px(30f)
                        val qrLp = ivQrCodeBg.layoutParams as ConstraintLayout.LayoutParams
                        qrLp.width = adWidth
                        qrLp.height = (adWidth / widthHeightRate).toInt()
                        ivQrCodeBg.layoutParams = qrLp
                        ivQrCodeBg.visibility = View.VISIBLE
                        val bytesRequest = ImageLoader.with(itemView.context).load(imageList[1])

                        bytesRequest.into(ivQrCodeBg)
                    }
                    else -> {
                        // Each image from index 2 on gets a new ImageView, because adImageViews
                        // was emptied at the top of this method.
                        val childIndex = index - 2
                        var imageView: ImageView? = null
                        if (adImageViews.size > childIndex) {
                            imageView = adImageViews[childIndex]
                        } else {
                            val adWidth = unnamed.DensityUtil.dp2px(320f) - DensityUtil.dip2px(20f) - DensityUtil.dip2px(30f)
                            val lp = LinearLayout.LayoutParams(adWidth, (adWidth / widthHeightRate).toInt())
                            lp.gravity = Gravity.CENTER_HORIZONTAL
                            imageView = ImageView(itemView.context)
                            adImageViews.add(imageView)
                            llContainer.addView(imageView, lp)
                        }
                        val bytesRequest = ImageLoader.with(itemView.context).load(imageList[index])
                        bytesRequest.into(imageView!!)
                    }
                }
                index++

            }
        }
    }

    /**
     * Callback interface implemented outside this adapter. Both holder types call it, with
     * position as the dataList index.
     */
    interface ItemActionListener {
        /**
         * Called only when a row actually changes between collapsed and expanded, with the row's
         * item view and model. Rebinds that keep the state do not call it.
         */
        fun onExpandChanged(isExpand: Boolean, position:Int, view: View, data: ResultBean)
        fun onGetAwardClick()
        fun onChangeAccountClick()

    }
}
