/*
 * A clothes-changing screen that counts the selected items and, among them, the DIY items, and
 * uses both counts to allow or block completion. refreshSelection reloads the counts from
 * LocalClothCache, onWearStateChanged moves them by one, and onClearClick sets them to zero. Each
 * of these calls updateButton so the button drawable follows isComplete. A complete tap passes the
 * cloth ids and suit bitmap to PkWatchFragmentsActivity, and any other tap shows a toast.
 */
package com.ralrelio.zzfamily.ui.designContest

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrelio.xiaodupi.main.homepage.BaseChangeClothFragment
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_wardrobe
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.zzfamily.R
import unnamed.LocalClothCache
import unnamed.ToastHelper

class PkChangeClothFragment : BaseChangeClothFragment() {

    /**
     * Minimum number of DIY items, injected by ARouter from "need_diy_wardrobe_count"; with the
     * default of 0, one selected item of any kind is enough.
     */
    @JvmField
    @Autowired(name = "need_diy_wardrobe_count")
    var needDiyWardrobeCount: Int = 0

    override fun needsPreload() = false

    /**
     * 当前已选择的DIY衣服数量
     */
    private var diyWornCount = 0

    /**
     * 当前已选择衣服的数量
     */
    private var selectedCount = 0

    override fun onWardrobeLoaded(data: Response_wardrobe) {
    }

    override fun onWearStateChanged(wardrobeInfoBean: WardrobeInfoBean, isAdd: Boolean) {
        val isDiy = wardrobeInfoBean.isDiy()
        if (isDiy) {
            // Only DIY items change diyWornCount, while selectedCount below counts every item;
            // adding one DIY item and one plain item gives 1 and 2.
            diyWornCount += if (isAdd) 1 else -1
        }
        selectedCount += if (isAdd) 1 else -1
        updateButton()
        updateClearButton(selectedCount > 0)
    }

    override fun refreshSelection() {
        super.refreshSelection()
        //初始化一下已经选择的数量
        selectedCount = LocalClothCache.getInstance().currentCloths?.size ?: 0
        diyWornCount = countDiyCloths()
        updateButton()
        updateClearButton(getClothIds().isNotEmpty())
    }

    override fun onBottomButtonClick() {
        if (isComplete()) {
            //完成
            val activity = activity
            if (activity is PkWatchFragmentsActivity) {
                activity.saveSuitAndGoNext(getClothIds(), getSuitBitmap2())
            }
        } else {
            ToastHelper.showToast(
                when {
                    selectedCount <= 0 -> "至少要更换一件衣服嗷~"
                    else -> "本期为DIY设计赛，至少穿${needDiyWardrobeCount}件自己DIY的衣服哦~"
                }
            )
        }
    }

    fun updateButton() {
        setBottomButtonBackground(
            if (!isComplete()) {
                R.drawable.xtc_btn_wancheng_hui
            } else {
                R.drawable.xtc_btn_wancheng_normal
            }
        )
    }

    fun isComplete(): Boolean {
        // With needDiyWardrobeCount 2 and three items selected, one of them DIY, this gives false;
        // an empty selection is false even when the requirement is 0.
        return if (selectedCount <= 0) {
            false
        } else {
            diyWornCount >= needDiyWardrobeCount
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitData() {
        super.onInitData()
        updateButton()
    }

    override fun onClearClick() {
        super.onClearClick()
        selectedCount = 0
        diyWornCount = 0
        updateButton()
        updateClearButton(false)
    }

    override fun shouldEnableSwipeBack(): Boolean {
        return false
    }

    companion object
}
