/*
 * Fills a Bundle with a castle item's owner uid, its layer and, when present, its wardrobe list.
 * It is shaped as a (Bundle) -> Unit so it can be passed wherever a bundle-filling lambda is
 * expected.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.os.Bundle
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.zzfamily.model.castle.CastleItemMainModel
import java.util.ArrayList

class CastleItemBundleInitializer(val model: CastleItemMainModel) : (Bundle) -> Unit {

    override fun invoke(it: Bundle) {
        with(it) {
            putString("extra_uid", model.castleInfo.uid)
            putInt("extra_layer", model.castleLayerModel.layer)
            // When wardrobes is null the "wardrobes" key is left out, so the reader gets null for
            // it.
            model.castleLayerModel.wardrobes?.run {
                // putParcelableArrayList needs an ArrayList, so wardrobes must already be one at
                // runtime for this cast to succeed.
                putParcelableArrayList("wardrobes", this as ArrayList<WardrobeInfoBean>)
            }
        }
    }
}
