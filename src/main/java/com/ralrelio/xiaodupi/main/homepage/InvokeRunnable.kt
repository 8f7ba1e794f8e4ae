/*
 * Adapts a Kotlin function to a Runnable by calling it on run.
 */
package com.ralrelio.xiaodupi.main.homepage

class InvokeRunnable(private val action: () -> Unit) : Runnable {

    override fun run() {
        action()
    }
}
