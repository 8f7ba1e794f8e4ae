/*
 * A multi-type list adapter for postcards: PostCardTypeDelegate gives each item a text, info or
 * count view type, and convert casts the item and binds the matching layout. It keeps one
 * selection in two forms, as the isSelect flag on PostcardInfo items and as selectedPosition.
 * selectById, selectFirstInfo and selectPosition clear the old row, mark the new one and notify
 * only the rows that changed. removeTextModel drops the text row and rebuilds selectedPosition
 * from the flags.
 */
package com.ralrelio.zzfamily.ui.designContest

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.httpResponseModel.BasePostcardItemModel
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardNumModel
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardTextModel
import com.ralrelio.zzfamily.R
import unnamed.DensityUtil
import unnamed.HtmlUtils
import unnamed.ImageLoader

class PostCardAdapter : BaseDelegateMultiAdapter<BasePostcardItemModel, BaseViewHolder>(null),
    LoadMoreModule {

    /**
     * Index in data of the selected PostcardInfo, or -1 when nothing is selected; it has to stay
     * in step with the isSelect flags.
     */
    private var selectedPosition = -1

    init {
        setMultiTypeDelegate(PostCardTypeDelegate())
        getMultiTypeDelegate()?.run {
            addItemType(TYPE_TEXT, R.layout.item_postcard_text)
            addItemType(TYPE_INFO, R.layout.item_send_postcard)
            addItemType(TYPE_NUM, R.layout.header_send_postcard)
        }
    }

    override fun convert(helper: BaseViewHolder, model: BasePostcardItemModel) {
        when (helper.itemViewType) {
            // If a model's class does not match its view type, the row is left unbound and nothing
            // is thrown.
            TYPE_INFO -> bindInfoItem(helper, (model as? PostcardInfo) ?: return)
            TYPE_TEXT -> bindTextItem(helper, (model as? PostcardTextModel) ?: return)
            TYPE_NUM -> bindNumItem(helper, (model as? PostcardNumModel) ?: return)
        }
    }

    fun bindNumItem(helper: BaseViewHolder, model: PostcardNumModel) {
        helper.getView<Button>(R.id.titleView).apply {
            text = "我的穿越卡：${model.num}"
            model.background?.let {
                // The new drawable is applied in the callback once HtmlUtils has built it; when
                // background is null, the button's current background is left as it is.
                HtmlUtils.loadNinePatchDrawable(it, this@PostCardAdapter.context, 0.49f, 0.5f, 0.49f, 0.5f) { newBackground ->
                    background = newBackground
                }
            }
        }
    }

    fun bindTextItem(helper: BaseViewHolder, model: PostcardTextModel) {
        helper.setText(R.id.tvMessage, model.message)
    }

    fun bindInfoItem(helper: BaseViewHolder, info: PostcardInfo) {
        val postcardImage = helper.getView<ImageView>(R.id.postcardImage)
        val rareImage = helper.getView<ImageView>(R.id.iv_rare)
        val selectSign = helper.getView<ImageView>(R.id.ivSelectedSign)
        val postcardNumBg = helper.getView<ImageView>(R.id.ivPostcardNumBg)
        val postcardNum = helper.getView<TextView>(R.id.tvPostcardNum)

        val lp = (postcardImage.layoutParams as ConstraintLayout.LayoutParams)
        // Margins are converted from 50dp to pixels on every bind, then the params are assigned
        // back so the change takes effect.
        lp.setMarginStart(DensityUtil.dp2px(50f))
        lp.setMarginEnd(DensityUtil.dp2px(50f))

        postcardImage.layoutParams = lp

        val imageLoader = ImageLoader.with(context).load(info.image)
        imageLoader.placeholder(R.drawable.img_3he1_wangluozhanweitu2)
        imageLoader.into(postcardImage)
        if ("1" == info.isRare) {
            rareImage.visibility = View.VISIBLE
        } else {
            rareImage.visibility = View.INVISIBLE
        }

        // The count badge appears only for duplicates: num 3 shows "3", while 1 or less hides both
        // views with GONE.
        if (info.num > 1) {
            postcardNumBg.visibility = View.VISIBLE
            postcardNum.visibility = View.VISIBLE
            postcardNum.text = info.num.toString()
        } else {
            postcardNumBg.visibility = View.GONE
            postcardNum.visibility = View.GONE
        }
        if (info.isSelect) {
            selectSign.visibility = View.VISIBLE
        } else {
            selectSign.visibility = View.INVISIBLE
        }
    }

    fun selectById(id: String) {
        val selectModel =
            data.firstOrNull { it is PostcardInfo && it.id == id } as? PostcardInfo
        selectModel?.run {
            val selectIndex = data.indexOf(this)
            clearSelection(selectIndex)
            isSelect = true
            selectedPosition = selectIndex
            notifyItemChanged(selectIndex)
        }
    }

    fun selectFirstInfo() {
        data.firstOrNull { it is PostcardInfo }?.let {
            val clothModel = it as PostcardInfo
            val position = data.indexOf(it)
            clearSelection(position)
            clothModel.isSelect = true
            selectedPosition = position
            notifyItemChanged(position)
        }
    }

    private fun clearSelection(except: Int) {
        // Nothing is cleared when the old index equals the new one, so the same row is not
        // unselected and then reselected; getOrNull makes -1 or a stale index do nothing.
        if (selectedPosition != except) {
            (data.getOrNull(selectedPosition) as? PostcardInfo)?.let {
                it.isSelect = false
                notifyItemChanged(selectedPosition)
            }
        }
    }

    /**
     * 选择指定位置
     */
    fun selectPosition(position: Int) {
        // Out-of-range positions and the row that is already selected return early; a row that is
        // not a PostcardInfo is skipped by the safe cast below.
        if (position < 0 || position >= data.size || position == selectedPosition) {
            return
        }
        (data[position] as? PostcardInfo)?.run {
            if (selectedPosition != NO_POSITION) {
                (data[selectedPosition] as PostcardInfo).isSelect = false
                notifyItemChanged(selectedPosition)
            }
            isSelect = true
            selectedPosition = position
            notifyItemChanged(position)
        }
    }

    fun getSelectedInfo(): PostcardInfo? {
        // Returns null for -1 or for an index past the end of data.
        return if (selectedPosition < 0 || selectedPosition > data.lastIndex) {
            null
        } else {
            data[selectedPosition] as? PostcardInfo
        }
    }

    fun removeTextModel() {
        val textModel = data.firstOrNull { it is PostcardTextModel }
        textModel?.let {
            remove(it)
        }
        // Recomputed because remove shifts the later indices: a selection at 2 moves to 1 once a
        // text row before it is removed, and becomes -1 if no item is flagged.
        selectedPosition = data.indexOfFirst { model -> model is PostcardInfo && model.isSelect }
        data.forEach {
            if (it is PostcardInfo) {
                it.canUse = 1
            }
        }
        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_TEXT = 1
        private const val TYPE_INFO = 2
        private const val TYPE_NUM = 3
        private const val NO_POSITION = -1
    }
}
