/*
 * Shows a server-driven list of collection modules and, when another module opens, collapses the
 * one already expanded; each module's child rows are loaded on demand. loadCollectionPage fills
 * modelList and the adapter. Clicks go through toggleModelAt, which either expands existing
 * children or calls loadModuleData; that request's success replaces the children and calls
 * selectModel again to expand. selectedModel, pendingRefresh and pendingOccupationModel are shared
 * state that let refreshes arriving while the fragment is hidden be applied later in onShow. Guide
 * callbacks, floating gift bag callbacks and EventBus events feed into the same reload paths, and
 * the adapters are created in onInitData, so adapter-touching methods rely on it having run first.
 */
package com.ralrelio.xiaodupi.main.collection

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.common_watch.utils.family.floatGiftBag.FloatGiftBagAdapter
import com.ralrelio.common_watch.utils.family.floatGiftBag.FloatGiftBagInfo
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.collection.AccountCollectionModel
import com.ralrelio.xiaodupi.model.collection.ArrowGuideItemModel
import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel
import com.ralrelio.xiaodupi.model.collection.DailyMemoryCardModel
import com.ralrelio.xiaodupi.model.collection.IndividuationCollectionModel
import com.ralrelio.xiaodupi.model.collection.LuckyDrawCollectionModel
import com.ralrelio.xiaodupi.model.collection.ShopCollectionModel
import com.ralrelio.xiaodupi.model.event.BuyClothEvent
import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent
import com.ralrelio.xiaodupi.model.event.FinishTaskEvent
import com.ralrelio.xiaodupi.model.event.GetScoreEvent
import com.ralrelio.xiaodupi.model.event.GuideNodeShowEvent
import com.ralrelio.xiaodupi.model.event.MemoryCardFinishEvent
import com.ralrelio.xiaodupi.model.event.OpenCourseEvent
import com.ralrelio.xiaodupi.model.event.RefreshCollectionModuleEvent
import com.ralrelio.xiaodupi.model.event.StartOccupationEvent
import com.ralrelio.xiaodupi.model.event.UseSpeedUpStoneEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardAvatarBorderEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardDrawNumberEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardFinishEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardFriendCircleBgEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardPostcardEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardSpeedUpStoneEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.collection.CollectionListAdapter
import com.ralrelio.xiaodupi.view.dialog.OccupationSelectDialog
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.ArrowGuideManager
import unnamed.BridgeProxy
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil as DensityUtils
import unnamed.GiftBagListener
import unnamed.FeatureFlags
import unnamed.GuideLine
import unnamed.GuideManager
import unnamed.CollectionGuideManager
import unnamed.GuideNode
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.RedDotKeys as RedDotKeyMap
import unnamed.RedDotManager
import unnamed.KeyValueStore
import unnamed.TextItemModel
import unnamed.ToastHelper as ToastUtils
import unnamed.TrackParams
import unnamed.GlobalUtils
import unnamed.ViewIds2
import unnamed.WatchEnvironment

/**
 * Acts as the GiftBagListener for the floating gift bag list (onUpdated, onExpired, onTick) and as
 * a GuideManager listener (onKeyword). Both registrations made here are removed again in
 * onDestroy.
 */
class ZZCollectionFragment : BaseFragment(), GiftBagListener, GuideManager.GuideListener {
    /**
     * Created in onInitData around modelList. Every method that reads adapter.data or calls
     * adapter methods needs onInitData to have run first, because a lateinit read before
     * assignment throws.
     */
    private lateinit var adapter: CollectionListAdapter
    /**
     * Inflated in onInitData but only added to the adapter in initView after the page request
     * succeeds. The page response's top image and the welfare red dot are written into views found
     * inside it.
     */
    private lateinit var headerView: View
    /**
     * Created in initFloatGiftBagRv during onInitData. The gift bag callbacks look items up in its
     * data by id.
     */
    private lateinit var mFloatGiftBagAdapter: FloatGiftBagAdapter

    // 存储当前选中的模块
    private var selectedModel: BaseCollectionModel? = null

    // 是否有待刷新的数据需要在可见时处理
    private var pendingRefresh = false

    // 待更新的工作模块数据
    private var pendingOccupationModel: BaseCollectionModel? = null

    /**
     * Hidden until showErrorView fills it with the watch account, which happens when the page
     * request fails.
     */
    @BindView(3521)
    lateinit var errorView: TextView

    /**
     * Main module list. Its layout manager and adapter are set in onInitData, and its item
     * decoration and drawing order callback are set in initView.
     */
    @BindView(4000)
    lateinit var recyclerView: RecyclerView

    /**
     * Starts INVISIBLE. It becomes visible when the first floating gift bag is added and is hidden
     * again once the last one expires.
     */
    @BindView(3986)
    lateinit var rvFloatGiftBag: RecyclerView

    /**
     * Visible only while the occupation guide line is unavailable and FeatureFlags is enabled. The
     * same rule is applied in onInitData and onShow.
     */
    @BindView(4339)
    lateinit var viewClick: View

    /**
     * A fresh Timer is created by each startCountdownTimer call after the previous one is
     * cancelled by stopCountdownTimer.
     */
    private var countdownTimer: Timer? = null
    private var countdownTask: TimerTask? = null
    /**
     * Decremented on the Timer's background thread and set on the main thread by
     * onFinishTaskEvent. Volatile makes each thread see the other's latest write.
     */
    @Volatile
    private var countdown = 0
    /**
     * After onFinishTaskEvent, refers to the same object as the occupation model's
     * userOccupationInfo. Because of this, the countdown task's leftTime writes show up in that
     * model.
     */
    var userOccupationInfo: Response_userPage.UserOccupationInfoBean? = null

    /**
     * These three are also read by hand from arguments in onCreate and onArgumentsReady. Those
     * reads overwrite whatever injection set.
     */
    @JvmField
    @Autowired(name = "type")
    var type: String? = null

    @JvmField
    @Autowired(name = "auto_show")
    var autoShow: Int = 0

    @JvmField
    @Autowired(name = "toast_text")
    var toastText: String? = null

    companion object

    /**
     * Top-level modules from the page response, appended in loadCollectionPage's success handler.
     * Type lookups such as "occupation" and "draw" search this list rather than the adapter's
     * flattened data.
     */
    private val modelList = ArrayList<BaseCollectionModel>()
    /**
     * The no-argument Handler binds to the looper of the thread constructing the fragment,
     * normally the main thread.
     */
    private val handler: Handler = Handler()

    override fun getLayoutId(): Int {
        return LayoutIds.activity_collection
    }

    /**
     * Reads the launch arguments and shows toastText at once if one was passed. It then registers
     * the guide listener and the arrow guide callback, which showNextArrow handles. onDestroy
     * undoes both registrations.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        autoShow = arguments?.getInt("auto_show") ?: 0
        toastText = arguments?.getString("toast_text")
        toastText?.let {
            ToastUtils.show(it)
        }
        GuideManager.getInstance().addListener(this)
        // The lambda captures this fragment. Clearing it with null in onDestroy stops
        // showNextArrow from running after the fragment is gone.
        ArrowGuideManager.setOnArrowGuideListener { guideType, guideItem ->
            showNextArrow(guideType, guideItem)
        }
    }

    /**
     * Pending collection guides are also shown from onShow, so they get a chance whenever the
     * fragment starts or becomes visible.
     */
    override fun onStart() {
        super.onStart()
        CollectionGuideManager.INSTANCE.showPendingGuide()
    }

