package com.ralrelio.zzfamily.view.study

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.zzfamily.model.ImagePop
import unnamed.ClickGuard
import unnamed.ImageLoader

/**
 * The home's image announcement (the init answer's image pop): its picture, a tap opens its
 * route and closes it; closing it in any way runs the close listener.
 */
class AnnouncementDialog(context: Context) : Dialog(context) {

    private var imagePop: ImagePop? = null

    fun setImagePop(imagePop: ImagePop?) {
        this.imagePop = imagePop
    }

    fun setOnCloseListener(listener: () -> Unit) {
        setOnDismissListener { listener() }
    }

    override fun show() {
        val image = ImageView(context)
        image.adjustViewBounds = true
        setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        imagePop?.image?.let { ImageLoader.with(context).load(it).into(image) }
        image.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            imagePop?.jumpUri?.takeIf { uri -> uri.isNotEmpty() }?.let { uri -> Router.routeForServer(context, uri) }
            dismiss()
        }
        super.show()
    }
}
