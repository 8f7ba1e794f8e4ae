/*
 * Binds a mixed list of ZZFriend entries. Each entry's own type field chooses one of four
 * registered layouts: a section, a member row, a type label or a description line. convert
 * dispatches by that type. Member rows go through bindFamilyItem, which first calls bindPattern
 * for the decorative images and then sets the rank sign, avatar, name style, red dot, description,
 * level and vip list. bindFooter works separately: the caller passes in an already inflated footer
 * and it fills a QR code and full-width images from a FillSchoolInfo.
 */
package com.ralrelio.xiaodupi.view.friend

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.LevelInfoView
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.common_watch.view.UserNameView
import com.ralrelio.common_watch.view.UserVipListView
import com.ralrelio.xiaodupi.model.friend.FillSchoolInfo
import com.ralrelio.xiaodupi.model.friend.ZZFriend
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView
import unnamed.AppColorRes
import unnamed.DensityUtil
import unnamed.DrawableIds
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.Md5Utils
import unnamed.ScreenUtils
import unnamed.TabletUtils
import unnamed.ViewIds2

/**
 * The base adapter is built with null, and dataList is only handed over through setNewData in
 * init.
 */
class FamilyListAdapter(dataList: MutableList<ZZFriend>) :
    BaseDelegateMultiAdapter<ZZFriend, BaseViewHolder>(null), LoadMoreModule {

    /**
     * The item type comes straight from the data. Each ZZFriend's type must therefore match one of
     * the constants registered in init to have a layout.
     */
    class FamilyItemTypeDelegate : BaseMultiTypeDelegate<ZZFriend>() {
        override fun getItemType(data: List<ZZFriend>, position: Int): Int {
            return data[position].type
        }
    }

    companion object {
        const val TYPE_SECTION = 0
        const val TYPE_ITEM_VIEW = 2
        const val TYPE_ITEM_TYPE = 3
        const val TYPE_ITEM_DESC = 4
    }

    /**
     * The delegate and its layouts are registered before setNewData, so the data arrives after
     * every type has a layout.
     */
    init {
        setMultiTypeDelegate(FamilyItemTypeDelegate())
        getMultiTypeDelegate()!!.addItemType(TYPE_SECTION, LayoutIds.section_family)
            .addItemType(TYPE_ITEM_VIEW, LayoutIds.item_view_family)
            .addItemType(TYPE_ITEM_TYPE, LayoutIds.item_type_family)
            .addItemType(TYPE_ITEM_DESC, LayoutIds.item_family_list_text)

        setNewData(dataList)
    }

    /**
     * All four footer parts are first set to GONE, so a reused footer keeps nothing from an
     * earlier call; then only the parts with data are shown. When bottomInfo is null, only the
     * text can appear.
     */
    fun bindFooter(footer: View, bottomInfo: FillSchoolInfo?, bottomText: String?) {
        val tvBottomText = footer.findViewById<TextView>(ViewIds2.tv_bottom_text)
        val qcvQrCode = footer.findViewById<QrCodeView>(ViewIds2.qcvQrCode)
        val llMoreImages = footer.findViewById<LinearLayout>(ViewIds2.ll_more_image)
        val ivFirst = footer.findViewById<ImageView>(ViewIds2.iv_ad_first)
        ivFirst.visibility = View.GONE
        qcvQrCode.visibility = View.GONE
        tvBottomText.visibility = View.GONE
        llMoreImages.visibility = View.GONE
        if (bottomInfo != null) {
            ivFirst.visibility = View.VISIBLE
            if (!bottomInfo.url.isNullOrEmpty()) {
                qcvQrCode.visibility = View.VISIBLE
            } else {
                qcvQrCode.visibility = View.GONE
            }
            if (!bottomInfo.images.isNullOrEmpty()) {
                llMoreImages.visibility = View.VISIBLE
            } else {
                llMoreImages.visibility = View.GONE
            }
            // The QR content is set only for a non-empty url.
            if (!bottomInfo.url.isNullOrEmpty()) {
                qcvQrCode.setContent(bottomInfo.url)
            }
            val images = bottomInfo.images
            if (!images.isNullOrEmpty()) {
                ivFirst.visibility = View.VISIBLE
                // The first image is the lead image, sized to the screen width with height equal
                // to width divided by the aspect ratio. For example, a width of 1080 with a ratio
                // of 1.5 gives a height of 720.
                val imagePath = images.first()
                val imageRatio = Md5Utils.getAspectRatio(imagePath)
                val itemImageViewWidth = ScreenUtils.getScreenWidth(context)
                val params =
                    ivFirst.layoutParams as ConstraintLayout.LayoutParams
                params.width = itemImageViewWidth
                params.height = (itemImageViewWidth / imageRatio).toInt()
                ivFirst.layoutParams = params
                ImageLoader.with(context).load(imagePath).into(ivFirst)
                // Clears the extra images so repeated calls do not pile up views.
                llMoreImages.removeAllViews()
                var isFirstFlag = true
                // Every url equal to the lead image is skipped, including duplicates of it. The
                // next image becomes the QR code background, and each one after that is added as a
                // FIT_XY view sized like the lead. For example, images [a, b, c, d] give lead a,
                // background b, and extra views c and d.
                for (url in images) {
                    if (url == imagePath) {
                        continue
                    }
                    val imageRatio = Md5Utils.getAspectRatio(url)
                    if (isFirstFlag) {
                        qcvQrCode.setBackground(url)
                        isFirstFlag = false
                    } else {
                        val imageView = ImageView(context)
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                        llMoreImages.addView(
                            imageView,
                            LinearLayout.LayoutParams(
                                itemImageViewWidth,
                                (itemImageViewWidth / imageRatio).toInt()
                            )
                        )
                        ImageLoader.with(context).load(url).into(imageView)
                    }
                }
            } else {
                ivFirst.visibility = View.GONE
            }
        }
        // The text shows whenever it is non-null, including an empty string.
        if (bottomText != null) {
            tvBottomText.visibility = View.VISIBLE
            tvBottomText.text = bottomText
        }
    }

    override fun convert(helper: BaseViewHolder, data: ZZFriend) {
        data?.let {
            when (helper.itemViewType) {
                TYPE_ITEM_VIEW -> {
                    bindFamilyItem(helper, it)
                }
                TYPE_ITEM_TYPE -> {
                    // The highlight runs from the first "(" to the end of the tag, so "Class (A)"
                    // is colored from index 6 to 9. A tag with no "(" stays plain.
                    val collegeNameStart = data.tag.indexOf("(")
                    val collegeNameEnd = data.tag.indexOf(")")
                    val spannableString = SpannableString(data.tag)
                    val colorSpan = ForegroundColorSpan(Color.parseColor("#C7653B"))
                    if (collegeNameStart >= 0) spannableString.setSpan(colorSpan, collegeNameStart, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    helper.setText(ViewIds2.tvType, spannableString)
                }
                TYPE_ITEM_DESC -> {
                    // Section rows have no branch here, so they show their layout as inflated.
                    helper.setText(ViewIds2.tvMessage, it.descriptionText)
                }
            }
        }
    }

    fun bindFamilyItem(holder: BaseViewHolder, data: ZZFriend) {
        bindPattern(holder, data)

        // Ranks "1" to "3" show a rank image and hide the arrow; any other value hides the sign
        // and shows the arrow. Each branch sets both views because holders are recycled.
        when (data.rank) {
            "1" -> holder.setImageResource(
                ViewIds2.iv_right_sign,
                DrawableIds.img_jiazu_paiming1
            ).setVisible(ViewIds2.iv_right_sign, true).setVisible(ViewIds2.iv_right_arrow, false)
            "2" -> holder.setImageResource(
                ViewIds2.iv_right_sign,
                DrawableIds.img_jiazu_paiming2
            ).setVisible(ViewIds2.iv_right_sign, true).setVisible(ViewIds2.iv_right_arrow, false)
            "3" -> holder.setImageResource(
                ViewIds2.iv_right_sign,
                DrawableIds.img_jiazu_paiming3
            ).setVisible(ViewIds2.iv_right_sign, true).setVisible(ViewIds2.iv_right_arrow, false)
            else -> holder.setVisible(ViewIds2.iv_right_sign, false)
                .setVisible(ViewIds2.iv_right_arrow, true)
        }

        holder.getView<ZZXYAvatarView>(ViewIds2.zav_avatar).bindUser(
            data,
            true
        )
        val userNameView = holder.getView<UserNameView>(ViewIds2.userNameView)
        // Only a star user whose nickname has six or more characters gets the smaller sizes, 25f
        // for the name and 35f for the icon; everyone else gets 28f and 40f.
        val shouldShowSmall =
            data.isStar && data.nickname.length >= 6
        userNameView.setUserNameWithIcon(
            data.nickname,
            data.isStar
        )
        userNameView.setNameSize(if (shouldShowSmall) 25f else 28f)
        userNameView.setIconSize(if (shouldShowSmall) 35f else 40f)
        userNameView.setNameColor(
            ContextCompat.getColor(
                context,
                if (data.isVip == 1) AppColorRes.vip_name else AppColorRes.normal_name
            )
        )
        // The red dot hides when hasRed is 0, and the description hides when it is null or empty.
        holder.setGone(
            ViewIds2.ivRedDot,
            data.hasRed == 0
        ).setGone(
            ViewIds2.tvDescription,
            data.descriptionText.isNullOrEmpty()
        ).setText(
            ViewIds2.tvDescription,
            data.descriptionText
        )
        val levelInfoView = holder.getView<LevelInfoView>(ViewIds2.livLevelInfo)
        levelInfoView.setLevel(data.levelInfo)
        val userVipListView = holder.getView<UserVipListView>(ViewIds2.viewVipList)
        userVipListView.setVipList(data.diamondImages)

        // On tablets, automatic detail display is turned off for both the level view and the vip
        // list view.
        if (TabletUtils.isTablet()) {
            levelInfoView.setAutoShowDetailFlag(false)
            userVipListView.updateAutoShowDetail(false)
        }
    }

    /**
     * The user's own row shows only the top pattern. Other rows cycle through four images by index
     * % 4: remainders 0 and 1 go on the left, 2 and 3 on the right. For example, index 6 gives
     * remainder 2, so img_zongjie_huawen1 appears on the right.
     */
    fun bindPattern(holder: BaseViewHolder, model: ZZFriend) {
        if (model.isSelf) {
            if (TabletUtils.isTablet()) {
                // Only on tablets is the top image resized to 145 by 61 dp and given the family
                // background.
                holder.getView<ImageView>(ViewIds2.iv_pattern_top)?.let { imageView ->
                    val params = imageView.layoutParams as ConstraintLayout.LayoutParams
                    params.width = DensityUtil.dp2px(145f)
                    params.height = DensityUtil.dp2px(61f)
                    imageView.layoutParams = params
                    imageView.setBackgroundResource(DrawableIds.img_zongjie_huawen_family)
                }
            }
            holder.setVisible(ViewIds2.iv_pattern_top, true)
            holder.setVisible(ViewIds2.iv_pattern_left, false)
            holder.setVisible(ViewIds2.iv_pattern_right, false)
        } else {
            holder.setVisible(ViewIds2.iv_pattern_top, false)
            val patterns = arrayListOf(
                DrawableIds.img_zongjie_huawen3,
                DrawableIds.img_zongjie_huawen4,
                DrawableIds.img_zongjie_huawen1,
                DrawableIds.img_zongjie_huawen2
            )
            val resourceId = patterns[model.index % 4]
            when (model.index % 4) {
                0, 1 -> {
                    holder.setImageResource(
                        ViewIds2.iv_pattern_left,
                        resourceId
                    )
                    holder.setVisible(ViewIds2.iv_pattern_left, true)
                    holder.setVisible(ViewIds2.iv_pattern_right, false)
                }
                2, 3 -> {
                    holder.setImageResource(
                        ViewIds2.iv_pattern_right,
                        resourceId
                    )
                    holder.setVisible(ViewIds2.iv_pattern_left, false)
                    holder.setVisible(ViewIds2.iv_pattern_right, true)
                }
            }
        }
    }

    /**
     * After the base class replaces the data, every row is refreshed.
     */
    override fun setNewData(data: MutableList<ZZFriend>?) {
        super.setNewData(data)
        notifyDataSetChanged()
    }

}
