/*
 * Binds image URLs to rows. Each ImageView gets a fixed content width, and its height follows the
 * ratio from imageRatio. On phones the width is the screen width minus 40dp, and on other devices
 * it is 320dp. Only the first data row shows the volume add and reduce buttons and the spacer, and
 * clicks on those buttons reach listeners through child-click registration. calculateTotalHeight
 * repeats the same width and ratio arithmetic to estimate the full list height, so the two methods
 * must change together.
 */
package com.ralrelio.xiaodupi.view.articleDetail

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.DensityUtil
import unnamed.DensityUtil as DensityUtils
import unnamed.DrawableIds
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.ScreenUtils
import unnamed.TabletUtils
import unnamed.ViewIds2
import unnamed.imageRatio

class ArticleImageTaskAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(LayoutIds.item_article_image_task) {
    init {
        addChildClickViewIds(ViewIds2.ivImageArticleAddVolume, ViewIds2.ivImageArticleReduceVolume)

    }

    override fun convert(helper: BaseViewHolder, item: String) {
        // The flag is true for every row except the first data row, so the controls are hidden
        // everywhere else; for example, with one header, layoutPosition 1 keeps them visible.
        val isContain = helper.layoutPosition - headerLayoutCount != 0
        helper.setGone(ViewIds2.ivImageArticleAddVolume, isContain).setGone(ViewIds2.ivImageArticleReduceVolume, isContain)
            .setGone(ViewIds2.sSpace, isContain)

        val imageView = helper.getView<ImageView>(ViewIds2.ivImage)
        //图片宽高比
        val ratio = item.imageRatio()
        val screenPadding = if (TabletUtils.isPhone()) {
            (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(40f))
        } else {
            DensityUtil.dp2px(320f)
        }
        // Height is the width divided by the ratio, truncated by toInt; for example, a width of
        // 1000px and a ratio of 2.0 give 500px.
        val imgHeight = (screenPadding / ratio).toInt()
        // The cast requires the ImageView in the item layout to sit inside a ConstraintLayout, and
        // reassigning the params applies the new size.
        imageView.layoutParams.apply {
            (this as ConstraintLayout.LayoutParams).apply {
                width = screenPadding
                height = imgHeight
            }
        }.apply { imageView.layoutParams = this }
        ImageLoader.with(helper.itemView.context).load(item).apply {
            placeholder(DrawableIds.img_article_image_placeholder)
            // The loader resizes to the same computed box, so decoded size matches the view.
            resize(screenPadding, imgHeight)
        }.into(imageView)
    }

    fun calculateTotalHeight(): Int {
        var height = 0
        // The !! throws if no header was added, and measuredHeight is 0 until the header has been
        // measured, so call this after layout.
        height += headerLayout!!.measuredHeight

        // Fixed 98dp and 40dp bottom portions are added on top of the header and image heights.
        val bottomActivationHeight = DensityUtils.dp2px(98f)
        val textBottomSpaceHeight = DensityUtils.dp2px(40f)

        height += bottomActivationHeight
        height += textBottomSpaceHeight

        val screenPadding = if (TabletUtils.isPhone()) {
            (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(40f))
        } else {
            DensityUtil.dp2px(320f)
        }

        // Each image contributes the same truncated height that convert assigns, for example 500px
        // for a ratio of 2.0 on a 1000px width.
        data.forEach { item ->
            val ratio = item.imageRatio()
            val imgHeight = (screenPadding / ratio).toInt()
            height += imgHeight
        }

        return height
    }
}
