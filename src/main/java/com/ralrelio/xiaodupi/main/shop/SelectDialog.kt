/*
 * Shows a dialog where the user picks one or more entries from a server-supplied list and submits
 * the choice. show() first requests the pop info for type and typeId, and it only calls
 * super.show() once that request succeeds. The first show runs onCreate, which builds the views
 * and then binds the stored popInfo. The adapter's listener keeps the confirm button in step with
 * the selection. Confirming sends the selected ids, then posts FinishSelectEvent, either routes to
 * jumpUri or shows an awards dialog, and dismisses.
 */
package com.ralrelio.xiaodupi.main.shop

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.ralrelio.common_watch.base.BaseCommonDialog
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.event.FinishSelectEvent
import com.ralrelio.xiaodupi.model.shop.SelectPopInfo
import com.ralrelio.xiaodupi.utils.router.Router

import org.json.JSONArray

import unnamed.ApiClient
import unnamed.ClickGuard as ClickUtils
import unnamed.DrawableRes
import org.greenrobot.eventbus.EventBus
import unnamed.IdRes2
import unnamed.LayoutRes

class SelectDialog(context: Context, private val type: String, private val typeId: String) :
    BaseCommonDialog(context) {
    private lateinit var rvSelectList: RecyclerView

    /**
     * Set in the request's success callback before super.show(), so onCreate can read it. It stays
     * null if the request never succeeds, and then the dialog is never shown.
     */
    private var popInfo: SelectPopInfo? = null

    private lateinit var mAdapter: SelectListAdapter

    private lateinit var headerView: View

    private lateinit var footerView: View

    /**
     * Returns without touching any view on null. It reads headerView, footerView and mAdapter, so
     * initViews must have run first.
     */
    private fun bindPopInfo(popInfo: SelectPopInfo?) {
        if (popInfo == null) return

        val tvTitle = headerView.findViewById<TextView>(IdRes2.tvTitle)
        val tvDec = headerView.findViewById<TextView>(IdRes2.tvDec)
        val btConfirm = footerView.findViewById<SoundButton>(IdRes2.btConfirm)
        if (popInfo.title.isNullOrEmpty()) {
            tvTitle.visibility = View.GONE
        } else tvTitle.visibility = View.VISIBLE
        if (popInfo.infoText.isNullOrEmpty()) {
            tvDec.visibility = View.GONE
        } else tvDec.visibility = View.VISIBLE
        tvTitle.text = popInfo.title
        tvDec.text = popInfo.infoText

        // Starts disabled. refreshConfirmButton enables it once the adapter reports a non-empty
        // selection.
        btConfirm.isEnabled = false
        btConfirm.setOnClickListener {
            // When ClickUtils.onClick returns true, the click is ignored and nothing is submitted.
            if (ClickUtils.onClick(it)) return@setOnClickListener
            submitChoose()
        }

        btConfirm.setSBText(popInfo.buttonText ?: "确定")

        // Only the value 1 turns multiSelect on. Any other value leaves the adapter's current
        // setting unchanged.
        if (popInfo.isMultiple == 1) {
            mAdapter.multiSelect = true
        }

        mAdapter.setNewData(popInfo.selectList?.toMutableList())

    }

    override fun getLayoutId() = LayoutRes.fragment_xtc_shop_list


    override fun isSwipeBackEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        bindPopInfo(popInfo)
    }

    /**
     * A failed request skips the success callback, so the dialog never appears.
     */
    override fun show() {
        requestPopInfo {
            super.show()
        }
    }

    /**
     * f runs only from the success callback, after popInfo has been stored.
     */
    private fun requestPopInfo(f: () -> Unit) {
        val data = mapOf("type" to type, "type_id" to typeId)

        val call = ApiClient.instance.api
            .getSelectPopInfo(data)
        call.setShowLoading(true)
        call.setSuccessCallback {
            popInfo = it
            f()
        }
        call.execute()
    }

    private fun initViews() {
        rvSelectList = findViewById(IdRes2.rvShopList)
        mAdapter = SelectListAdapter().apply {
            setListener {
                refreshConfirmButton()
            }
        }
        rvSelectList.adapter = mAdapter
        rvSelectList.layoutManager = LinearLayoutManager(context)

        headerView = LayoutInflater.from(context)
            .inflate(LayoutRes.header_select_dialog, rvSelectList, false)

        footerView = LayoutInflater.from(context)
            .inflate(LayoutRes.footer_select_dialog, rvSelectList, false)

        // Both views were inflated with attachToRoot false, so the adapter, not the RecyclerView,
        // places them.
        mAdapter.setFooterView(footerView)
        mAdapter.setHeaderView(headerView)

        (rvSelectList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * Runs on every selection change. Example: one item selected gives an enabled button with the
     * goumai background and #6F3B1D text. Clearing the selection gives a disabled button, the
     * yigenghuan background and #9F948C text.
     */
    private fun refreshConfirmButton() {
        val btConfirm = footerView.findViewById<SoundButton>(IdRes2.btConfirm)

        val isEnabled = mAdapter.selectedItems.isNotEmpty()
        btConfirm.isEnabled = isEnabled

        btConfirm.setSBBackgroundResource(
            if (btConfirm.isEnabled) DrawableRes.btn_shangdian_goumai
            else DrawableRes.btn_shangdian_yigenghuan
        )

        btConfirm.setSBTextColor(
            if (btConfirm.isEnabled) "#6F3B1D"
            else "#9F948C"
        )
    }

    /**
     * The button is enabled only after a refresh that saw a non-empty selection, which ids.get(0)
     * in single mode depends on.
     */
    private fun submitChoose() {
        val selectedIds = mAdapter.selectedItems.map { it.id }

        val ids = JSONArray(selectedIds)
        var param: Any = ids
        var paramMap = mutableMapOf<String, Any>("type" to type, "type_id" to typeId)

        // Example: with selected ids [5, 8], multi mode sends select_ids=[5,8], while single mode
        // sends select_id=5.
        if (mAdapter.multiSelect) {
            paramMap["select_ids"] = param
        } else {
            // 单选的情况下，只传第一个id
            param = ids.get(0)
            paramMap["select_id"] = param
        }

        val call = ApiClient.instance.api
            .selectPopChoose(paramMap)
        call.setSuccessCallback { response ->
            EventBus.getDefault().post(FinishSelectEvent())

            val awards = response.awardList
            // With no awards, the dialog routes straight to jumpUri. A null or empty jumpUri skips
            // navigation.
            if (awards.isNullOrEmpty()) response.jumpUri?.let {
                if (it.isEmpty()) return@let
                Router.routeForServer(context, response.jumpUri)
            }
            else {
                // With awards, routing waits until the awards dialog's button is clicked.
                val builder = AwardsDialog.Builder(context, false)
                builder.setAwardBeans(awards)
                builder.setTitle("获得奖励")
                builder.setButtonText("领取")
                builder.setOnButtonClick {
                    response.jumpUri?.let {
                        if (it.isEmpty()) return@let
                        Router.routeForServer(context, response.jumpUri)
                    }
                }
                builder.build().show()
            }

            // Runs in both branches right after routing starts or the awards dialog is shown.
            dismiss()
        }
        call.execute()
    }
}
