/*
 * Binds the image row of the pop list: it sizes the ImageView by the image's ratio, then loads the
 * image into it.
 */
package unnamed

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.pop.PopImage
import com.ralrelio.xiaodupi.model.pop.PopItem

/** An image row of a paid image pop: the picture at its own ratio. */
class PopImageProvider : BaseItemProvider<PopItem>() {

    override val itemViewType: Int get() = PopItem.TYPE_IMAGE

    override val layoutId: Int get() = R.layout.app_recycle_item_pop_image

    override fun convert(helper: BaseViewHolder, item: PopItem) {
        // The cast expects items of TYPE_IMAGE to be PopImage; any other class throws here.
        val image = (item as PopImage).image
        val imageView = helper.getView<ImageView>(R.id.ivImage)
        val params = imageView.layoutParams as ConstraintLayout.LayoutParams
        // The ratio is set before loading, so the row's height follows the image's proportions.
        // Reassigning layoutParams makes the view lay out again.
        params.dimensionRatio = Md5Utils.getDimensionRatio(image)
        imageView.layoutParams = params
        ImageLoader.with(context).load(image).into(imageView)
    }
}
