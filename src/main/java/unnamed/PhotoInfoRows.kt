/*
 * Extension functions on the adapter's view holder, each binding one view of the shared layout by
 * id. Each sets the view's visibility both ways from its data: null or empty hides the view, and
 * anything else fills and shows it. So a row view reused from another item is reset for every part
 * that the provider calls.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.model.user.ZZUser
import com.ralrelio.xiaodupi.view.photo.view.PhotoCommonButtonView
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView

/*
 * The plain rows of the photo feed (layout common_post_info): each provider fills the parts its
 * item has, and the other parts stay hidden.
 */

internal fun BaseViewHolder.showTitle(title: CharSequence?) = showText(R.id.tvTitle, title)

internal fun BaseViewHolder.showText(text: CharSequence?) = showText(R.id.tvText, text)

private fun BaseViewHolder.showText(id: Int, text: CharSequence?) {
    val view = getView<TextView>(id)
    view.text = text
    // The text is assigned even when it is hidden; empty text hides the view just as null does.
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** The image at [url], [heightDp] high (the feed's 140 or 240). */
internal fun BaseViewHolder.showImage(url: String?, heightDp: Int) {
    val view = getView<ImageView>(R.id.ivImage)
    if (url.isNullOrEmpty()) {
        view.visibility = View.GONE
        // Returns before loading, so a missing URL starts no image request.
        return
    }
    view.visibility = View.VISIBLE
    // The height is set on every bind through DensityUtil.dp2px because rows of 140 and 240 share
    // this one view.
    view.layoutParams = view.layoutParams.apply { height = DensityUtil.dp2px(heightDp) }
    ImageLoader.with(itemView.context).load(url).into(view)
}

internal fun BaseViewHolder.showQrCode(url: String?) {
    val view = getView<QrCodeView>(R.id.qcvQrCode)
    view.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
    // setContent is called only with a non-empty URL.
    if (!url.isNullOrEmpty()) view.setContent(url)
}

internal fun BaseViewHolder.showButton(button: PhotoCommonButton?) {
    val view = getView<PhotoCommonButtonView>(R.id.pcbButton)
    view.visibility = if (button == null) View.GONE else View.VISIBLE
    if (button != null) view.bindButton(button)
}

internal fun BaseViewHolder.showUser(user: ZZUser?) {
    val view = getView<ZZXYAvatarView>(R.id.zavAvatar)
    view.visibility = if (user == null) View.GONE else View.VISIBLE
    if (user != null) view.bindUser(user, true)
}
