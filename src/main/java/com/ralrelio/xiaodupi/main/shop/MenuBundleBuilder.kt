/*
 * Fills a launch Bundle from a gift bag with its type and menu list. The TrackParamsBuilder is
 * serialized inside a nested Bundle stored under the key "bundle".
 */
package com.ralrelio.xiaodupi.main.shop

import android.os.Bundle

import unnamed.GiftBagModel
import unnamed.TrackParams.TrackParamsBuilder

class MenuBundleBuilder(private val giftBag: GiftBagModel,private val builder: TrackParamsBuilder): ((Bundle) -> Unit){
    override fun invoke(it: Bundle) {
        it.putString("type", giftBag.getType())
        it.putStringArray("menu_list", giftBag.getMenuList().toTypedArray())
        val bundle  = Bundle()
        bundle.putSerializable("builder",builder)
        it.putBundle("bundle",bundle)
    }
}
