/*
 * Shows the collection list as a multi-type node adapter, where each BaseCollectionModel's
 * itemType selects one of the registered providers. Construction registers the providers,
 * subscribes the lucky draw provider to EventBus, and bridges provider callbacks to adapter-level
 * listener fields. Those fields are read at click time, so the host may set them in any order
 * after construction. The refresh and set methods forward state to the account, occupation,
 * select-occupation and shop providers. The host must call unregisterEvents to undo the EventBus
 * registration made during construction.
 */
package com.ralrelio.xiaodupi.view.collection

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel
import com.ralrelio.xiaodupi.model.collection.DefaultUserInfo
import com.ralrelio.xiaodupi.model.collection.ForbidChangeNameInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import unnamed.CollectionAccountProvider as AccountProvider
import unnamed.AccountQrCodeProvider
import unnamed.CollectionPlaceholderProvider
import unnamed.CollectionTitleProvider as CommonTitleProvider
import unnamed.DailyMemoryCardProvider
import unnamed.CollectionStoreProvider as IndividuationProvider
import unnamed.LuckyDrawProvider
import unnamed.MemoryCardPackProvider
import unnamed.SelectMemoryCardPackProvider
import unnamed.OccupationNodeProvider as OccupationProvider
import unnamed.OccupationSelectProvider as SelectOccupationProvider
import unnamed.ShopCollectionProvider as ShopProvider
import unnamed.ZzqCollectionProvider
import org.greenrobot.eventbus.EventBus

/**
 * 收集列表
 */
class CollectionListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    val dataList: MutableList<BaseCollectionModel>
) : BaseNodeAdapter(){
    /**
     * The index is handed unchanged to setMaxNicknameLength, and this method triggers no notify
     * call of its own.
     */
    fun refreshAccountByIndex(index: Int) {
        accountProvider.setMaxNicknameLength(index)
    }

    fun refreshDefaultUser(info: DefaultUserInfo?) {
        accountProvider.setDefaultUserInfo(info)
    }

    fun refreshForbidChangeName(forbidChangeNameInfo: ForbidChangeNameInfo) {
        accountProvider.setForbidInfo(forbidChangeNameInfo)
    }

    /**
     * The title provider's item clicks are forwarded here, and they are dropped while the listener
     * is null.
     */
    private var mClickListener: ((BaseCollectionModel, Int) -> Unit)? = null

    /**
     * Receives the current occupation and the selected user occupation from the select-occupation
     * provider.
     */
    private var mheaderClickListener: ((OccupationInfoBean, Response_userPage.UserOccupationInfoBean) -> Unit)? = null

    /**
     * 职业点击回调
     */
    fun setOccupationClickListener(ocLister: (OccupationInfoBean, Response_userPage.UserOccupationInfoBean) -> Unit) {
        mheaderClickListener = ocLister
    }

    fun setAccountLoading(loading: Boolean) {
        accountProvider.setShowEnvButton(loading)
    }

    fun setItemClickListener(listener: (BaseCollectionModel, Int) -> Unit) {
        mClickListener = listener
    }


    private var mSpecialListener: (() -> Unit)? = null

    /**
     * In init, the occupation click fires this listener, the badge click fires mLoadMoreListener,
     * and the speed-up click fires mRetryListener.
     */
    var mOccupationReloadListener: (() -> Unit)? = null
        private set

    var mLoadMoreListener: (() -> Unit)? = null
        private set

    var mRetryListener: (() -> Unit)? = null
        private set

    /**
     * Neither this listener nor mSpecialListener is wired to a provider in init; only the trigger
     * methods fire them.
     */
    private var mEmptyListener: (() -> Unit)? = null

    fun setReloadListener(listener: () -> Unit) {
        mOccupationReloadListener = listener
    }

    fun setLoadMoreListener(listener: () -> Unit) {
        mLoadMoreListener = listener
    }

    fun showSelectOccupationText(text: String) {
        selectOccupationProvider.setNoOccupationText(text)
    }

    fun setEmptyListener(listener: () -> Unit) {
        mEmptyListener = listener
    }

    fun triggerEmptyAction() {
        mEmptyListener?.invoke()
    }

    fun setRetryListener(listener: () -> Unit) {
        mRetryListener = listener
    }

    fun setSpecialListener(listener: () -> Unit) {
        mSpecialListener = listener
    }

    fun triggerSpecialAction() {
        mSpecialListener?.invoke()
    }

    /**
     * Invoked by the navigation listeners of four providers; it yields null while unset.
     */
    private var mNavControllerProvider: (() -> NavController?)? = null

    fun setNavControllerProvider(provider: () -> NavController?) {
        mNavControllerProvider = provider
    }

    /**
     * The cast assumes every node is a BaseCollectionModel, and any other BaseNode throws
     * ClassCastException.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return (data[position] as BaseCollectionModel).itemType
    }


    /**
     * The lazy instances are shared between registration in init and the forwarding methods, so
     * state set later reaches the registered provider.
     */
    private val titleProvider by lazy {
        CommonTitleProvider(
            lifecycleOwner
        )
    }
    private val occupationProvider by lazy {
        OccupationProvider(
            lifecycleOwner
        )
    }
    private val selectOccupationProvider by lazy {
        SelectOccupationProvider(
            lifecycleOwner
        )
    }

    private val luckyDrawProvider by lazy {
        LuckyDrawProvider(lifecycleOwner)
    }
    private val accountProvider by lazy {
        AccountProvider(lifecycleOwner)
    }
    private val shopProvider by lazy {
        ShopProvider(
            lifecycleOwner
        )
    }
    private val individuationProvider by lazy {
        IndividuationProvider(
            lifecycleOwner
        )
    }

    /**
     * Despite its name, this method only hides the occupation guide.
     */
    fun refreshOccupationView() {
        occupationProvider.hideGuide()
    }


    /**
     * Only cancels the account provider's timers, and no rebind happens here.
     */
    fun refreshAccountView() {
        accountProvider.cancelTimers()
    }

    fun setShopList(titleList: ArrayList<String>?) {
        // A null list is ignored and the previous menu is kept; a non-null list is assigned
        // directly.
        titleList ?: return
        shopProvider.menuList = titleList
    }


    /**
     * 取消事件监听
     */
    fun unregisterEvents() {
        // Marks the award pending and stops the account refresh before the lucky draw provider
        // leaves EventBus.
        luckyDrawProvider.markAwardPending()
        accountProvider.stopRefresh()
        EventBus.getDefault().unregister(luckyDrawProvider)
    }


    /**
     * This block must stay below the lazy declarations, because Kotlin runs initializers in
     * textual order and the delegates would still be null otherwise.
     */
    init {
        // Only the title provider is registered as full-span, and the others use the default span.
        addFullSpanNodeProvider(titleProvider)
        addNodeProvider(occupationProvider)
        addNodeProvider(selectOccupationProvider)
        addNodeProvider(luckyDrawProvider)
        addNodeProvider(individuationProvider)
        addNodeProvider(shopProvider)
        addNodeProvider(accountProvider)
        // These providers are created inline with no reference kept, so the adapter cannot forward
        // state to them.
        addNodeProvider(AccountQrCodeProvider())
        addNodeProvider(CollectionPlaceholderProvider())
        addNodeProvider(ZzqCollectionProvider(lifecycleOwner))
        addNodeProvider(DailyMemoryCardProvider(lifecycleOwner))
        addNodeProvider(MemoryCardPackProvider(lifecycleOwner))
        addNodeProvider(SelectMemoryCardPackProvider(lifecycleOwner))

        // The subscription stays active until unregisterEvents is called.
        EventBus.getDefault().register(luckyDrawProvider)
        titleProvider.setOnItemClickListener { itemType, position ->
            mClickListener?.invoke(itemType, position)
        }
        selectOccupationProvider.setOccupationSelectListener { mOccupation, selectOccupation ->
            mheaderClickListener?.invoke(mOccupation, selectOccupation)
        }
        occupationProvider.setOccupationClickListener {
            mOccupationReloadListener?.invoke()
        }
        occupationProvider.setBadgeClickListener {
            mLoadMoreListener?.invoke()
        }
        occupationProvider.setSpeedUpClickListener {
            mRetryListener?.invoke()
        }
        // Each navigation listener returns whatever the host's provider supplies at the moment of
        // the click.
        individuationProvider.setNavListener {
            mNavControllerProvider?.invoke()
        }
        shopProvider.addNavListener {
            mNavControllerProvider?.invoke()
        }
        selectOccupationProvider.setNavigationListener {
            mNavControllerProvider?.invoke()
        }
        accountProvider.setNavigationListener {
            mNavControllerProvider?.invoke()
        }
    }
}
