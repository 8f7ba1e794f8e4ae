/*
 * A no-argument function that has no effect when invoked.
 */
package com.ralrelio.xiaodupi.main.homepage

object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
