/*
 * Function object that starts login on the given main fragment.
 */
package com.ralrelio.xiaodupi.main.homepage

class LoginReference(private val fragment: MainFragment) : () -> Unit {

    override fun invoke() {
        fragment.login()
    }
}
