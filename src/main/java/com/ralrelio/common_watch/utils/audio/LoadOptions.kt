package com.ralrelio.common_watch.utils.audio

/** Hears an audio download: its progress in percent, then the local file or an error. */
interface LoadOptions {
    fun onProgress(progress: Int)

    fun onComplete(filePath: String?)

    fun onError(error: String?)
}
