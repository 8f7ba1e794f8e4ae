/*
 * Shows the user's postcards for a design contest as a paged list, keeps one card selected, and
 * offers the membership shop when a card can't be used. onCreate injects the routed
 * selectedPostcardId and registers for events. initView2 reads the VIP flag, wires the list and
 * loads the first page. Each load, first or more, goes through loadPostcards, whose success
 * callback syncs VIP caches, hands the page to the adapter and picks a default selection only when
 * none exists. Clicks go through PostCardItemClickListener to onPostcardSelected, and a payment
 * event can switch the list to VIP mode through markAsVip.
 */
package com.ralrelio.zzfamily.ui.designContest

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseFragment
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog
import kotlinx.android.synthetic.main.fragment_postcard.*
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiClient
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.FamilyAppCache
import unnamed.ScreenUtils
import unnamed.TrackParams
import unnamed.GlobalUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

class PostCardFragment : BaseFragment() {

    // 选中的postcard ID
    @JvmField
    @Autowired(name = "selected_postcard_id")
    var selectedPostcardId: String = ""

    /**
     * Local VIP flag, set in initView2 and only flipped to true by markAsVip; the payment handler
     * skips work once it is true.
     */
    private var isVip = false

    private val adapter = PostCardAdapter()

    /**
     * Paging state: it supplies the base request params and the isFirstRequest flag, and deal
     * receives each returned page.
     */
    private val multiPage = MultiPage()

    override fun getLayoutId(): Int = R.layout.fragment_postcard

    override fun initView2(savedInstanceState: Bundle?) {
        // A missing VipInfo counts as not VIP.
        isVip = GlobalUtils.instance.getVipInfo()?.isVip() ?: false
        initView()
        loadPostcards()
    }

    private fun initView() {
        sbBackToTop.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            scrollToTop()
        }

        adapter.loadMoreModule?.isEnableLoadMore = true
        // A 10dp blank footer adds spacing below the last card.
        val footer = View(context)
        footer.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(10f)
        )
        adapter.addFooterView(footer)
        // Load-more reuses loadPostcards; which page to fetch comes from multiPage's params.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            loadPostcards()
        }
        adapter.setOnItemClickListener(PostCardItemClickListener(adapter, this))
        rvPostCard?.layoutManager = LinearLayoutManager(context)
        rvPostCard?.adapter = adapter
        (rvPostCard.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        rvPostCard.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                // scrollOffset is a running sum of vertical deltas, so scrolling back lowers it.
                // With a 2000px screen, 2100px down shows the button, and scrolling back 200px
                // hides it again.
                scrollOffset += dy
                if (scrollOffset >= screenHeight) {
                    sbBackToTop.visibility = View.VISIBLE
                } else {
                    sbBackToTop.visibility = View.INVISIBLE
                }
            }
        })
    }

    private fun loadPostcards() {
        val params = multiPage.getBaseParams()
        // Limits the request to contest postcards.
        params["source_type"] = "contest"
        val request = ApiClient.getInstance().getApiService().getUserPostCard(params)
        request.setShowLoading(true)
        request.setSuccessCallback {
            // 更新VIP状态
            val zzxyVip = it.isZzxyVip
            if (zzxyVip != null) {
                val isVip = zzxyVip.toInt()
                FamilyAppCache.INSTANCE.getUserInfo()?.zzxyIsVip = isVip
                GlobalUtils.instance.getVipInfo()?.isVip = isVip
            }

            // Passing isFirstRequest lets the response build its list for a first load or for an
            // appended page.
            multiPage.deal(adapter, it.getList(multiPage.isFirstRequest), it.pages)
            
            // 检查选中状态
            val currentSelected = adapter.getSelectedInfo()

            // A default is chosen only while nothing is selected, so later pages never override
            // the user's choice. An empty routed id selects the first card, otherwise the matching
            // id.
            if (currentSelected == null) {
                if (selectedPostcardId.isEmpty()) {
                    adapter.selectFirstInfo()
                } else {
                    adapter.selectById(selectedPostcardId)
                }
            }
        }
        request.attachToFragment(this)
    }

    private fun onPostcardSelected(postcardInfo: PostcardInfo) {
        // The id is kept even when the card is unusable; a null id is stored as an empty string.
        selectedPostcardId = postcardInfo.id ?: ""

        // Only cards with canUse above zero become selected, found by their index in the adapter
        // data.
        if (postcardInfo.canUse > 0) {
            adapter.selectPosition(adapter.data.indexOf(postcardInfo))
        } else {
            // 不可使用时弹出会员提示，确认后跳转到会员商店
            FamilyConfirmDialog(requireContext()).apply {
                // Server dialog text wins; the built-in message is only the fallback.
                setContent(postcardInfo.dialog ?: "成为红糖会员就可以使用本张穿越卡参加比赛了嗷！")
                setConfirmListener {
                    val builder = TrackParams.TrackParamsBuilder()
                    builder.setFrom("design_contest")
                    // Opens the shop detail screen on the member product, tagged as coming from
                    // design_contest.
                    ZZRouter.build("/zzfamily/MainWatchFragments")
                        .withSubFragment("/shop/ShopDetail") {
                            it.putString("type", "zzxy_member")
                            it.putString("family", "family_store")
                            it.putStringArray("menu_list", arrayOf("zzxy_member"))
                            it.putBundle("bundle", Bundle().apply {
                                putSerializable("builder", builder)
                            })
                        }.navigate()
                }
                show()
            }
        }
    }

    private fun scrollToTop() {
        sbBackToTop.visibility = View.INVISIBLE
        // At three or more screens deep, it jumps without animation and resets scrollOffset,
        // because the jump does not feed its distance back through onScrolled. With a 2000px
        // screen, 6500px jumps and 3000px smooth-scrolls.
        if (scrollOffset >= screenHeight * 3) {
            scrollOffset = 0
            rvPostCard.scrollToPosition(0)
        } else {
            rvPostCard.smoothScrollToPosition(0)
        }
    }

    private var scrollOffset = 0
    /**
     * Lazy, so the fragment is attached before requireContext runs.
     */
    private val screenHeight: Int by lazy {
        ScreenUtils.getScreenHeight(requireContext())
    }

    /**
     * Lets callers read the currently selected card.
     */
    val selectedPostcard: PostcardInfo? get() {
        return adapter.getSelectedInfo()
    }

    /**
     * Sets the flag, then has the adapter remove its text model.
     */
    fun markAsVip() {
        isVip = true
        adapter.removeTextModel()
    }

    class PostCardItemClickListener(
        private val postcardAdapter: PostCardAdapter,
        private val fragment: PostCardFragment
    ) : OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // ClickGuard returning true swallows the click.
            if (ClickGuard.onItemClick(adapter, view, position)) return
            
            // 检查点击的是否是PostcardInfo item (type 2)
            val itemType = adapter.getItemViewType(adapter.headerLayoutCount + position)
            if (itemType == 2) {
                val item = postcardAdapter.data[position]
                if (item is PostcardInfo) {
                    fragment.onPostcardSelected(item)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super so selectedPostcardId is set before any view setup.
        // Registration is paired with the unregister in onDestroy.
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(paymentResultEvent: PaymentResultEvent) {
        // Reacts only to member purchases while not yet VIP, and re-reads the global VIP info
        // instead of trusting the event alone.
        if (paymentResultEvent.subType == "zzxy_member" && !isVip) {
            // 检查最新的VIP状态
            val latestVip = GlobalUtils.instance.getVipInfo()?.isVip() ?: false
            if (latestVip) {
                markAsVip()
            }
        }
    }

}