    /**
     * Handles arguments delivered again to an existing instance. If type names a module in
     * modelList, that module is scrolled to when its own autoShow is 1 (already expanded), and
     * toggled through selectModel otherwise. Example: type "draw" on a collapsed draw module leads
     * to selectModel, then toggleModelAt flips autoShow 0 to 1, then it expands or loads.
     */
    override fun onArgumentsReady(arguments: Bundle?) {
        super.onArgumentsReady(arguments)
        type = arguments?.getString("type")
        autoShow = arguments?.getInt("auto_show") ?: 0
        toastText = arguments?.getString("toast_text")
        toastText?.let {
            ToastUtils.show(it)
        }

        // 如果type不为空，查找对应的模块并选中
        var targetModel: BaseCollectionModel? = null
        // The loop does not break, so if several modules share the type, the last match in
        // modelList is the one chosen.
        type?.let { targetType ->
            for (model in modelList) {
                if (model.type == targetType) {
                    targetModel = model
                }
            }
        }

        targetModel?.let {

            // Tests the module's autoShow field, not the autoShow argument read above.
            if(it.autoShow == 1){
                // The index is into adapter.data, which excludes the header; scrollToPosition adds
                // the header count back.
                val index = adapter.data.indexOf(it)

                scrollToPosition(recyclerView, index)
            }else{
                selectModel(it)
            }

        }
    }

