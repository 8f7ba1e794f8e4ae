/*
 * Shows a QR code generated from a text over a background image loaded from a URL. setContent
 * stores the text as the QR image view's tag and generates the bitmap in an IO coroutine. The
 * bitmap is applied on the main thread only if the tag still matches. Detaching cancels the job,
 * and reattaching regenerates from the tag when that job was cancelled.
 */
package com.ralrelio.common_watch.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DensityUtil
import unnamed.IdRes
import unnamed.ImageLoader
import unnamed.LayoutRes
import unnamed.QrCodeUtils

class QrCodeView : ConstraintLayout {

    /**
     * Pixel side length handed to the generator, taken from 280dp.
     */
    private val sizePx = DensityUtil.dpToPx(280f)

    /**
     * Latest generation job; each non-null setContent cancels the one before it.
     */
    private var job: Job? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(LayoutRes.view_qr_code, this, true)
    }

    suspend fun setQRCodeImage(bitmap: Bitmap) {
        withContext(Dispatchers.Main) {
            findViewById<ImageView>(IdRes.ivQrCode).setImageBitmap(bitmap)
        }
    }

    fun setBackground(backgroundUrl: String?) {
        ImageLoader.with(context).load(backgroundUrl).into(findViewById<ImageView>(IdRes.ivBackground))
    }

    fun setBackgroundEnable(enable: Boolean) {
        findViewById<ImageView>(IdRes.ivBackground).visibility = if (enable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setContent(content: String?) {
        // Null clears both the tag and the bitmap, so a later reattach has nothing to regenerate.
        if (content == null) {
            findViewById<ImageView>(IdRes.ivQrCode).tag = null
            findViewById<ImageView>(IdRes.ivQrCode).setImageBitmap(null)
        } else {
            findViewById<ImageView>(IdRes.ivQrCode).tag = content
            job?.cancel()
            job = GlobalScope.launch(Dispatchers.IO) {
                // A null bitmap from the generator ends the job quietly, leaving whatever image
                // was shown.
                val bitmap = QrCodeUtils.createQrCodeBitmap(content, sizePx) ?: return@launch
                // Skip the result if the content changed while the bitmap was being generated
                withContext(Dispatchers.Main) {
                    if (content == findViewById<ImageView>(IdRes.ivQrCode).tag) setQRCodeImage(bitmap)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a cancelled job triggers regeneration; a finished job has already set its image,
        // and a null job means no non-null content was ever set.
        if (job?.isCancelled == true) setContent(findViewById<ImageView>(IdRes.ivQrCode).tag as? String)
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        super.onDetachedFromWindow()
    }

}
