package unnamed

import java.io.File

/**
 * One cloth archive download of [ClothDownloader]: where it comes from and goes, its state
 * (0 downloading, 1 downloaded and unzipped, 2 failed) and the callbacks waiting on it.
 */
class ClothTask {
    var url: String = ""
    var suitId: String = ""
    var clothId: String = ""
    var fileName: String = ""

    /** The downloaded archive. */
    var file: File? = null

    /** The directory the archive is unzipped into, handed to the success callbacks. */
    var path: String = ""

    var status: Int = 0
    var error: Exception? = null
    var retryCount: Int = 0
        private set

    val successCallbacks: MutableList<(path: String) -> Unit> = mutableListOf()
    val failCallbacks: MutableList<(e: Exception?) -> Unit> = mutableListOf()

    /**
     * Counts one more try and takes the task out of the downloading state, so the next download
     * call for its url starts over instead of waiting on it.
     */
    fun reset() {
        retryCount++
        status = -1
    }

    /** Hands the path to every waiting success callback, once. */
    fun notifySuccess() {
        val callbacks = successCallbacks.toList()
        successCallbacks.clear()
        failCallbacks.clear()
        callbacks.forEach { it(path) }
    }

    /** Hands the error to every waiting failure callback, once. */
    fun notifyFailure() {
        val callbacks = failCallbacks.toList()
        successCallbacks.clear()
        failCallbacks.clear()
        callbacks.forEach { it(error) }
    }

    override fun toString(): String = "ClothTask(url=$url, suitId=$suitId, clothId=$clothId, status=$status)"
}
