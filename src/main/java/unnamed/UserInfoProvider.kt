/*
 * Binds the author header of a photo post: avatar, name with star icon, VIP badges, level, an
 * optional level name logo, and an action button that opens a popup of buttons. Name size and the
 * name logo's visibility depend on whether the device is a tablet. The action views show only when
 * popButtonInfo exists and its show flag is not false, so a null flag counts as shown.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.LevelInfoView
import com.ralrelio.common_watch.view.UserNameView
import com.ralrelio.common_watch.view.UserVipListView
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoUserInfo
import com.ralrelio.xiaodupi.view.photo.view.PhotoActionPopupWindow
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView

class UserInfoProvider : BasePhotoItemProvider() {
    /**
     * normalNameSize is used for nicknames under six characters on non-tablets; shortNameSize is
     * used in every other case.
     */
    val normalNameSize = 36f
    val shortNameSize = 28f

    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.common_post_userinfo

    init {
        addChildClickViewIds(R.id.sb_action)
    }

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: PhotoMultiItemEntity,
        position: Int
    ) {
        // Taps on items that are not PhotoUserInfo are ignored; after this line data is smart-cast
        // to PhotoUserInfo.
        data as? PhotoUserInfo ?: return

        when(view.id) {
            R.id.sb_action -> {
                val popButtonInfo = data.popButtonInfo
                popButtonInfo?.let {
                    PhotoActionPopupWindow(context, popButtonInfo.buttons).showPopupWindow(view)
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        item as? PhotoUserInfo ?: return
        val popButtonInfo = item.popButtonInfo
        helper.setVisible(R.id.view_action, popButtonInfo != null && popButtonInfo.show != false)
            .setVisible(R.id.sb_action, popButtonInfo != null && popButtonInfo.show != false)

        val avatar = helper.getView<ZZXYAvatarView>(R.id.zavAvatar)
        avatar.bindUser(item.userInfo, true)

        val userNameView = helper.getView<UserNameView>(R.id.userNameView)
        userNameView.setOnClickListener {
            // When ClickGuard.onClick returns true, the tap is dropped and the user page is not
            // opened.
            if (ClickGuard.onClick(it)) return@setOnClickListener
            ZZXYAvatarView.openUserPage(context, item.userInfo)
        }
        userNameView.setUserNameWithIcon(item.userInfo.nickname, item.userInfo.isStar)

        // "Alice" (5 characters) on a phone gets 36f. A name of six or more characters, or any
        // name on a tablet, gets 28f.
        userNameView.setNameSize(if (item.userInfo.nickname.length < 6 && !TabletUtils.isTablet()) {
            normalNameSize
        } else {
            shortNameSize
        })

        userNameView.setNameColor(ContextCompat.getColor(
            context,
            if (item.userInfo.isVip() == 1) {
                R.color.vip_name
            } else {
                R.color.normal_name
            }
        ))
        helper.getView<UserVipListView>(R.id.viewVipList).setVipList(item.userInfo.diamondImages)
        helper.getView<LevelInfoView>(R.id.livLevelInfo).setLevel(item.userInfo.levelInfo)

        val nameIcon: String? = item.userInfo.levelInfo?.currentNameLogo
        // Elvis binds tighter than &&, so this reads (non-empty logo) && isTablet: the logo shows
        // only on tablets that have a non-empty name logo.
        helper.setVisible(R.id.ivNameIcon, nameIcon?.isNotEmpty() ?: false && TabletUtils.isTablet())

        // 动态设置 ratio
        nameIcon?.takeIf { it.isNotEmpty() }?.also {
            val ivNameIcon = helper.getView<View>(R.id.ivNameIcon)
            val params = ivNameIcon.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = Md5Utils.ratioOf(item.userInfo.levelInfo?.currentNameLogo)
            ivNameIcon.layoutParams = params
        }

        // The load runs even on phones, where the view stays hidden.
        ImageLoader.with(context)
            .load(nameIcon)
            .into(helper.getView(R.id.ivNameIcon))
    }

}
