/*
 * init has to run first to choose the folder, or fileFor throws IllegalStateException. download
 * turns the URL into a path with fileFor and returns a non-empty file there at once. Otherwise it
 * streams the response body into a ".part" sibling and moves that into place only after the body
 * has been fully read. Transfer failures are reported to the optional LoadOptions and also
 * rethrown to the caller.
 */
package com.ralrelio.common_watch.utils.audio

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/**
 * Fetches audio files into the app's cache ("audio" folder), one file per URL, named by the MD5
 * of the URL; a file already there is used as it is. Runs on the calling thread.
 */
object AudioDownloader {

    private var dir: File? = null

    @JvmStatic
    fun init(context: Context) {
        dir = File(context.cacheDir, "audio").apply { mkdirs() }
    }

    private fun fileFor(url: String): File {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        // Each of the 16 digest bytes becomes two lowercase hex characters, so a URL always maps
        // to the same 32-character name.
        val name = digest.joinToString("") { "%02x".format(it) }
        val folder = dir ?: throw IllegalStateException("AudioDownloader.init was not called")
        return File(folder, name)
    }

    /** The local copy of [url], downloaded first when missing; [options] hears the progress. */
    @JvmStatic
    @Throws(IOException::class)
    fun download(url: String, options: LoadOptions?): File {
        val target = fileFor(url)
        // An empty file counts as missing and is fetched again. A cache hit reports onComplete but
        // never onStart or onProgress.
        if (target.exists() && target.length() > 0) {
            options?.onComplete(target.path)
            return target
        }
        val part = File(target.path + ".part")
        options?.onStart()
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 20_000
            connection.readTimeout = 20_000
            val total = connection.contentLength
            connection.inputStream.use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var lastPercent = -1
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        if (total > 0) {
                            // The Long arithmetic cannot overflow, and only changes of the whole
                            // percent are sent. For example, with a total of 1,000,000 bytes, the
                            // first 8192 bytes give 0, so each percent goes out at most once.
                            val percent = (done * 100 / total).toInt()
                            if (percent != lastPercent) {
                                lastPercent = percent
                                options?.onProgress(percent)
                            }
                        }
                    }
                }
            }
            // renameTo signals failure by returning false, so it is turned into an IOException to
            // reach the same cleanup and report below.
            if (!part.renameTo(target)) {
                throw IOException("cannot store $target")
            }
            options?.onComplete(target.path)
            return target
        } catch (e: IOException) {
            // Dropping the partial bytes keeps the next call from treating them as part of the
            // file.
            part.delete()
            options?.onError(e.message)
            throw e
        }
    }
}
