/*
 * Handles the result of an icon load started by ImageClickDecoration, and clears the model's
 * loading flag on success or failure so that a later draw can retry.
 */
package com.ralrelio.xiaodupi.main.shop

import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

import com.ralrelio.xiaodupi.model.shop.ImageClickModel

import unnamed.BitmapLoadListener as ImageCallback

class ImageLoadCallback(private val model: ImageClickModel,private val decoration: ImageClickDecoration, private val view:RecyclerView,canvas: Canvas): ImageCallback {
    override fun onLoadFailed() {
        model.isLoadingImage = false
        model.bitmap = null
    }

    override fun onResourceReady(bitmap: Bitmap?, s: String?) {
        model.isLoadingImage = false
        // A bitmap is kept and cached only if it matches the model's current icon, so a load for a
        // replaced icon is dropped; the list is redrawn either way.
        if (model.icon==s) {
            model.bitmap = bitmap
            if (bitmap != null) {
                decoration.fragment.bitmaps[model.icon!!]= bitmap
            }
        }
        view.invalidate()
    }
}
