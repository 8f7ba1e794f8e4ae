/*
 * Error callback that accepts any Throwable and discards it silently.
 */
package com.ralrelio.xiaodupi.main.collection

object IgnoreErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
    }
}
