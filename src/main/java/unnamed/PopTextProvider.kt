package unnamed

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.pop.PopItem
import com.ralrelio.xiaodupi.model.pop.PopTitleInfo

/** The title row of a paid image pop: its text (HTML) and the hint under it. */
class PopTextProvider : BaseItemProvider<PopItem>() {

    override val itemViewType: Int get() = PopItem.TYPE_TITLE_INFO

    override val layoutId: Int get() = R.layout.app_recycle_item_pop_text

    override fun convert(helper: BaseViewHolder, item: PopItem) {
        val info = (item as PopTitleInfo).titleInfo
        helper.getView<TextView>(R.id.tvText).text = HtmlUtils.fromHtmlWithLinks(info.text ?: "")
        helper.setText(R.id.tvHint, info.hintMessage ?: "")
    }
}
