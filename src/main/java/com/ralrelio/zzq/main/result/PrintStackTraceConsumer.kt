/*
 * RxJava error handler that prints each throwable's stack trace.
 */
package com.ralrelio.zzq.main.result

import io.reactivex.functions.Consumer

object PrintStackTraceConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
