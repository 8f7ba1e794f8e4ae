/*
 * RxJava consumer that takes Unit values and does nothing with them.
 */
package com.ralrelio.xiaodupi.main.homepage

import io.reactivex.functions.Consumer

object EmptyConsumer : Consumer<Unit> {

    override fun accept(value: Unit) {
    }
}
