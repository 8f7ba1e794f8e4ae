/*
 * Handles a failed login call. It prints the error, marks the main activity as logged out and
 * reports the error as critical.
 */
package com.ralrelio.xiaodupi.main.homepage

import com.ralrelio.xiaodupi.main.MainActivity
import unnamed.CrashReporter
import unnamed.ErrorType

object LoginErrorHandler : (Throwable?) -> Unit {

    fun onLoginError(e: Throwable?) {
        e?.printStackTrace()
        MainActivity.setLoginState(false)
        CrashReporter.report(e, ErrorType.CRITICAL, "login call failed!")
    }

    override fun invoke(e: Throwable?) {
        onLoginError(e)
    }
}
