/*
 * Prints the stack trace of a given error and ignores null errors.
 */
package com.ralrelio.xiaodupi.main.homepage

object ErrorLogger : (Throwable?) -> Unit {

    fun logError(e: Throwable?) {
        e?.printStackTrace()
    }

    override fun invoke(e: Throwable?) {
        logError(e)
    }
}
