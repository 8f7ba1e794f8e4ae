/*
 * Load listener that switches the bound ImageView to CENTER_CROP when the shop item's type is
 * "post_card"; the loaded drawable itself is not applied here.
 */
package com.ralrelio.xiaodupi.view.shop

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import unnamed.ImageLoadListener

class PostCardImageListener(private val model: ShopItemModel, private val view: ImageView) : ImageLoadListener {
    override fun onResourceReady(resource: Drawable?, model: String?) {
        // this.model is the shop item, not the String parameter it shadows.
        if (this.model.type == "post_card") {
            view.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun onLoadStarted() {

    }
}
