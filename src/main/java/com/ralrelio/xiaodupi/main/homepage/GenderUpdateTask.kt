/*
 * Closes the gender dialog, then sends the chosen gender to the server. It registers
 * GenderSetCallback, which applies the gender on success, and attaches the call to the fragment.
 */
package com.ralrelio.xiaodupi.main.homepage

import unnamed.ApiClient
import java.util.TreeMap

class GenderUpdateTask(private val fragment: MainFragment, private val gender: Int) : () -> Unit {

    override fun invoke() {
        fragment.dismissGenderDialog(null)
        val params = TreeMap<String, Any>()
        params["gender"] = gender
        val genderCall = ApiClient.getInstance().getApi().setUserGender(params)
        genderCall.setSuccessCallback(GenderSetCallback(fragment, gender))
        genderCall.attachToFragment(fragment)
    }
}
