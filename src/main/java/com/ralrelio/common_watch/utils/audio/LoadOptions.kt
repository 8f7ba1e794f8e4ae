package com.ralrelio.common_watch.utils.audio

/** Hears an audio download: its progress in percent, then the local file or an error. */
interface LoadOptions {
    /** A download begins (the file is not cached yet). */
    fun onStart() {}

    fun onProgress(progress: Int)

    fun onComplete(filePath: String?)

    fun onError(error: String?)
}
