/*
 * Fills a launch Bundle for the family store. The given type serves as both the type and the only
 * menu entry. The TrackParamsBuilder is serialized inside a nested Bundle stored under the key
 * "bundle".
 */
package com.ralrelio.xiaodupi.main.shop

import android.os.Bundle

import unnamed.TrackParams.TrackParamsBuilder

class FamilyStoreArgsBuilder(private val type:String,private val builder: TrackParamsBuilder):(Bundle) -> Unit{
    override fun invoke(it: Bundle) {
        it.putString("type", type)
        it.putString("family", "family_store")
        it.putStringArray("menu_list", arrayOf<String>(type))
        val bundle = Bundle()
        bundle.putSerializable("builder",builder)
        it.putBundle("bundle",bundle)
        it.putString("jump_reason", "voucher")
    }
}
