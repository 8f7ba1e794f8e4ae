/*
 * Shows a dialog that lists the members for sale under a shop type and turns the chosen member
 * into an order for the XTC payment API. onCreate registers with EventBus and closes at once if
 * setPayParams gave no shop type. Otherwise it builds the list with a header and loads the data.
 * The load stores the model and the default selection, fills the header and adapter, then fires
 * tracking. Both pay buttons lead to createOrder, and a PayEvent with state 1 closes the dialog.
 */
package com.ralrelio.xiaodupi.main.shop

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.base.BaseCommonDialog
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.shop.CreateXtcOrderModel
import com.ralrelio.xiaodupi.model.shop.GetShopListModel
import com.ralrelio.xiaodupi.model.shop.ShopListMember
import com.ralrelio.xiaodupi.view.shop.XtcPayListAdapter
import com.ralrelio.xiaodupi.view.shop.XtcShopListHeader
import com.ralrelio.zztcp.ZLog
import com.xtc.payapi.contact.ProductInfo
import com.xtc.payapi.contact.SendPayMesToXTC
import com.xtc.payapi.paymanager.PayApiManager
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_xtc_shop_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiClient
import unnamed.ClickGuard as ClickUtils
import unnamed.ContextUtils
import unnamed.DensityUtil
import unnamed.DrawableRes
import unnamed.JsonUtils
import unnamed.LayoutRes
import unnamed.ToastHelper as ToastUtils
import unnamed.TrackParams
import unnamed.PayManager

/**
 * setPayParams must be called before the dialog is created, because onCreate reads shopType. Row
 * taps arrive through OnPayItemClickListener.
 */
