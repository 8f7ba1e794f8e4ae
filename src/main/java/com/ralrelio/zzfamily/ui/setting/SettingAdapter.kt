/*
 * Adapter for the settings list, where each SettingItem carries two codes. itemType picks one of
 * four row layouts through ItemTypeDelegate, and settingType picks the title and the views the row
 * shows in bindItem. Each view holder gets one RedDotObserver when it is created. The row's attach
 * action subscribes it to RedDotManager under the key for the bound setting, and the detach action
 * unsubscribes it. Lookups by settingType return the first matching row.
 */
package com.ralrelio.zzfamily.ui.setting

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.zzfamily.R
import unnamed.FamilyAppStrings
import unnamed.ImageLoader
import unnamed.RedDotManager
import unnamed.SettingItem

class SettingAdapter(private val lifecycleOwner: LifecycleOwner) :
    BaseDelegateMultiAdapter<SettingItem, BaseViewHolder>(null) {

    /**
     * TYPE values are itemType layout kinds, and ID values are settingType codes.
     */
    companion object {
        const val SETTING_MODE_TYPE_NORMAL = 0
        const val SETTING_MODE_TYPE_TOP = 1
        const val SETTING_MODE_TYPE_MIDDLE = 2
        const val SETTING_MODE_TYPE_BOTTOM = 3

        const val SETTING_MODE_ID_AVATAR = 0
        const val SETTING_MODE_ID_NICKNAME = 1
        const val SETTING_MODE_ID_ACCOUNT = 2
        const val SETTING_MODE_ID_WECHAT = 3
        const val SETTING_MODE_ID_SCHOOL = 4
        const val SETTING_MODE_ID_APP_UPDATE = 5
        const val SETTING_MODE_ID_PHONE = 6
        const val SETTING_MODE_ID_MY_QR_CODE = 7
        const val SETTING_MODE_ID_DEBUG = 8
        const val SETTING_MODE_ID_QUESTION_FEEDBACK = 9
        const val SETTING_MODE_ID_RE_CHOOSE_SEX = 10
    }

    /**
     * addItemType registers on the delegate set just above, mapping each itemType to its layout.
     */
    init {
        setMultiTypeDelegate(ItemTypeDelegate())
        getMultiTypeDelegate()?.run {
            addItemType(SETTING_MODE_TYPE_NORMAL, R.layout.family_item_setting_normal)
            addItemType(SETTING_MODE_TYPE_TOP, R.layout.family_item_setting_top)
            addItemType(SETTING_MODE_TYPE_MIDDLE, R.layout.family_item_setting_middle)
            addItemType(SETTING_MODE_TYPE_BOTTOM, R.layout.family_item_setting_bottom)
        }

        // Taps on ivAvatar go to the adapter's child click listener rather than the item click
        // listener.
        addChildClickViewIds(
            R.id.ivAvatar
        )
    }

    /** The first row of this setting (a SETTING_MODE_ID value), null when the list has none. */
    fun getItemByType(settingType: Int): SettingItem? = data.firstOrNull { it.settingType == settingType }

    /**
     * Suppresses the lint warning on building display text in code, as the QR code title does.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: SettingItem) {
        // All four layout types are bound by bindItem, and a view type outside these four binds
        // nothing.
        when (helper.itemViewType) {
            SETTING_MODE_TYPE_NORMAL,
            SETTING_MODE_TYPE_TOP,
            SETTING_MODE_TYPE_MIDDLE,
            SETTING_MODE_TYPE_BOTTOM
            -> bindItem(helper, item)
        }
    }

    /**
     * Runs once per created holder, so one observer serves every item the holder shows over its
     * life.
     */
    override fun onItemViewHolderCreated(helper: BaseViewHolder, viewType: Int) {
        bindRedDot(helper)
    }

    /**
     * Each row layout needs viewRedDot, tvTitle and tvContent, and its root must be an
     * AdapterRedDotCallbackConstraintLayout, or the cast throws.
     */
    private fun bindRedDot(holder: BaseViewHolder) {
        val viewRedDot = holder.getView<View>(R.id.viewRedDot)
        val titleView = holder.getView<TextView>(R.id.tvTitle)
        val contentView = holder.getView<TextView>(R.id.tvContent)

        val observer = RedDotObserver(viewRedDot, titleView, contentView)
        // Shared by the attach and detach actions of this one holder.
        var observedKey: String? = null

        (holder.itemView as AdapterRedDotCallbackConstraintLayout).apply {
            setOnAttachAction {
                // Adapter positions count header views, so the header count is subtracted: with
                // one header, adapter position 3 is data index 2.
                val item = getItem(holder.adapterPosition - this@SettingAdapter.headerLayoutCount)
                item?.run {
                    // Only these five settings have a red dot key. The key is kept for the detach
                    // action.
                    val eventName = when (settingType) {
                        SETTING_MODE_ID_AVATAR -> {
                            "collection_account_avatar"
                        }
                        SETTING_MODE_ID_WECHAT -> {
                            "family_bind_wechat"
                        }
                        SETTING_MODE_ID_PHONE -> {
                            "family_bind_phone"
                        }
                        SETTING_MODE_ID_SCHOOL -> {
                            "family_fill_in_school"
                        }
                        SETTING_MODE_ID_APP_UPDATE -> {
                            "family_update"
                        }
                        else -> null
                    }
                    // The observer is registered against lifecycleOwner, and only when the setting
                    // has a key.
                    eventName?.let {
                        RedDotManager.observe(it, lifecycleOwner, observer)
                        observedKey = it
                    }
                }
            }
            setOnDetachAction {
                // The observer is removed under the key it was registered with on attach.
                observedKey?.let { RedDotManager.removeObserver(it, observer) }
                // Cleared so that a later detach without a new registration removes nothing.
                observedKey = null
            }
        }
    }

    /**
     * Walks data in order and returns the first row with this settingType, or null when there is
     * none. It gives the same result as getItemByType.
     */
    fun findItemByType(type: Int): SettingItem? {
        for (i in data) {
            if (i.settingType == type) {
                return i
            }
        }
        return null
    }

    /**
     * Copy, arrow and QR icon are reset first because holders are reused. A holder that showed the
     * account row, with its arrow hidden and copy shown, gets the arrow back and copy hidden when
     * it later shows the nickname row. For a null item or a settingType that no branch handles,
     * the title and the avatar and content visibility keep whatever the previous binding set.
     */
    fun bindItem(holder: BaseViewHolder, item: SettingItem?) {
        holder.setVisible(R.id.tvCopy, false)
        holder.setVisible(R.id.viewArrow, true)
        holder.setVisible(R.id.viewQrCodeIcon, false)

        when (item?.settingType) {
            SETTING_MODE_ID_AVATAR -> {
                holder.setText(R.id.tvTitle, "头像")
                holder.setVisible(R.id.ivAvatar, true)
                holder.setVisible(R.id.tvContent, false)
                // The avatar row hides tvContent and instead loads content as the image into
                // ivAvatar, with a placeholder shown while it loads.
                ImageLoader.with(context).load(item.content).apply {
                    placeholder(R.drawable.family_image_touxiangzhanweitu)
                    into(holder.getView<ImageView>(R.id.ivAvatar))
                }
            }
            SETTING_MODE_ID_NICKNAME -> {
                holder.setText(R.id.tvTitle, "昵称")
                holder.setVisible(R.id.ivAvatar, false)
                holder.setVisible(R.id.tvContent, true)
            }
            SETTING_MODE_ID_ACCOUNT -> {
                holder.setText(R.id.tvTitle, "账号ID")
                // The account row alone hides the arrow and shows the copy view.
                holder.setVisible(R.id.viewArrow, false)
                holder.setVisible(R.id.ivAvatar, false)
                holder.setVisible(R.id.tvContent, true)
                holder.setVisible(R.id.tvCopy, true)
            }
            SETTING_MODE_ID_WECHAT -> {
                holder.setText(R.id.tvTitle, "微信绑定")
                holder.setVisible(R.id.ivAvatar, false)
                holder.setVisible(R.id.tvContent, true)
            }
            SETTING_MODE_ID_SCHOOL -> {
                holder.setText(R.id.tvTitle, "学校")
                holder.setVisible(R.id.ivAvatar, false)
                holder.setVisible(R.id.tvContent, true)
            }
            SETTING_MODE_ID_PHONE -> {
                holder.setText(R.id.tvTitle, "手机绑定")
                holder.setVisible(R.id.ivAvatar, false)
                holder.setVisible(R.id.tvContent, true)
            }

            SETTING_MODE_ID_APP_UPDATE -> {
                holder.setText(R.id.tvTitle, "App更新")
                holder.setVisible(R.id.ivAvatar, false)
                holder.setVisible(R.id.tvContent, true)
            }
            SETTING_MODE_ID_MY_QR_CODE -> {
                // The row title takes its label from FamilyAppStrings.getQrCodeName().
                holder.setText(R.id.tvTitle, "我的${FamilyAppStrings.getQrCodeName()}")
                holder.setVisible(R.id.ivAvatar, false)
                holder.setVisible(R.id.tvContent, true)
                holder.setVisible(R.id.viewQrCodeIcon, true)
            }
            SETTING_MODE_ID_QUESTION_FEEDBACK -> {
                holder.setText(R.id.tvTitle, "意见反馈")
                holder.setVisible(R.id.ivAvatar, false)
                holder.setVisible(R.id.tvContent, true)
            }
            SETTING_MODE_ID_DEBUG -> {
                holder.setText(R.id.tvTitle, "调试设置")
                holder.setVisible(R.id.ivAvatar, false)
                holder.setVisible(R.id.tvContent, true)
            }
            // This row shows neither avatar nor content, only the title and arrow.
            SETTING_MODE_ID_RE_CHOOSE_SEX -> {
                holder.setText(R.id.tvTitle, "重新设置性别")
                holder.setVisible(R.id.ivAvatar, false)
                holder.setVisible(R.id.tvContent, false)
            }
        }
        // Content text is set for every row, including those where tvContent is hidden, and null
        // content becomes an empty string.
        holder.setText(R.id.tvContent, item?.content ?: "")
    }

}
