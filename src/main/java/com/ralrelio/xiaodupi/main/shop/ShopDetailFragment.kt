package com.ralrelio.xiaodupi.main.shop

import android.os.Bundle
import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import com.ralrelio.xiaodupi.model.shop.ShopPages
import unnamed.BridgeProxy
import unnamed.FamilyStoreRegistry
import unnamed.FeatureFlags
import unnamed.GuideManager
import unnamed.GuideManager2
import unnamed.GuideNode
import unnamed.KeywordGroups
import unnamed.OrderTypeTracker
import unnamed.ScrollHelper
import unnamed.ShopSearchTypeListItem
import unnamed.RedDotManager
import unnamed.ToastHelper as ToastUtils
import unnamed.UserPageStore
import unnamed.WalletManager

class ShopDetailFragment {

    /**
     * A null id is stored as an empty string, so the bundle always holds the "occupation_id" key.
     */
    class OccupationArgsBuilder(private val occupationId: String?) : (Bundle) -> Unit {
        override fun invoke(it: Bundle) {
            it.putString("occupation_id", occupationId ?: "")
        }
    }

    class DataLoadCallback(
        private val fragment: ShopDetailFragment,
        private val isRefresh: Boolean,
        private val callback: ((ShopDetailDataInfo) -> Unit)?
    ) : (ShopDetailDataInfo) -> Unit {

        fun applyShopData(data: ShopDetailDataInfo) {
            val info = data

            OrderTypeTracker.instance.track(info.orderType == "xtc")

            // show popup dialog if available
            val popInfo = info.popInfo
            if (popInfo != null) {
                BridgeProxy.showDialog(
                    fragment.requireContext(),
                    popInfo.title,
                    popInfo.text,
                    popInfo.image,
                    popInfo.buttonText,
                    popInfo.showGuide == 1,
                    PopRouteAction(popInfo, this)
                )
            }

            // update countdown
            fragment.startCountdown(info.titleInfo?.endDate)

            // sync state
            BridgeProxy.updateState(
                info.titleInfo?.giftBagId ?: "",
                true,
                info.titleInfo?.endDate ?: 0L
            )

            // red dot
            fragment.saveFamilyRedDots(info)

            // toast tip
            info.toastTip?.let { ToastUtils.show(it) }

            if (FeatureFlags.getTabletUtils().isTablet) {
                fragment.tabType?.let { key ->
                    if (UserPageStore.getDeviceHelper().savedIds.contains(key)) {
                        for (it in KeywordGroups.instance.getKeywords(key)) {
                            RedDotManager.send(it, false)
                        }
                    } else {
                        val jumpReceive = info.titleInfo?.isJumpReceive == 1
                        for (it in KeywordGroups.instance.getKeywords(key)) {
                            RedDotManager.send(it, jumpReceive)
                        }
                        // The family store event is sent only when the registry returns ids and
                        // the tab is not among them. A null id set sends nothing.
                        if ((FamilyStoreRegistry.instance.getIds()?.contains(key) == false))
                        {
                            RedDotManager.send("family_store_" + key, jumpReceive)
                        }
                    }
                }
            } else {
                // The current sub-type is passed only on refresh.
                fragment.saveRedDotState(info, if (isRefresh) fragment.adapter.getCurrentSubType() else null)
            }

            // This asserts tabType is non-null, so the data must not be applied before a tab is
            // set.
            for (keyword in KeywordGroups.instance.getKeywords(fragment.tabType!!)) {
                val n = RedDotManager.find(keyword)
                GuideManager2.showGuide(n?.parent?.type, true)
            }

            // Responses for a tab other than the current one skip all list, paging and callback
            // work. The guide listener and the monopoly check below still run.
            if (info.type == fragment.tabType) {
                fragment.fillWardrobeIds(info.wardrobeList)

                // replace the cached list on first load or refresh, append otherwise
                val replaceData = !(
                    fragment.itemLists[fragment.tabType] != null && !isRefresh
                )

                if (replaceData) {
                    val clickTimeKey = info.type + "_click_time"
                    val clickTimeValue = info.clickTime.toString()
                    fragment.dataInfos[fragment.tabType] = info

                    // currency info
                    val priceMap = info.priceMap
                    if (priceMap != null) {
                        for ((k, v) in priceMap) {
                            WalletManager.getInstance().setCurrencyInfo(k, v)
                        }
                    }

                    // user score
                    val userScore = info.userScore
                    if (userScore != null) {
                        fragment.adapter.setUserScore(userScore)
                    }

                    fragment.playSpeech(clickTimeKey to clickTimeValue)
                }

                // build item list
                val items = info.getDataList(
                    replaceData,
                    fragment.tabType,
                    if (isRefresh) fragment.adapter.getCurrentSubType() else null,
                    fragment.isInZzxyPage,
                    if (replaceData) 0.0f else fragment.adapter.getScrollOffset()
                )
                val listMap = fragment.itemLists
                val tabKey = fragment.tabType

                if (replaceData) {
                    listMap[tabKey] = items
                    fragment.adapter.setCurrentType(fragment.tabType)
                    fragment.adapter.getData().clear()
                    fragment.adapter.getData().addAll(items)
                    fragment.adapter.notifyDataSetChanged()
                    fragment.speechUrls[fragment.tabType] = info.voiceUrl

                    if (fragment.tabType == "background") {
                        val ms = fragment.itemLists[fragment.tabType]?.firstOrNull { m -> m.type == 19 }
                        val st = ms?.data as? ShopSearchTypeListItem
                        if (st?.keyword == "buy") {
                            fragment.tabClickTimes["post_card_buy_click_time"] = info.clickTime.toString()
                        }
                    }
                } else {
                    val list = listMap[tabKey]
                    list?.addAll(items)
                    fragment.adapter.addData(items)
                    fragment.adapter.notifyDataSetChanged()
                }

                info.defaultPosition?.let { rawPos ->
                    val index = rawPos.toInt() + fragment.adapter.getHeaderLayoutCount()
                    // The index counts header rows, so a defaultPosition of 3 with 1 header gives
                    // 4. It is scrolled to only when the data holds at least 5 rows.
                    if (index <= fragment.adapter.getData().size - 1) {
                        fragment.recyclerView.scrollToPosition(index)
                    }
                }

                info.defaultPosition?.let { rawPos ->
                    val index = rawPos.toInt() + fragment.adapter.getHeaderLayoutCount()
                    if (index <= fragment.adapter.getData().size - 1) {
                        fragment.recyclerView.scrollToPosition(index)
                    }
                }

                if (info.goodsList != null) {
                    fragment.pagesMap[fragment.tabType] = info.goodsList?.pages
                } else {
                    // Without goodsList a default ShopPages is stored, so the check below finds a
                    // value.
                    fragment.pagesMap[fragment.tabType] = ShopPages(1, "0", "")
                }

                val pages = fragment.pagesMap[fragment.tabType]
                // Loading more continues only when isFinish is 0. A null pages value ends paging.
                if (pages != null && pages.isFinish == 0) {
                    fragment.adapter.getLoadMoreModule()?.loadMoreComplete()
                } else {
                    fragment.adapter.getLoadMoreModule()?.loadMoreEnd()
                }

                // The caller's callback runs only after the list and paging state are updated.
                callback?.let { it(info) }

                // The flag is cleared before the search, so the jump to the selected item happens
                // at most once. The index is a position within this batch's items.
                if (fragment.isNormalLoad && UserPageStore.getDeviceHelper().selectedId != null) {
                    fragment.isNormalLoad = false
                    var targetIndex = -1
                    for ((idx, item) in items.withIndex()) {
                        val model = item.data as? ShopItemModel
                        if (model?.id == UserPageStore.getDeviceHelper().selectedId) {
                            targetIndex = idx
                            break
                        }
                    }
                    if (targetIndex != -1) {
                        ScrollHelper.scrollTo(fragment.recyclerView, targetIndex)
                    }
                }

                // The recharge jump is checked on a first load or refresh, never on an appended
                // page.
                if (replaceData) {
                    fragment.checkRechargeJump(info)
                }

                info.titleInfo?.let { fragment.setupFakeGetAward(it.button) }
            }

            GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_showStudyAwardItem)

            // This throws if the response carries no type.
            if (info.type!!.contains("monopoly_recharge")) {
                RedDotManager.send("monopoly_map_entrance", info.getRestExploreCount() > 0)
            }
        }

        override fun invoke(data: ShopDetailDataInfo) {
            applyShopData(data)
        }
    }
}