class XtcShopListDialog(context: Context) : BaseCommonDialog(context),
    XtcPayListAdapter.OnPayItemClickListener {

    /**
     * A null or blank value makes onCreate dismiss at once; otherwise it is sent as shop_type.
     */
    private var shopType: String? = null
    /**
     * Sent as an empty string when null, and passed to tracking only when non-empty.
     */
    private var shopId: String? = null
    private var callback: TrackParams.Builder? = null
    private val mAdapter by lazy { XtcPayListAdapter() }
    /**
     * Stays null until the load succeeds; invokeCallback and createOrder do nothing while it is
     * null.
     */
    private var shopListModel: GetShopListModel? = null
    /**
     * Assigned in initViews, which is why the scroll listener checks isInitialized before using
     * it.
     */
    private lateinit var shopListHeader: XtcShopListHeader

    /**
     * Starts as the first member with defaultSelect == 1, or null if there is none. Each row tap
     * replaces it.
     */
    private var selectedMember: ShopListMember? = null

    override fun getLayoutId(): Int = LayoutRes.fragment_xtc_shop_list

    override fun isSwipeBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the blank check, so the early dismiss still goes through the
        // unregister in dismiss.
        EventBus.getDefault().register(this)
        if (shopType.isNullOrBlank()) {
            dismiss()
            return
        }
        initViews()
        loadShopList()
    }

    private fun initViews() {
        rvShopList.layoutManager = LinearLayoutManager(context)
        rvShopList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Position 0 is the header, so only member rows get the 10dp bottom gap.
                if ((rvShopList.layoutManager as LinearLayoutManager).getPosition(view) > 0) {
                    outRect.bottom = DensityUtil.dp2px(10f)
                }
            }
        })
        rvShopList.adapter = mAdapter
        mAdapter.setListener(this)

        shopListHeader = XtcShopListHeader(context)
        // The header takes adapter position 0, which is why onPayItemClick subtracts one.
        mAdapter.addHeaderView(shopListHeader)

        rvShopList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (this@XtcShopListDialog::shopListHeader.isInitialized) {
                    shopListHeader.apply {
                        if (isAttachedToWindow) {
                            // The bottom pay button is shown only once the header's pay button has scrolled up to it
                            val positionArray = IntArray(2)
                            // Both arrays hold screen coordinates, with index 1 as y. When the
                            // header button's y is at or above sbPay's, sbPay is shown and the
                            // header button hidden, and the reverse otherwise, so exactly one of
                            // the two is visible.
                            getPayButtonLocation(positionArray)

                            val payLocation = IntArray(2)
                            sbPay.getLocationOnScreen(payLocation)

                            if (positionArray[1] <= payLocation[1]) {
                                sbPay.visibility = View.VISIBLE
                                setPayButtonVisible(false)
                            } else {
                                sbPay.visibility = View.INVISIBLE
                                setPayButtonVisible(true)
                            }
                        }
                    }
                }
            }
        })

        sbPay.setOnClickListener {
            // When ClickUtils.onClick returns true, the tap is dropped and no order request is
            // made.
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            createOrder()
        }

        shopListHeader.setClickPayListener {
            createOrder()
        }
    }

    private fun loadShopList() {
        // shopType is non-blank here, because onCreate returns before reaching this call
        // otherwise. A null shopId is sent as "".
        val apiRequest = ApiClient.instance.api.getShopList(
            mapOf("shop_type" to shopType!!, "shop_id" to (shopId ?: ""))
        )
        apiRequest.showLoading = true
        apiRequest.setDelayMillis()
        apiRequest.setSuccessCallback { model ->
            shopListModel = model
            // For members with defaultSelect 0, 1, 1, the second member is picked. With none,
            // paying does nothing until a row is tapped.
            selectedMember = model.memberList?.firstOrNull { it.defaultSelect == 1 }
            shopListHeader.setData(model)
            mAdapter.setNewData(model.memberList)
            invokeCallback()
        }
        apiRequest.setErrorCallback { e ->

        }
        apiRequest.execute()
    }

    private fun invokeCallback() {
        if (shopListModel == null) {
            return
        }
        callback?.shopType(shopType)
        // An empty "" becomes null, while "7" passes through unchanged.
        callback?.shopId(shopId.takeIf {
            it?.isNotEmpty() == true
        })
        callback?.track()
    }

    override fun onPayItemClick(helper: BaseViewHolder) {
        mAdapter.apply {
            // A tap at adapterPosition 3 maps to member index 2, because the header sits in front.
            val position = helper.adapterPosition - 1
            val item = getItem(position)

            // The value returned by selectMember replaces the current selection that createOrder
            // uses.
            selectedMember = selectMember(helper, item)
        }
    }

    fun setPayParams(shopType: String?, shopId: String?, callback: TrackParams.Builder?) {
        this.shopType = shopType
        this.shopId = shopId
        this.callback = callback
    }

    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onXtcCheckOrderState(xtcCheckOrderState: PayManager.PayEvent) {
        if (xtcCheckOrderState.state == 1) {
            // Already on the main thread through ThreadMode.MAIN. Posting defers dismiss to a
            // later loop turn, so EventBus finishes delivering this event first.
            Handler(Looper.getMainLooper()).post {
                dismiss()
            }
        }
    }

    private fun createOrder() {
        // If either the model or the member is missing, the tap is ignored without any message.
        val modelId = shopListModel?.modelId ?: return
        val member = selectedMember ?: return
        val apiRequest = ApiClient.instance.api.createXtcOrder(
            mapOf("model_id" to modelId, "shop_id" to member.id)
        )
        apiRequest.showLoading = true
        apiRequest.setSuccessCallback { model ->
            model.orderInfo?.apply {
                if (checkCode != null && orderId != null) {
                    // The order id is recorded in PayManager.Holder before the request goes to the
                    // payment API.
                    PayManager.Holder.setOrderId(orderId)
                    val payApiManager = PayApiManager(ContextUtils.getActivity(context))
                    val req = SendPayMesToXTC.Request()
                    req.appId = "100021"
                    req.orderId = orderId
                    req.openId = model.openId
                    req.isUseSdkOpenid = true
                    req.payType = 3
                    req.checkCode = checkCode
                    req.setThumbImage(
                        BitmapFactory.decodeResource(context.resources, DrawableRes.ic_launcher_bbk)
                    )
                    // The total and the single product line use the same member price with
                    // quantity 1, so the total equals that one line.
                    req.totalPrice = BigDecimal(selectedMember!!.price)
                    req.describeTitle =
                        shopListModel?.shopNamePrefix.orEmpty() + selectedMember!!.name
                    val productInfo = mutableListOf<ProductInfo>()
                    val info = ProductInfo()
                    info.productId = selectedMember!!.id.toString()
                    info.productName = shopListModel?.shopNamePrefix.orEmpty() + selectedMember!!.name
                    info.price = BigDecimal(selectedMember!!.price)
                    info.number = 1
                    productInfo.add(info)
                    // The product list is sent as a JSON string, not as objects.
                    req.productInfos = JsonUtils.getInstance().toJson(productInfo)
                    ZLog.logE("XtcPayManager", "sendRequestToXTC:req====>$req")
                    payApiManager.sendRequestToXTC(req)
                    // Pay state 2 is posted only after the request has been handed to the payment
                    // API.
                    PayManager.Holder.getStateLiveData().postValue(PayManager.PayState(2))
                    // This return skips the failure toast below. The toast appears only when
                    // orderInfo, checkCode or orderId is null.
                    return@setSuccessCallback
                }
            }
            ToastUtils.show("创建订单失败")

        }
        apiRequest.execute()
    }

}
