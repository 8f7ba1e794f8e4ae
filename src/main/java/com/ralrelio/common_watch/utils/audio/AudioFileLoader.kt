package com.ralrelio.common_watch.utils.audio

import java.io.File
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class AudioFileLoader(
    private val url: String,
    private val options: LoadOptions?
): ObservableOnSubscribe<File> {

    /**
     * Any Exception from the download goes to it.onError(e) rather than propagating to the caller.
     */
    override fun subscribe(it: ObservableEmitter<File>) {
        try {
            val file = AudioDownloader.download(url, options)
            it.onNext(file)
            it.onComplete()
        } catch (e: Exception) {
            it.onError(e)
        }
    }
}
