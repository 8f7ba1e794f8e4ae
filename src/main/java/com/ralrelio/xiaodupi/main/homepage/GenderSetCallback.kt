/*
 * Applies a successful set-gender response to the main fragment. It clears the local cloth cache,
 * passes the choose-gender keyword to the guide manager and stores the gender both in the
 * key-value store and globally. It then notifies the fragment, sets the pending count to 1,
 * switches to tab 1 and either reloads data or shows the pop queue.
 */
package com.ralrelio.xiaodupi.main.homepage

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_setGender
import unnamed.LocalClothCache
import unnamed.GlobalUtils
import unnamed.GuideNode
import unnamed.GuideManager
import unnamed.KeyValueStore

class GenderSetCallback(private val fragment: MainFragment, private val gender: Int) :
    (Response_setGender) -> Unit {

    fun onGenderSet(it: Response_setGender) {
        // The clothes cached for the old gender no longer fit.
        LocalClothCache.getSharedInstance().resetAll()
        GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_chooseGender)
        // The key is the user id followed by _gender, so user 42 gets the key 42_gender.
        KeyValueStore.put("${GlobalUtils.instance.getUserId()}_gender", gender)
        GlobalUtils.instance.gender = gender
        fragment.onGenderChanged()
        GlobalUtils.instance.setPendingCount(1)
        fragment.setCurrentTab(1)
        val adapter = fragment.photoAdapter
        // If there is no adapter or the adapter is empty, data reloads at once. Otherwise the pop
        // queue starts at index 0 and is given GenderRefreshAction, which reloads data.
        if (adapter == null || !adapter.isNotEmpty()) {
            fragment.loadInitData()
        } else {
            fragment.showPopQueue(
                fragment.photoAdapter!!,
                0,
                GenderRefreshAction(fragment)
            )
        }
    }

    override fun invoke(response: Response_setGender) {
        onGenderSet(response)
    }
}
