/*
 * Shows a selection list fetched from the server for a given type and type id, and submits the
 * chosen entry. show() first requests the list and only calls the real show once it arrives, so
 * onCreate, which Android runs on the first show, can bind mData. The confirm button sends the
 * adapter's selected item. On success it posts FinishSelectEvent and closes the dialog. When the
 * response carries awards, it then opens an AwardsDialog built through the converter registered
 * for Response_checkDate.AwardsBean.
 */
package com.ralrelio.zzfamily.ui.select

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.model.event.FinishSelectEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseDialog
import com.ralrelio.zzfamily.model.selectPop.SelectPopInfo
import com.ralrelio.zzfamily.view.ScaleButton
import unnamed.ApiHolder
import org.greenrobot.eventbus.EventBus
import unnamed.AwardItemConverter
import unnamed.ClickGuard

/**
 * type and typeId are sent with both requests, and a null in either is sent as an empty string.
 */
class SelectDialog(context: Context, val type: String?, val typeId: String?) :
    BaseDialog(context, R.style.TransparentDialogAdjustNothing) {

    private val adapter = SelectAdapter()

    /**
     * Set only in the list request's success callback, and read in onCreate, which is reached only
     * after that callback because show() waits for it.
     */
    private lateinit var mData: SelectPopInfo

    private lateinit var mTitle: TextView
    private lateinit var mDescription: TextView
    private lateinit var mRecyclerView: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.dialog_pay_shop_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTitle = findViewById(R.id.tvShopTitle)
        mDescription = findViewById(R.id.tvShopDesc)
        mRecyclerView = findViewById(R.id.rvPayList)

        // When ClickGuard.onClick reports true for the view, the click is dropped.
        findViewById<View>(R.id.btnClose).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            dismiss()
        }

        findViewById<View>(R.id.btnConfirm).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            confirmSelect()
        }

        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        (mRecyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            supportsChangeAnimations = false
        }

        // mData is initialised by now because super.show() is only called from the load callback.
        bindInfo(mData)

        findViewById<ScaleButton>(R.id.btnConfirm).text = "领取"
    }

    /**
     * Nothing is shown until the list request succeeds.
     */
    override fun show() {
        loadSelectPopInfo {
            super.show()
        }

    }

    private fun bindInfo(info: SelectPopInfo) {
        adapter.setNewData(info.selectList?.toMutableList())
        mTitle.text = info.title
        mDescription.text = info.infoText
    }

    /**
     * Loads the list with a loading indicator and stores the result in mData before running
     * onLoaded.
     */
    private fun loadSelectPopInfo(onLoaded: () -> Unit) {
        ApiHolder.instance.api.getSelectPopInfo(
            mapOf(
                "type" to (type ?: ""),
                "type_id" to (typeId ?: "")
            )
        ).apply {
            setShowLoading(true)
            setOnSuccess {
                mData = it
                onLoaded.invoke()
            }
        }.execute()
    }

    /**
     * selectedInfo.id is sent as select_id, and as an empty string when it is null.
     */
    private fun confirmSelect() {
        val selectedInfo = adapter.selectedItem
        ApiHolder.instance.api.selectPopChoose(
            mapOf(
                "type" to (type ?: ""),
                "type_id" to (typeId ?: ""),
                "select_id" to (selectedInfo.id ?: "")
            )
        ).apply {
            setShowLoading(true)
            setOnSuccess {
                // The event is posted and this dialog dismissed before awards are handled, so the
                // award dialog opens on its own.
                EventBus.getDefault().post(FinishSelectEvent())
                dismiss()
                it.awardList?.let {

                    // 显示奖励
                    if (it.isNotEmpty()) {
                        AwardsDialog.Builder(context, true).apply {
                            // The converter is looked up by the AwardsBean class name, and with
                            // none registered under that name the success callback throws.
                            val awardConverter =
                                AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name]
                                        as? AwardItemConverter<Response_checkDate.AwardsBean>
                                    ?: throw RuntimeException("converter must be set!!!")
                            // Only awards kept by filterAwards are converted. The converter is
                            // then given both the kept beans and their converted forms, and the
                            // beans are stored as originAwards beside awardClassName.
                            val awardBeans = awardConverter.filterAwards(it.toList())
                            getConfig().awards = awardBeans.map(awardConverter::convertAward)
                            awardConverter.onAwardsConverted(awardBeans, getConfig().awards ?: emptyList())
                            getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
                            getConfig().originAwards = awardBeans as List<Any>
                            setTitle("获得奖励")
                            setButtonText("领取")
                            build().show()
                        }
                    }

                }
            }
        }.execute()
    }

}
