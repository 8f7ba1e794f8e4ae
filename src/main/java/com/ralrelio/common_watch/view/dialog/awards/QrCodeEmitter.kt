/*
 * Builds a QR code bitmap from the given content, sized by DensityUtil.dp(320f), emitting it then
 * completing, or emitting an error when generation returns null.
 */
package com.ralrelio.common_watch.view.dialog.awards

import android.graphics.Bitmap

import unnamed.DensityUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import unnamed.QrCodeUtils

class QrCodeEmitter(private val content: String) : ObservableOnSubscribe<Bitmap> {
    override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
        val create = QrCodeUtils.create(content, DensityUtil.dp(320f))
        create?.also {
            emitter.onNext(it)
            emitter.onComplete()
        } ?: emitter.onError(Throwable("qrCodeBitmap is null!"))
    }
}
