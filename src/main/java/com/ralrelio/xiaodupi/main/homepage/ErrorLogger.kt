package com.ralrelio.xiaodupi.main.homepage

// class: com.ralrelio.xiaodupi.main.homepage.ErrorLogger
object ErrorLogger : (Throwable?) -> Unit {

    /**
     * A null throwable is ignored; otherwise only its stack trace prints.
     */
    fun logError(e: Throwable?) {
        e?.printStackTrace()
    }

    override fun invoke(p1: Throwable?) {
        logError(p1)
    }
}
