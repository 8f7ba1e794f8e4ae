package com.ralrelio.common_watch.utils.audio

import java.io.File
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class AudioFileLoader(
    private val url: String,
    private val options: LoadOptions?
): ObservableOnSubscribe<File> {

    /**
     * Any Exception from the download goes to it.a(e) rather than propagating to the caller.
     */
    override fun a(it: ObservableEmitter<File>) {
        try {
            val file = AudioDownloader.download(url, options)
            it.a(file)
            it.b()
        } catch (e: Exception) {
            it.a(e)
        }
    }
}
