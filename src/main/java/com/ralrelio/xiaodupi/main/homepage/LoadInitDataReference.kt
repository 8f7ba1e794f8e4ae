/*
 * Function object that reloads the initial data of the main fragment.
 */
package com.ralrelio.xiaodupi.main.homepage

class LoadInitDataReference(private val fragment: MainFragment) : () -> Unit {

    override fun invoke() {
        fragment.loadInitData()
    }
}