    /**
     * 滚动到指定位置
     */
    private fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        // 滚动到position位置，使其显示在顶部
        var scrollTo = if(position == 0){
            // Index 0 scrolls to adapter position 0, which is the header, so the top of the page
            // stays visible. Other indices are shifted by the header count. Example: data index 3
            // with one header becomes adapter position 4, and offset 0 puts that row at the top.
            0
        }else{
            // 加上headerView的数量，因为滚动定位需要考虑headerView
            position + adapter.headerLayoutCount
        }

        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(scrollTo, 0)
    }

    /**
     * Order matters here. A deferred occupation update from onFinishTaskEvent is applied first,
     * which also unblocks onClickOccupationTask. The guide line flag is read before super.onShow.
     * Then the arrow and collection guides, a deferred selected-module refresh, and viewClick
     * visibility are handled.
     */
    override fun onShow() {
        // 页面可见时，处理待刷新的职业模块数据
        pendingOccupationModel?.let { model ->
            // 刷新适配器
            adapter.nodeReplaceChildData(model, model.reInitOccupationData())
            // 清空待刷新数据
            pendingOccupationModel = null

        }
        // Registers interest in the keyword. GuideManager answers through onKeyword, which posts
        // GuideNodeShowEvent and completes the keyword.
        GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_existCollection)

        // Read before super.onShow() runs; this value also decides viewClick's visibility
        // below.
        var lineFlag = GuideManager.getInstance().isLineAvailable(GuideLine.GuideLineIndex.LINE_OCCUPATION)
        super.onShow()

        // Arrow guides are shown only while the occupation module has no red dot.
        // loadCollectionPage passes the same condition to setArrowGuideList.
        val hasRedDot =
            RedDotManager.isRed("occupation")
        if (!hasRedDot) {
            ArrowGuideManager.showGuide()
        }
        //展示待出现的引导
        CollectionGuideManager.INSTANCE.showPendingGuide()


        // pendingRefresh is set by reloadModel when the selected module changed while another
        // fragment was on top.
        if (pendingRefresh) {
            // 如果是当前可见的Fragment，立即刷新
            val currentFragment = getTopFragment()
            // pendingRefresh is cleared only when this fragment is the visible one. Otherwise it
            // stays set for the next onShow.
            if (this == currentFragment) {
                pendingRefresh = false
                selectedModel?.let {
                    // justLoad = true refreshes the children without touching the expanded state.
                    // loadModuleData skips the request if the module has no children yet.
                    loadModuleData(it, true)
                }
            }
        }

        // Same visibility rule as in onInitData, using the flag read before super.onShow.
        if (lineFlag || !FeatureFlags.isEnabled()) {
            viewClick.visibility = View.INVISIBLE
        } else {
            viewClick.visibility = View.VISIBLE
        }

    }

    /**
     * 自动收起其他项目
     */
    private fun collapseOtherModels(currentModel: BaseCollectionModel) {
        // 遍历所有数据，找到其他模块并收起
        for (i in 0 until adapter.data.size) {
            // adapter.data is the flattened list of modules plus the children of expanded ones.
            // The scan finds the first other module whose autoShow is 1, marks it collapsed and
            // collapses it, so at most one module is closed per call.
            val item = adapter.data[i]
            if (item is BaseCollectionModel) {
                val model = item as BaseCollectionModel
                if (model.autoShow == 1 && item != currentModel) {
                    Log.e("adapter",  "adapter click collapse position $i")
                    // 这是一个已展开的其他模块，收起它
                    model.autoShow = 0
                    // Collapsing removes that module's child rows from adapter.data. The rows
                    // after it shift down, which is why toggleModelAt searches for its model's
                    // position again afterwards.
                    adapter.collapse(i, false)
                    if (model.type == "account"){
                        adapter.refreshAccountView()
                    }
                    break // 只收起第一个找到的其他模块
                }
            }
        }
    }

    /**
     * Used by initView for the first module to open. With no children, it fetches them, and
     * loadModuleData's success path (justLoad false) calls selectModel, which expands. With
     * existing children, it expands directly and scrolls to the given position.
     */
    private fun expandModel(model: BaseCollectionModel, position: Int) {
        // 更新选中的模块
        selectedModel = model

        if (model.childNode.isNullOrEmpty()) {
            // 子项目为空，需要获取数据
            loadModuleData(model, autoShowTab = null)
        } else {
            // 有子项目，直接展开
            adapter.expand(position, false)
            scrollToPosition(recyclerView, position)
        }
    }

    /**
     * 切换模块展开/收起状态
     */
    private fun toggleModelAt(model: BaseCollectionModel, position: Int, autoShowTab: String?) {
        // Flips 0 to 1 and 1 to 0. Other values map to their distance from 1; for example, 2 gives
        // 1.
        val newAutoShow = Math.abs(model.autoShow - 1)

        // 需要展开但还没有子项目数据时，先加载数据
        if (newAutoShow == 1 && model.childNode.isNullOrEmpty()) {
            selectedModel = model
            loadModuleData(model, false, autoShowTab)
            return
        }

        // 自动收起其他已展开的项目
        collapseOtherModels(model)

        // 重新获取position，确保在收起其他项目后索引仍然正确
        var currentPosition = -1
        // Identity search for the same instance after the collapse. Example: A is expanded at
        // index 0 with three children at 1..3, and B was clicked at index 4. Collapsing A removes
        // those rows, so B is found at index 1 instead of the stale 4.
        for (i in 0 until adapter.data.size) {
            if (adapter.data[i] === model) {
                currentPosition = i
                break
            }
        }
        // If the model is no longer in the list, nothing changes, including its autoShow.
        if (currentPosition > -1) {

            Log.e("adapter",  "adapter click expandOrCollapse newPosition $currentPosition")
            // 更新autoShow状态
            model.autoShow = Math.abs(model.autoShow - 1)

            // 根据新状态展开或收起项目
            if (model.autoShow == 1) {
                // 展开模块前更新选中的模块
                selectedModel = model
                adapter.expand(currentPosition, false)
                // 滚动到展开的模块位置
                if (::recyclerView.isInitialized) {
                    scrollToPosition(recyclerView, currentPosition)
                }
                // Waits 200 ms on the main looper so the expansion and scroll are laid out before
                // sub-module rows are searched. selectedModel is read when the delayed block runs,
                // not when it is posted.
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        // 滚动到要自动显示的子模块
                        if (!autoShowTab.isNullOrEmpty()) {
                            scrollToSubModule(selectedModel?.type!!, autoShowTab)
                        }
                    }, 200)
            } else {
                // The collapse branch also scrolls so the collapsed module stays in view. The
                // account module additionally refreshes its account view.
                adapter.collapse(currentPosition, false)
                // 滚动到收起的模块位置
                if (::recyclerView.isInitialized) {
                    scrollToPosition(recyclerView, currentPosition)
                }

                if (model.type == "account"){
                    adapter.refreshAccountView()
                }
            }
        }
    }

    /**
     * Matches with equals against adapter.data and toggles the first match. A model not present in
     * adapter.data is ignored.
     */
    private fun selectModel(model: BaseCollectionModel, autoShowTab: String? = null) {
        // 查找对应的位置并复用toggleModelAt逻辑
        for (i in 0 until adapter.data.size) {
            if (model == adapter.data[i]) {
                toggleModelAt(model, i, autoShowTab)
                break
            }
        }
    }

    /**
     * 加载模块数据
     * @param model 要加载数据的模块
     * @param justLoad 是否只刷新数据不改变展开状态
     * @param autoShowTab 要自动显示的tab
     */
    private fun loadModuleData(model: BaseCollectionModel, justLoad: Boolean = false, autoShowTab: String? = null) {
        // A module without a type cannot be requested. A refresh-only call on a module whose
        // children were never loaded does nothing; its data is fetched on the next expand instead.
        if (model.type == null) {
            return
        }
        if (justLoad && model.childNode.isNullOrEmpty()) {
            return
        }

        // Request parameters: the module type, the avatar page click time, the current page
        // location, and every key from the per-user shop tab click-time record.
        val array = mutableMapOf<String, Any>()
        //当前类型
        array.put("type", model.type!!)
        array.put("image_list_click_time", KeyValueStore.get("PreferenceAvatarPageClickTime", "0"))
        val moduleNameList = BridgeProxy.getLocation()
        array.put("current_page", moduleNameList)

        try {
            // The stored key includes the user id, so each user has a separate JSON record,
            // defaulting to "{}". Malformed JSON is caught and printed, and the request still goes
            // out without those keys.
            val jsonString = KeyValueStore.get("PreferenceShopTabClickTime" + GlobalUtils.instance.getUserId(), "{}")
            val jsonObject = JSONObject(jsonString)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // optString turns each stored value into a string, with "0" as the fallback.
                val value = jsonObject.optString(key, "0")
                array.put(key, value)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

        val request = ApiClient.getInstance().getApi().getCultivateModule(array)
        request.setShowLoading(true)
        request.setDelayMillis()
        // The success path first updates the account, occupation text, avatar and red-dot data
        // shared across modules, then replaces this module's children. Unless justLoad is set, it
        // then re-selects the module so it expands.
        request.onSuccess { module ->
            val defaultInfo = module.defaultUserInfo
            if (defaultInfo != null) {
                adapter.refreshDefaultUser(defaultInfo)
            }

            // 设置昵称最大字数
            val maxNumber = module.nicknameMaxLen
            if (maxNumber != null) {
                // Passes the nickname maximum length from the response, converted to Int.
                adapter.refreshAccountByIndex(maxNumber.toInt())
            }

            // 设置禁止改名信息
            val forbidChangeInfo = module.forbidChangeNameInfo
            if (forbidChangeInfo != null) {
                adapter.refreshForbidChangeName(forbidChangeInfo)
            }

            // 设置职业文案
            val occupationInfoBean = module.userOccupationInfo
            if (occupationInfoBean != null && occupationInfoBean?.text != null) {
                adapter.showSelectOccupationText(occupationInfoBean.text!!)
            }

            // 设置当前用户的头像
            val userAccountInfo = module.accountInfo

            if (userAccountInfo != null) {
                var avatarUrl = ""
                userAccountInfo.userInfo?.image?.let { icon ->
                    avatarUrl = icon
                }


                val zzUser = GlobalUtils.instance.getUser()
                // The cached user's image is changed, and ChangeUserInfoEvent is posted, only when
                // the server's avatar differs from the cached one.
                if (avatarUrl != zzUser?.image) {
                    // 修改本地用户缓存
                    val user = GlobalUtils.instance.getUser()
                    user?.image = avatarUrl
                    // 通知到小窝刷新
                    EventBus.getDefault().post(ChangeUserInfoEvent(avatarUrl, null, true))
                }
            }

            val individuationInfo = module.individuationInfo
            updateOccupationIndividuation(individuationInfo)

            // The account loading state is applied only while FeatureFlags is disabled.
            if (!FeatureFlags.isEnabled()) {
                adapter.setAccountLoading(module.showSim == 1)
            }

            // 更新子模块数据
            adapter.nodeReplaceChildData(model, model.parseModuleData(module))
            if (!justLoad) {
                // Resetting to 0 makes selectModel's toggle compute 1, so the module ends up
                // expanded. Example: autoShow 1 becomes 0, and the toggle makes it 1 again.
                if (model.autoShow > 0) {
                    model.autoShow = 0
                }
                selectModel(model, autoShowTab)
            }

            // 处理特殊逻辑
            if (model.type == "recharge"){
                adapter.setShopList(module.itemTypeList)
            }

            val occupationBean = module.userOccupationInfo
            // The recommendation dialog opens whenever the response carries a recommended list,
            // including on refresh-only loads.
            occupationBean?.recommendOccupationList?.let {
                showOccupationSelectDialog(it)
            }
        }
        // Request errors are ignored for module loads; only the page request shows an error view.
        request.setErrorCallback { }
        request.attachToFragment(this)
    }

    /**
     * Sets up the list in this order: layout manager, adapter over modelList, navigation provider,
     * and header inflation. Then it adds the scroll listener, starts the page request, builds the
     * gift bag list and registers the bridge listener. The page request finishes asynchronously,
     * so initView runs later.
     */
    override fun onInitData() {
        super.onInitData()

        // 监听福利中心红点
        observeWelfareRedDot()

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = CollectionListAdapter(this, modelList)
        adapter.setNavControllerProvider {
            findNavController()
        }

        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Inflated against recyclerView for layout params but not attached (attachToRoot false);
        // initView adds it as the adapter header.
        headerView = LayoutInflater.from(requireContext()).inflate(LayoutIds.view_header_collection, recyclerView, false)
        val topSpacer = headerView.findViewById<Space>(ViewIds2.topSpacer)
        // The spacer margin is adjusted only when WatchEnvironment's device check passes and the
        // spacer exists in the layout.
        if (WatchEnvironment.isXiaoXunPro(requireContext()) && topSpacer != null) {
            WatchEnvironment.applySpacerMargin(topSpacer)
        }

        // 手指拖动列表向下滚动时隐藏下一步按钮
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Tracks the latest scroll state, so onScrolled can tell user drags apart from
            // programmatic scrolls such as scrollToPositionWithOffset, which do not report the
            // dragging state.
            private var scrollState = RecyclerView.SCROLL_STATE_IDLE

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A positive dy while dragging means the finger is moving the list toward
                    // later items. That hides the next button, and showNextArrow or the collection
                    // guide makes it visible again.
                    if (dy > 0) {
                        val scrollView = requireView().findViewById<SoundButton>(ViewIds2.sbNext)
                        scrollView.visibility = View.INVISIBLE
                    }
                }
            }
        })

        // The page request is asynchronous, while the gift bag list is built at once so the gift
        // bag callbacks find mFloatGiftBagAdapter. The bridge registration is undone in onDestroy.
        loadCollectionPage()
        initFloatGiftBagRv()
        BridgeProxy.registerListener("zzxy_member", this)

        // viewClick is shown only when the occupation guide line is unavailable and FeatureFlags
        // is enabled. onShow reapplies the same rule.
        if (!GuideManager.getInstance().isLineAvailable(GuideLine.GuideLineIndex.LINE_OCCUPATION) && FeatureFlags.isEnabled()) {
            viewClick.visibility = View.VISIBLE
        } else {
            viewClick.visibility = View.INVISIBLE
        }
    }

    /**
     * 请求整页的模块列表
     */
    private fun loadCollectionPage() {
        // Builds the page request parameters. Five click-time keys get explicit "0" defaults, then
        // the loop copies every stored key over them. Example: a stored {"suit_click_time":"123"}
        // sends suit_click_time=123 and the other four as "0".
        val array = mutableMapOf<String, Any>()
        array.put("image_list_click_time", KeyValueStore.get("PreferenceAvatarPageClickTime", "0"))
        try {
            val jsonString = KeyValueStore.get("PreferenceShopTabClickTime" + GlobalUtils.instance.getUserId(), "{}")
            val jsonObject = JSONObject(jsonString)
            array.put("background_click_time", jsonObject.optString("background_click_time", "0"))
            array.put("suit_click_time", jsonObject.optString("suit_click_time", "0"))
            array.put("avatar_click_time", jsonObject.optString("avatar_click_time", "0"))
            array.put("grocery_click_time", jsonObject.optString("grocery_click_time", "0"))
            array.put("friend_circle_bg_click_time", jsonObject.optString("friend_circle_bg_click_time", "0"))
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.optString(key, "0")
                array.put(key, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val request = ApiClient.getInstance().getApi().getCultivatePage(array)
        request.setShowLoading(true)
        // On success: load the header image, choose the module to open, fill modelList, run
        // initView, set red dots and arrow guides, wire the next button, and finally append the
        // items to the adapter.
        request.onSuccess { cultivatePage ->
            if (!cultivatePage.topImage.isNullOrEmpty()) {
                ImageLoader.with(context).load(cultivatePage.topImage)
                    .into(headerView.findViewById<ImageView>(ViewIds2.iv_header_collectionimg))
            }

            // 首次选中模块
            var noAutoShow = true
            for (model in cultivatePage.itemList) {
                if (model.autoShow == 1) {
                    selectModel(model, null)
                    noAutoShow = false
                }
            }

            if (noAutoShow && type != null) {
                // 优先选择指定的功能模块
                for (model in cultivatePage.itemList) {
                    model.autoShow = if (model.type == type) autoShow else 0
                }
            }

            // initView runs after modelList is filled because it chooses the module to expand from
            // modelList.
            modelList.addAll(cultivatePage.itemList)
            initView()

            for (model in cultivatePage.itemList) {
                // Each module's red dot follows hasRed == 1. A module without a type uses an empty
                // key.
                RedDotManager.setRed(model.type ?: "", model.hasRed == 1)
            }

            val hasOccupationRed = RedDotManager.isRed("occupation")
            // Arrow guides are enabled only while the occupation module shows no red dot.
            ArrowGuideManager.setArrowGuideList(cultivatePage.arrowGuideList, !hasOccupationRed)
            // While the arrow guide is running, showNextArrow owns the next button's click
            // handler. Otherwise CollectionGuideManager drives it.
            if (!ArrowGuideManager.isGuiding()) {
                setupNextButtonForList(cultivatePage.itemList)
            }

            // 设置data
            adapter.addData(cultivatePage.itemList)
        }
        // A failed page request shows the watch account in errorView instead of the list.
        request.setErrorCallback {
            showErrorView()
        }
        request.attachToFragment(this)
    }

    /**
     * Chooses the first module flagged autoShow, falling back to the first whose type has a red
     * dot, and opens it through expandModel. It then adds the header, wires the adapter's
     * callbacks and adds the list decoration.
     */
    private fun initView() {
        // 展开自动显示的模块，没有则展开第一个有红点的模块
        val model = modelList.firstOrNull { it.autoShow == 1 }
            ?: modelList.firstOrNull { it.type != null && RedDotManager.isRed(it.type!!) }
        if (model != null) {
            expandModel(model, 0)
        }

        // 监听header点击
        headerView.findViewById<ImageView>(ViewIds2.iv_header_collectionimg).apply {

            this.setOnClickListener {
                WelfareClickListener.onClick(it)
            }
        }
        // header
        adapter.addHeaderView(headerView)

        // Maps adapter callbacks to actions. An item click toggles that module. The occupation
        // callback opens the detail page. Reload runs the occupation task. Load more opens the
        // badge list. Retry tries to use a speed-up stone. Empty opens the draw module. Special
        // reloads the selected module.
        adapter.setItemClickListener { model, position ->
            toggleModelAt(model, position, null)
        }

        adapter.setOccupationClickListener { infoBean, userOccupationInfo ->
            openOccupationDetail(infoBean, userOccupationInfo)
        }

        adapter.setReloadListener {
            onClickOccupationTask()
        }

        adapter.setLoadMoreListener {
            openBadgeList()
        }
        adapter.setRetryListener {
            onClickUse()
        }

        adapter.setEmptyListener {
            openDrawModule()
        }

        adapter.setSpecialListener {
            reloadSelectedModel()
        }

        recyclerView.setChildDrawingOrderCallback(ChildDrawingOrderSwapper)

        // The row at layout position 1, the first row after the single header, gets a top offset
        // of -16 dp so it overlaps the header's bottom edge. Every other non-header row gets zero
        // top and bottom offsets, and the header itself is left alone.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (view != adapter.headerLayout) {
                    val itemPosition: Int = parent.getChildLayoutPosition(view)
                    if (itemPosition == 1) {
                        outRect.top = DensityUtils.dp2px(-16.0f)
                    } else {
                        outRect.top = 0
                    }
                    outRect.bottom = 0
                }
            }
        })
    }

    /**
     * 根据个性化信息更新红点
     */
    private fun updateOccupationIndividuation(individuationInfo: List<ShopDetailDataInfo>?) {
        // For each individuation entry, every red-dot key mapped from its type gets the entry's
        // red state. A "_daily" child node is created under that key if missing and set to the
        // same state, and "daily_task" entries also get a "_finish" child. Example: key "k" yields
        // "k_daily", plus "k_finish" for daily_task. A null list changes nothing.
        individuationInfo?.forEach { info ->
            for (key in RedDotKeyMap.keysOf(info.type ?: "")) {
                RedDotManager.setRed(key, info.isRed == 1)
                val dailyKey = key + "_daily"
                if (!RedDotManager.contains(dailyKey)) {
                    RedDotManager.addNode(dailyKey, key)
                }
                RedDotManager.setRed(dailyKey, info.isRed == 1)
                if (info.type == "daily_task") {
                    val finishKey = key + "_finish"
                    if (!RedDotManager.contains(finishKey)) {
                        RedDotManager.addNode(finishKey, key)
                    }
                    RedDotManager.setRed(finishKey, info.isRed == 1)
                }
            }
        }
    }

    private fun openOccupationDetail(
        infoBean: OccupationInfoBean,
        userOccupationInfo: Response_userPage.UserOccupationInfoBean
    ) {
        // occupation_id is attached only when the bean has an id; otherwise the detail page opens
        // without it.
        val navigation = ZZRouter.build("/occupation/OccupationDetail")
        infoBean.let {
            it.id?.let { id ->
                navigation.withString("occupation_id", id)
            }
        }
        navigation.navigate()
    }

    /**
     * 显示推荐职业选择弹窗
     */
    private fun showOccupationSelectDialog(occupationList: List<OccupationInfoBean>) {
        OccupationSelectDialog(requireContext(), occupationList).show()
    }

    override fun onKeyword(keyword: GuideNode.GuideNodeKeyword?) {

        // Only the existCollection keyword is handled. It posts GuideNodeShowEvent and marks the
        // keyword completed so the guide can move on; other keywords are ignored.
        when (keyword) {
            GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_existCollection -> {
                EventBus.getDefault().post(GuideNodeShowEvent(keyword))
                GuideManager.getInstance().completeKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_existCollection)
            }
            else -> {

            }
        }
    }

    /**
     * 显示箭头引导的下一步按钮
     */
    private fun showNextArrow(guideType: String, guideItem: ArrowGuideItemModel?) {
        // Shows the next button and replaces its click handler, taking over from
        // setupNextButtonForList. On click: if the guided module is already selected, a null
        // guideItem toggles it through selectModel and a non-null one scrolls to that sub-module.
        // Otherwise the guided module is toggled with the sub-type as autoShowTab, so
        // toggleModelAt scrolls to it 200 ms after expanding. The button is then hidden and the
        // click reported to ArrowGuideManager.
        val nextButton = requireView().findViewById<SoundButton>(ViewIds2.sbNext)
        nextButton.visibility = View.VISIBLE
        requireView().findViewById<SoundButton>(ViewIds2.sbNext).setOnClickListener { view ->
            if (ClickGuard.onClick(view)) return@setOnClickListener
            if (selectedModel?.type == guideType) {
                if (guideItem == null) {
                    val targetModel = adapter.data.firstOrNull {
                        it is BaseCollectionModel && it.type == guideType
                    } as? BaseCollectionModel
                    if (targetModel != null) {
                        selectModel(targetModel, null)
                    }
                } else {
                    // 模块已选中时滚动到引导的子模块
                    scrollToSubModule(guideType, guideItem.type)
                }
            } else {
                val targetModel = adapter.data.firstOrNull {
                    it is BaseCollectionModel && it.type == guideType
                } as? BaseCollectionModel
                if (targetModel != null) {
                    selectModel(targetModel, guideItem?.type)
                }
            }
            requireView().findViewById<SoundButton>(ViewIds2.sbNext).visibility = View.INVISIBLE
            ArrowGuideManager.markClicked(true)
        }
    }

    /**
     * 设置下一步按钮，根据列表顺序控制自动展示
     */
    private fun setupNextButtonForList(itemModelList: List<BaseCollectionModel>) {
        // 使用 CollectionGuideManager 设置引导数据
        CollectionGuideManager.INSTANCE.setGuideData(itemModelList, requireView().findViewById<SoundButton>(ViewIds2.sbNext))

        // 设置按钮点击事件
        requireView().findViewById<SoundButton>(ViewIds2.sbNext).apply {
            // CollectionGuideManager has just been given the module list and the button. Each
            // click hides the button and toggles whichever module the manager currently returns.
            // When the manager returns null, only the hiding happens.
            this.setOnClickListener { view ->
                if (ClickGuard.onClick(view)) return@setOnClickListener
                val scrollView = requireView().findViewById<SoundButton>(ViewIds2.sbNext)
                scrollView.visibility = View.INVISIBLE

                // 从 CollectionGuideManager 获取模块并选中
                val itemModel = CollectionGuideManager.INSTANCE.getGuideModel()
                itemModel?.let { selectModel(it, null) }


            }
        }
    }

    /**
     * 滚动到指定模块下的子模块
     */
    private fun scrollToSubModule(type: String, subType: String?) {
        // The "recharge" module's sub-modules are ShopCollectionModel rows matched by
        // subModuleModel type; the others are IndividuationCollectionModel rows matched by
        // shopDetailData type. The search covers the whole flattened list and takes the first
        // match; with no match, nothing scrolls.
        val node = if (type == "recharge") {
            adapter.data.firstOrNull {
                it is ShopCollectionModel && it.subModuleModel?.type == subType
            }
        } else {
            adapter.data.firstOrNull {
                it is IndividuationCollectionModel && it.shopDetailData?.type == subType
            }
        }
        if (node != null) {
            val index = adapter.data.indexOf(node)
            scrollToPosition(recyclerView, index)
        }
    }

    /**
     * Adds a gift bag only if its id is not already present. The add and the visibility change are
     * posted to rvFloatGiftBag so they run on the UI thread.
     */
    override fun onUpdated(data: FloatGiftBagInfo) {
        // 新悬浮礼包，刷新列表
        val existData = mFloatGiftBagAdapter.data.firstOrNull { item ->
            return@firstOrNull item.id == data.id
        }
        if (existData == null) {
            rvFloatGiftBag.post {
                mFloatGiftBagAdapter.addData(data)
                rvFloatGiftBag.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Removes the bag with the same id, if present, and hides the list once the last item is gone.
     * The adapter changes are posted to the view's UI thread.
     */
    override fun onExpired(data: FloatGiftBagInfo) {
        // 移除悬浮礼包，刷新列表
        val existData = mFloatGiftBagAdapter.data.firstOrNull{ item ->
            item.id == data.id
        }
        existData?.let {
            rvFloatGiftBag.post {
                mFloatGiftBagAdapter.remove(it)
                if (mFloatGiftBagAdapter.data.isEmpty()) {
                    rvFloatGiftBag.visibility = View.INVISIBLE

                }
            }

        }
    }

    /**
     * Copies the new endDate into the existing item and notifies with the "payload_tick" payload,
     * which lets the adapter do a partial rebind. The position adds the header count; for example,
     * item index 0 with one header is adapter position 1.
     */
    override fun onTick(data: FloatGiftBagInfo) {
        val existData = mFloatGiftBagAdapter.data.firstOrNull { item ->
            item.id == data.id
        }
        existData?.let {
            it.endDate = data.endDate

            val index = mFloatGiftBagAdapter.data.indexOf(it)
            mFloatGiftBagAdapter.notifyItemChanged(index + mFloatGiftBagAdapter.headerLayoutCount, "payload_tick")
        }
    }

    /**
     * A map with a "type" key refreshes that module. A null map, or one without the key, reloads
     * the selected module.
     */
    fun onEvent(map: Map<String, String>?) {
        if (map != null && map.containsKey("type")) {
            refreshModuleByTypeName(map["type"])
        } else {
            reloadSelectedModel()
        }
    }

    /**
     * 刷新指定类型的模块
     */
    private fun refreshModuleByTypeName(targetType: String?) {
        // Takes the first module in adapter.dataList with that type. If none matches, reloadModel
        // receives null and does nothing.
        var childModel: BaseCollectionModel? = null
        for (model in adapter.dataList) {
            if (model.type == targetType) {
                childModel = model
                break
            }
        }
        reloadModel(childModel)
    }

    /**
     * 显示手表账号
     */
    @SuppressLint("SetTextI18n")
    private fun showErrorView() {
        // Shows the watch id from WatchEnvironment in errorView and makes the view visible.
        val watchId = WatchEnvironment.getWatchId(requireContext())
        errorView.text = "我的手表账号\n$watchId"
        errorView.visibility = View.VISIBLE
    }

    /**
     * 重新加载当前模块
     */
    private fun reloadSelectedModel() {
        reloadModel(selectedModel)
    }

    /**
     * 重新加载指定模块
     * 当前选中的模块刷新数据，其他模块清空子项目
     */
    private fun reloadModel(targetModel: BaseCollectionModel?) {
        // A null model is ignored. The selected module is refreshed at once if this fragment is on
        // top, or flagged for onShow otherwise. Any other module has its children cleared, so the
        // next toggleModelAt sees no children and fetches fresh data.
        if (targetModel == null) return

        if (targetModel == selectedModel) {
            // 根据当前Fragment是否可见来决定立即刷新还是标记待刷新
            val currentFragment = this
            val visibleFragment = getTopFragment() // 获取当前可见的Fragment

            if (currentFragment == visibleFragment) {
                // 当前Fragment可见，立即刷新
                loadModuleData(targetModel, true)
            } else {
                // 当前Fragment不可见，标记为待刷新
                pendingRefresh = true
            }
        } else {
            // 非选中的模块清空子项目数据
            adapter.nodeReplaceChildData(targetModel, emptyList())
        }
    }

    // --- 监听事件处理函数 ---
    /**
     * 监听模块刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAccountInfo(event: RefreshCollectionModuleEvent) {
        // An event without a type refreshes whichever module is selected; otherwise the named
        // module is refreshed.
        if (event.type.isNullOrEmpty()) {
            // 刷新当前模块
            reloadSelectedModel()
        } else {
            // 刷新指定模块
            refreshModuleByTypeName(event.type)
        }
    }

    /**
     * 监听购买成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(event: PaymentResultEvent) {
        // Gift bag purchases refresh "store", and member purchases refresh "draw" and "store".
        // Other sub-types are ignored.
        when (event.subType) {
            // 礼包购买成功，需要刷新数据
            "zzxy_gift_bag" -> refreshModuleByTypeName("store")
            // 会员购买成功，需要刷新数据
            "zzxy_member" -> {
                refreshModuleByTypeName("draw")
                refreshModuleByTypeName("store")
            }
        }
    }

    /**
     * 监听开始职业事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartOccupationEvent(event: StartOccupationEvent) {
        // 找到工作模块
        val occupationModel = modelList.find {
            // Marks the occupation as started with the event's info and rebuilds the module's
            // children straight away. onFinishTaskEvent, by contrast, defers its rebuild to
            // onShow.
            it.type == "occupation"
        }?.apply {
            this.userOccupationInfo?.isOccupation = 1
            this.userOccupationInfo?.occupationInfo = event.infoBean
        }
        occupationModel?.let { model ->
            // 重新初始化职业模块数据
            val updateList = model.reInitOccupationData()
            // 刷新适配器
            adapter.nodeReplaceChildData(model, updateList)

        }
    }

    /**
     * 监听职业任务完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishTaskEvent(event: FinishTaskEvent) {
        // Copies the event's task results into the occupation module, seeds countdown from
        // leftTime and restarts the timer. The child rebuild is deferred by storing the model in
        // pendingOccupationModel, which onShow applies and clears; until then
        // onClickOccupationTask ignores clicks.
        val occupationModel = modelList.find {
            it.type == "occupation"
        }
        occupationModel?.let { model ->
            model.speedupStoneInfo = event.speedUpStoneInfo
            // Requires the occupation module's userOccupationInfo to be non-null; the !! throws
            // otherwise.
            model.userOccupationInfo!!.leftTime = event.leftTime
            model.userOccupationInfo!!.todayFinish = event.todayFinish
            model.userOccupationInfo?.userDetailId = event.userDetailId
            model.userOccupationInfo?.occupationJumpUri = event.occupationJumpUri
            model.userOccupationInfo?.showGuide = event.showGuide
            // 更新倒计时
            countdown = event.leftTime
            model.userOccupationInfo!!.userOccupationDay
            model.userOccupationInfo!!.userOccupationDay = event.userOccupationDay
            model.userOccupationInfo?.occupationInfo = event.occupationInfo
            // 页面可见时再刷新界面
            pendingOccupationModel =  model
            userOccupationInfo = model.userOccupationInfo
            startCountdownTimer()
        }
    }

    /**
     * 领取奖励完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardFinish(event: GetAwardFinishEvent) {
        // Reloads the selected module after an award is claimed.
        reloadSelectedModel()
    }

    /**
     * 获得明信片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardPostcardEvent(event: GetAwardPostcardEvent) {
        // Refreshes the "store" module when a postcard is received.
        refreshModuleByTypeName("store")

    }

    /**
     * 监听获取到头像边框，刷新列表和头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardBorderAvatar(event: GetAwardAvatarBorderEvent) {
        // An empty border ends the handler, and the store refresh below is skipped too. With
        // needReplace, the border is written into the account module's AccountCollectionModel
        // child and the whole list is redrawn.
        if (event.avatarBorder.isEmpty()) return
        if (event.needReplace) {
            // 用户头像
            val accountItem = adapter.dataList.find {
                it.type == "account"
            }?.childModels?.find {
                it is AccountCollectionModel
            }
            if (accountItem is AccountCollectionModel){
                accountItem?.let { item ->
                    item.accountInfo?.userInfo?.avatarBorder = event.avatarBorder
                    adapter.notifyDataSetChanged()
                }
            }
        }

        refreshModuleByTypeName("store")
    }

    /**
     * 获得抽奖次数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardDrawNumberEvent(event: GetAwardDrawNumberEvent) {
        // Adds the awarded draws to the draw module's remaining count when draw info exists.
        // Example: 2 left plus num 3 gives 5. The list is then fully redrawn.
        val luckyDrawModule = adapter.dataList.find {
            it.type == "draw"
        }?.childModels?.find {
            it is LuckyDrawCollectionModel
        }
        if(luckyDrawModule is LuckyDrawCollectionModel){
            luckyDrawModule?.let { item ->
                if (item.luckyDrawInfo?.drawInfo != null) {
                    item.luckyDrawInfo?.drawInfo?.drawLeftNum =
                        item.luckyDrawInfo?.drawInfo?.drawLeftNum!! +
                                event.num
                    adapter.notifyDataSetChanged()
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardFriendCircleBgEvent(event: GetAwardFriendCircleBgEvent) {
        // Refreshes the "store" module when a friend circle background is received.
        refreshModuleByTypeName("store")
    }

    /**
     * 购买衣服后刷新当前模块
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyCloth(event: BuyClothEvent) {
        // Reloads the selected module after clothing is bought.
        reloadSelectedModel()
    }


    // 记忆卡片完成，更新卡片状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryCardFinish(event: MemoryCardFinishEvent) {
        // Daily cards mark the first DailyMemoryCardModel row as finished and notify its adapter
        // position, which is the data index plus the header count; for example, index 5 with one
        // header is position 6. Non-daily cards reload "watch_course" instead.
        if (event.isDaily) {
            val dailyIndex = adapter.data.indexOfFirst { item ->
                item is DailyMemoryCardModel
            }
            if (dailyIndex != -1) {
                // 标记每日卡片已完成
                val node = adapter.data[dailyIndex] as DailyMemoryCardModel
                node.dailyMemoryCardInfo?.isFinish = true
                adapter.notifyItemChanged(adapter.headerLayoutCount + dailyIndex)
            }
        } else {
            refreshModuleByTypeName("watch_course")
        }
    }

    /**
     * 课程开通，更新列表两个数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseOpened(event: OpenCourseEvent) {
        // Opening a course refreshes both "store" and "watch_course".
        refreshModuleByTypeName("store")
        refreshModuleByTypeName("watch_course")
    }

    /**
     * 获得加速石，刷新列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetSpeedStone(event: GetAwardSpeedUpStoneEvent) {
        // Receiving a speed-up stone refreshes both "occupation" and "watch_course".
        refreshModuleByTypeName("occupation")
        refreshModuleByTypeName("watch_course")
    }

    /**
     * 获取积分和成长值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetScore(event: GetScoreEvent) {
        // Without level info nothing happens. "store" and "zzq" are refreshed only when the event
        // lists upgrades.
        if (event.levelInfo == null) {
            return
        }
        // 有升级内容时刷新
        if (!event.upgradeList.isNullOrEmpty()) {
            refreshModuleByTypeName("store")

            refreshModuleByTypeName("zzq")
        }
    }

    /**
     * 监听用户信息改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChange(event: ChangeUserInfoEvent) {
        // Events flagged onlyFamily are ignored. Otherwise the new avatar and nickname are written
        // into every module's account user info, and the list is redrawn once, even when both
        // values are null.
        if (event.onlyFamily) return
        event.avatarUrl?.let { name ->
            adapter.dataList.forEach { item ->
                item.accountInfo?.userInfo.let { user ->
                    user?.image = name
                }
            }
        }

        event.nickname?.let { name ->
            adapter.dataList.forEach { item ->
                item.accountInfo?.userInfo.let { user ->
                    user?.nickname = name
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 使用加速石
     */
    private fun requestUseSpeedUpStoneByType(speedupStone: String) {

        val requestParams = TreeMap<String, Any?>()
        // The argument is the userDetailId passed from openSpeedStoneDialog's confirm handler.
        requestParams["user_detail_id"] = speedupStone
        val request = ApiClient.getInstance().getApi().useSpeedUpStone(requestParams)
        request.setShowLoading(true)
        // On success the occupation day is compared with the total. When the day has reached the
        // total, the occupation ends: the selected module and store are reloaded and the global
        // user page is updated. Otherwise the day's task state is reset and the module rebuilt.
        // Example: day 7 of 7 ends it, while day 3 of 7 resets leftTime and todayFinish to 0.
        request.onSuccess { response ->
            RedDotManager.setRed(
                "collection_occupation_today", true
            )
            val occupationModel = modelList.find {
                it.type == "occupation"
            }
            occupationModel?.let { model ->
                val beSpeedOccupationDay = model.userOccupationInfo!!.userOccupationDay
                val totalDay = model.userOccupationInfo!!.occupationInfo!!.day!!.toInt()
                // 已达到职业总天数时结束当前职业
                if (beSpeedOccupationDay >= totalDay) {

                    model.userOccupationInfo!!.isOccupation = 0
                    reloadSelectedModel()
                    refreshModuleByTypeName("store")
                    val userPageIml = GlobalUtils.instance.getUserPage()
                    if(userPageIml != null){
                        userPageIml.userOccupationInfo?.isOccupation = 0
                    }

                } else {
                    // 重置倒计时和任务状态
                    model.userOccupationInfo!!.leftTime = 0
                    model.userOccupationInfo!!.todayFinish = 0
                    model.userOccupationInfo!!.isOccupation = 1
                    model.userOccupationInfo!!.showGuide = 0

                    // Runs before the rebuild. With todayFinish now 0 and no jump URI, it opens
                    // the article detail unless a deferred occupation update is still pending.
                    onClickOccupationTask()

                    adapter.nodeReplaceChildData(model, model.reInitOccupationData())


                    // 通知其他页面已使用加速石
                    EventBus.getDefault().post(UseSpeedUpStoneEvent())

                    // Mirrors the same reset into the global user page, which must hold occupation
                    // info here because of the !! operators.
                    GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.leftTime = 0
                    GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.todayFinish = 0
                    GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.isOccupation = 1
                    GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.showGuide = 0

                }

            }
        }
        request.attachToFragment(this)
    }

    /**
     * 点击加速石
     */
    private fun onClickUse() {
        // A server jump URI takes priority. Otherwise, if today's task is not finished, a toast is
        // shown; a finished task, or missing occupation info, goes on to the speed-up stone
        // dialog.
        val occupationModel = modelList.find {
            it.type == "occupation"
        } ?: return
        if (!occupationModel.speedupStoneInfo?.jumpUri.isNullOrEmpty()) {
            Router.routeForServer(requireContext(), occupationModel.speedupStoneInfo?.jumpUri)
            return
        }
        val occupationInfo = occupationModel.userOccupationInfo
        if (occupationInfo != null && occupationInfo.todayFinish == 0) {
            ToastUtils.show("小朋友先完成当天的职业任务哦~")
        } else {
            openSpeedStoneDialog()
        }
    }

    /**
     * 点击职业任务
     */
    private fun onClickOccupationTask() {
        // Clicks are ignored until onShow applies the pending occupation update.
        if (pendingOccupationModel != null) {
            return
        }
        // Checks run in order: the server jump URI first, then a task already finished today,
        // which goes to the speed-up stone flow, and finally opening the article detail page.
        val occupationModel = modelList.find {
            it.type == "occupation"
        } ?: return
        if (!occupationModel.userOccupationInfo?.occupationJumpUri.isNullOrEmpty()) {
            Router.routeForServer(requireContext(), occupationModel.userOccupationInfo?.occupationJumpUri)
            return
        }
        if (occupationModel.userOccupationInfo?.todayFinish == 1) {
            openSpeedStoneDialog()
            return
        }
        ZZRouter.build("/occupation/ArticleDetail").navigate()
        adapter.refreshOccupationView()
    }

    private fun openBadgeList() {
        ZZRouter.build("/occupation/BadgeList").navigate()
    }

    private fun openDrawModule() {
        // Toggles the draw module, so an already expanded draw module collapses.
        val drawModel = modelList.find {
            it.type == "draw"
        }
        drawModel?.let { selectModel(it) }
    }

    private fun openSpeedStoneDialog() {
        // Fast repeat clicks are dropped. After that come, in order: the jump URI, the
        // out-of-stones handling, the disabled-stone toast, and finally the confirmation dialog
        // that spends a stone.
        if (ClickDebouncer.isFastClick()) {
            return
        }
        val model = modelList.find {
            it.type == "occupation"
        } ?: return

        val speedupStoneInfo = model.speedupStoneInfo
        if (!speedupStoneInfo?.jumpUri.isNullOrEmpty()) {
            Router.routeForServer(requireContext(), speedupStoneInfo?.jumpUri)
            return
        }

        // Out of stones. A VIP with a draw chance gets the draw module toggled, and a disabled VIP
        // gets the server message. A non-VIP sees the server's not-enough popup if one is
        // provided, otherwise goes straight to the member shop. This path expects non-null VIP
        // info.
        if (speedupStoneInfo != null && speedupStoneInfo.leftNum <= 0) {
            // 加速石已用完
            val vipInfo = GlobalUtils.instance.getVipInfo()!!
            if (vipInfo.isVip()) {
                if (GlobalUtils.instance.hasDrawChance()) {
                    modelList.find {
                        it.type == "draw"
                    }?.let { selectModel(it) }
                    handler.postDelayed({ }, 100L)
                } else if (speedupStoneInfo.isDisable) {
                    ToastUtils.show(speedupStoneInfo.message)
                }
            } else {
                val notEnoughPop = speedupStoneInfo.notEnoughPop
                if (notEnoughPop != null) {
                    // The returned flag, whether this guide keyword is active, decides whether the
                    // dialog shows as a guide and whether confirming completes the keyword.
                    val isGuide = GuideManager.getInstance()
                        .listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_speedStoneNotEnough)

                    // The host calls back on confirm only.
                    BridgeProxy.showDialog(requireContext(),
                        notEnoughPop.title ?: "",
                        notEnoughPop.text ?: "",
                        notEnoughPop.image ?: "",
                        notEnoughPop.buttonText,
                        isGuide
                    ) {
                        if (isGuide) {
                            GuideManager.getInstance()
                                .completeKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_speedStoneNotEnough)
                        }
                        // Tracking for the member shop: the source fragment plus the occupation
                        // id, or an empty id when there is none.
                        val trackParam = TrackParams.Builder()
                        trackParam.setFrom("ZZCollectionFragment")
                        trackParam.setExtra(
                            mutableMapOf(
                                "trigger_item_type" to "occupation",
                                "trigger_item_id" to (model.userOccupationInfo?.occupationInfo?.id ?: "")
                            )
                        )
                        openShopDetail("zzxy_member", trackParams = trackParam)
                    }
                    adapter.refreshOccupationView()
                    return
                }

                // 非会员去购买会员
                val trackParam = TrackParams.Builder()
                trackParam.setFrom("ZZCollectionFragment")
                trackParam.setModule("occupation_provider")
                trackParam.setExtra(
                    mutableMapOf(
                        "trigger_item_type" to "occupation",
                        "trigger_item_id" to (model.userOccupationInfo?.occupationInfo?.id ?: "")
                    )
                )
                openShopDetail("zzxy_member", trackParams = trackParam)
            }
            adapter.refreshOccupationView()
            return
        }

        // Stones remain but using them is disabled, so only the server message is shown.
        if (speedupStoneInfo != null && speedupStoneInfo.isDisable) {
            ToastUtils.show(speedupStoneInfo.message)
            adapter.refreshOccupationView()
            return
        }

        // 确认使用加速石
        val showGuide = model.userOccupationInfo?.showGuide == 1
        // The confirmation uses the server's tips when present. Confirming spends a stone only if
        // the occupation record has a userDetailId.
        val builder = PowerfulConfirmDialog.Builder(requireContext())
        val tips = speedupStoneInfo?.tips ?: "确认消耗1个加速石，加速做任务嘛？"
        builder.setContent(TextItemModel(tips))
        builder.setShowGuide(showGuide)
        builder.setOnConfirm {
            val userDetailId = model.userOccupationInfo!!.userDetailId
            if (userDetailId != null) {
                requestUseSpeedUpStoneByType(userDetailId)
            }
        }
        builder.build().show()
        adapter.refreshOccupationView()
    }

    private fun openShopDetail(
        type: String,
        subType: String? = null,
        trackParams: TrackParams.Builder
    ) {
        // Outside full-screen mode the full shop page opens; in full-screen mode the store
        // dialog.
        if (!BridgeProxy.isFullScreen()) {
            // 打开商店页面
            ZZRouter.build("/shop/ShopDetail")
                .withString("type", type)
                .withString("family", "family_store")
                .withStringArray("menu_list", arrayOf(type))
                .withBundle("bundle", Bundle().apply {
                    putSerializable("builder", trackParams)
                })
                .navigate()
        } else {
            // 打开商店弹窗

            val commonStoreImageDialog = CommonStoreImageDialog(requireContext(),
                type,
                subType,
                trackParams)
            commonStoreImageDialog.show()
        }

    }

    /**
     * 启动任务倒计时
     */
    private fun startCountdownTimer() {
        Logger.log("\u4efb\u52a1\u5012\u8ba1\u65f6")
        // Cancelling first leaves at most one timer and task alive. It also nulls countdownTask,
        // so the check below creates a new task; a cancelled TimerTask cannot be scheduled again.
        stopCountdownTimer()

        countdownTimer = Timer().also {
            if (countdownTask == null) {
                countdownTask = object : TimerTask() {
                    override fun run() {
                        // The first run happens immediately, because the delay is 0, and then once
                        // per second. Example: countdown 3 writes 2, 1, 0 at 0, 1 and 2 seconds;
                        // at 3 seconds it reaches -1, and the timer and task are cancelled without
                        // writing -1.
                        countdown--
                        if (countdown < 0) {
                            // Cancels the Timer, which ends its thread, then the task itself. The
                            // fields keep their references until stopCountdownTimer clears them.
                            it.cancel()
                            cancel()
                            return
                        }
                        // Writes this fragment's userOccupationInfo property, which
                        // onFinishTaskEvent points at the occupation model's copy.
                        userOccupationInfo?.leftTime = countdown
                    }
                }
            }
            // The three-argument schedule repeats with a fixed delay of 1000 ms between runs.
            it.schedule(countdownTask, 0, 1000L)
        }


    }

    /**
     * 停止倒计时
     */
    private fun stopCountdownTimer() {
        // Each field is cancelled and cleared only when set, so calling this when nothing is
        // running does nothing.
        countdownTimer?.let {
            it.cancel()
            countdownTimer = null
        }

        countdownTask?.let {
            it.cancel()
            countdownTask = null
        }

    }

    private fun initFloatGiftBagRv() {
        // Gift bag adapter positions are offset by this header, which is why onTick adds
        // headerLayoutCount. The list stays hidden until onUpdated adds the first bag.
        mFloatGiftBagAdapter = FloatGiftBagAdapter()
        val header = LayoutInflater.from(context).inflate(LayoutIds.header_float_gift_bag, null)
        mFloatGiftBagAdapter.addHeaderView(header)
        rvFloatGiftBag.visibility = View.INVISIBLE
        rvFloatGiftBag.adapter = mFloatGiftBagAdapter
        rvFloatGiftBag.layoutManager = LinearLayoutManager(context)
        // The empty decoration is added only when the list has none, so repeated setup does not
        // stack decorations.
        if (rvFloatGiftBag.itemDecorationCount <= 0) {
            rvFloatGiftBag.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }
    }

    private fun observeWelfareRedDot() {
        // The observer is tied to the view lifecycle and shows or hides the header's red dot as
        // the welfare center state changes.
        RedDotManager.observe("collection_welfare_center", viewLifecycleOwner, Observer<Boolean> {
            val redDot = headerView.findViewById<RedDotView>(ViewIds2.ivRedDot)
            redDot.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
    }

    /**
     * Tears down what onCreate and onInitData set up: the countdown, the adapter's event
     * registrations, the guide listener, the bridge listener and the arrow guide callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopCountdownTimer()
        adapter.unregisterEvents()

        // 移除引导监听
        GuideManager.getInstance().removeListener(this)
        BridgeProxy.unregisterListener("zzxy_member", this@ZZCollectionFragment)
        ArrowGuideManager.setOnArrowGuideListener(null)
    }
}
