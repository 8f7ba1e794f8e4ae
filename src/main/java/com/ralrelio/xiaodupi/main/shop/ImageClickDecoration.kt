/*
 * Draws clickable icons over the fragment's list for the current tab. Each icon's position comes
 * from its dp coordinates, moved by a fixed top offset and by the fragment's scroll offset.
 * Bitmaps come from the fragment's shared cache, keyed by icon string. An icon not yet cached
 * starts one asynchronous load through ImageLoadCallback, which fills the cache and invalidates
 * the list so a later draw finds the bitmap. Until then the placeholder is drawn in its place.
 */
package com.ralrelio.xiaodupi.main.shop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import unnamed.DensityUtil
import unnamed.ImageLoader
import unnamed.Logger

class ImageClickDecoration (val fragment: ShopDetailFragment,private val topOffset:Int,private val placeholder:Bitmap,private val paint: Paint): RecyclerView.ItemDecoration(){
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val dataInfo = fragment.dataInfos[fragment.tabType] ?: return
        val list = dataInfo.imageClickInfo?.clickList ?: return
        list.filter {
            !it.icon.isNullOrEmpty()
        }.forEach {
            val left = DensityUtil.dp2px(it.x)
            // Example: if dp2px(y) is 200, topOffset is 50 and the scroll offset is 120, the top
            // is 130 px, so the icons scroll up with the content.
            val top = DensityUtil.dp2px(it.y) + topOffset - fragment.getScrollOffset()
            val width = DensityUtil.dp2px(it.w)
            val height = DensityUtil.dp2px(it.h)
            val rect = Rect(left, top, left + width, top + height)
            Logger.logWithTag("test_click_image","$rect, height:${parent.height}")
            //超出可见范围则不绘制
            if (top+height < 0 || top > parent.height) return@forEach
            // A cache hit also stores the bitmap on the model and clears its loading flag; a null
            // cached value falls back to the placeholder.
            val bitmap = if (fragment.bitmaps.containsKey(it.icon!!)) {
                fragment.bitmaps[it.icon!!].apply {
                    it.bitmap = this
                    it.isLoadingImage = false
                } ?: placeholder
            } else {
                // The loading flag stops later frames from starting a second load for an icon
                // whose load is still running.
                if (it.bitmap == null && it.isLoadingImage.not()) {
                    it.isLoadingImage = true
                    ImageLoader
                        .with(fragment.requireContext())
                        .load(it.icon)
                        .asBitmap()
                        .apply {
                            setCallback(ImageLoadCallback(it,this@ImageClickDecoration,parent,canvas))
                        }.start()
                }
                placeholder
            }
            canvas.drawBitmap(bitmap,null,rect,paint)
        }
    }
}
