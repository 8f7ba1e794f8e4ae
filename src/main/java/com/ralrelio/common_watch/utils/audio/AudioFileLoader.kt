package com.ralrelio.common_watch.utils.audio

import java.io.File
import unnamed.kn1
import unnamed.ln1

class AudioFileLoader(
    private val url: String,
    private val options: LoadOptions?
): ln1<File> {

    /**
     * Any Exception from the download goes to it.a(e) rather than propagating to the caller.
     */
    override fun a(it: kn1<File>) {
        try {
            val file = AudioDownloader.download(url, options)
            it.a(file)
            it.b()
        } catch (e: Exception) {
            it.a(e)
        }
    }
}
