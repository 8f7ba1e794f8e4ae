/*
 * Prints the stack trace of every error an Rx stream passes it.
 */
package com.ralrelio.xiaodupi.utils.skeleton

import io.reactivex.functions.Consumer

/**
 * 统一打印错误日志
 */
internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
