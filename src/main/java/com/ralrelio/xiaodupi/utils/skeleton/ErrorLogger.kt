package com.ralrelio.xiaodupi.utils.skeleton

import unnamed.go1

/**
 * 统一打印错误日志
 */
internal object ErrorLogger : go1<Throwable> {
    /**
     * Error consumer for the cloth texture load; it only prints.
     */
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
