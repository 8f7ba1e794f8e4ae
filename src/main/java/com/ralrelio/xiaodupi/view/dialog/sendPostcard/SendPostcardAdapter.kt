/*
 * Shows one header row and then one row per postcard in a RecyclerView, and keeps track of a
 * single selected postcard. The header shows a count taken from GlobalUtils. Each item row shows
 * the postcard image, a rare marker, a quantity badge and a selection mark. Tapping a row sets
 * selectedPostcard, rebinds every row so only that row shows the mark, and scrolls to it. The
 * row's data index reaches the click listener through itemView.tag, which is set in
 * onBindViewHolder.
 */
package com.ralrelio.xiaodupi.view.dialog.sendPostcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import unnamed.ClickGuard
import unnamed.DrawableIds
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.GlobalUtils
import unnamed.ViewIds2

/**
 * Adapter position is the data index plus one, because position 0 is always the header.
 */
internal class SendPostcardAdapter(val dataList: List<PostcardInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object{
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }

    /**
     * A null value means nothing is selected. bind compares this value with == against each row's
     * data, so PostcardInfo equality decides which row shows the mark.
     */
    var selectedPostcard: PostcardInfo? = null
    /**
     * The owner must assign this for a tap to scroll; while it is null, taps still select a
     * postcard but do not scroll.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Keeps the selection valid after the data changes. If the selected postcard is no longer in
     * dataList (checked with equals), the first postcard is chosen instead; an empty list leaves
     * the selection null.
     */
    fun ensureSelection() {
        val selectedPostcard = this.selectedPostcard
        if (selectedPostcard == null || !dataList.contains(selectedPostcard)) {
            this.selectedPostcard = if (dataList.isEmpty()) null else dataList[0]
        }
    }

    /**
     * An empty dataList still gives a count of 1, so only the header is shown.
     */
    override fun getItemCount(): Int = dataList.size + 1

    override fun getItemViewType(position: Int) : Int{
        return if(position == 0){
            TYPE_HEADER
        }else{
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> {
                (holder as? HeaderViewHolder)?.apply {
                    bindTitle()
                }
            }
            TYPE_ITEM -> {
                (holder as? ItemViewHolder)?.apply {
                    // Removes the header offset, so position 3 binds dataList[2].
                    bind(dataList[position-1])
                    // Set on every bind because holders are reused for other rows; the click
                    // listener reads this value.
                    itemView.tag = position - 1
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when(viewType){
            TYPE_HEADER ->{
                val header = LayoutInflater.from(parent.context).inflate(LayoutIds.header_send_postcard, parent, false)
                return HeaderViewHolder(header)
            }else -> {
                val header =
                    LayoutInflater.from(parent.context).inflate(LayoutIds.item_send_postcard, parent, false)
                // The listener is attached once per created view, so it reads the current index
                // from the tag instead of keeping a position.
                header.setOnClickListener {
                    // When ClickGuard returns true, the tap is ignored.
                    if (ClickGuard.onClick(it)) return@setOnClickListener
                    val selectedIndex = header.tag as Int
                    selectedPostcard = dataList[selectedIndex]
                    Logger.log("选择了穿越卡===>$selectedPostcard")
                    // A full refresh is needed so the previously selected row also rebinds and
                    // hides its mark.
                    notifyDataSetChanged()

                    // adapter positions are shifted by one for the header row
                    recyclerView?.scrollToPosition(selectedIndex + 1)
                }
                return ItemViewHolder(header)
            }
        }

    }

    internal inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val titleView = itemView.findViewById<TextView>(ViewIds2.titleView)

        fun bindTitle(){
            // The count is read again on every header bind, so any notifyDataSetChanged refreshes
            // it.
            val colorfulBook = GlobalUtils.instance.getPostcardNum()
            titleView.text = "我的穿越卡： $colorfulBook"
        }

    }

    internal inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val postcardImage = itemView.findViewById<ImageView>(ViewIds2.postcardImage)
        val rareIcon = itemView.findViewById<ImageView>(ViewIds2.iv_rare)
        val selectedSign = itemView.findViewById<ImageView>(ViewIds2.ivSelectedSign)
        val numBackground = itemView.findViewById<ImageView>(ViewIds2.ivPostcardNumBg)
        val numText = itemView.findViewById<TextView>(ViewIds2.tvPostcardNum)

        fun bind(data: PostcardInfo) {

            val request = ImageLoader.with(itemView.context)
                .load(data.image)
            request.placeholder(DrawableIds.img_3he1_wangluozhanweitu2)
            request.into(postcardImage)

            // The row counts as rare only when isRare is exactly the string "1". INVISIBLE keeps
            // the icon's space in the layout.
            if ("1" == data.isRare) {
                rareIcon.visibility = View.VISIBLE
            } else {
                rareIcon.visibility = View.INVISIBLE
            }

            // The badge shows only for quantities above one; a num of 1 or 0 hides both the badge
            // background and the text.
            if (data.num > 1) {
                numBackground.visibility = View.VISIBLE
                numText.visibility = View.VISIBLE
                numText.text = data.num.toString()
            } else {
                numBackground.visibility = View.GONE
                numText.visibility = View.GONE
            }

            // Both branches set visibility because recycled holders still carry the previous row's
            // state.
            if (this@SendPostcardAdapter.selectedPostcard == data) {
                selectedSign.visibility = View.VISIBLE
            } else {
                selectedSign.visibility = View.INVISIBLE
            }
        }
    }

}
