package com.ralrelio.xiaodupi.main.homepage

import unnamed.go1

// class: com.ralrelio.xiaodupi.main.homepage.EmptyConsumer
object EmptyConsumer : go1<Unit> {

    /**
     * Ignores the value; a Unit result carries no data to act on.
     */
    override fun accept(value: Unit) {
    }
}
