package com.ralrelio.xiaodupi.view.shop

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import unnamed.ImageLoadListener

class PostCardGifListener(private val model: ShopItemModel, private val view: ImageView) : ImageLoadListener {
    /**
     * Post cards get CENTER_CROP; any GIF, post card or not, is then set to loop forever.
     */
    override fun onResourceReady(resource: Drawable?, model: String?) {
        if (this.model.type == "post_card") {
            view.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        (resource as? GifDrawable)?.setLoopCount(GifDrawable.LOOP_FOREVER)
    }

    override fun onLoadStarted() {

    }
}
