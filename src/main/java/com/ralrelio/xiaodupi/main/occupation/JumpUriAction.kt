/*
 * A callback for a pop-up that routes to its jump URI through the fragment's context, or calls
 * finishOccupation(false) when the URI is null or empty.
 */
package com.ralrelio.xiaodupi.main.occupation

import com.ralrelio.xiaodupi.model.pop.SimplePopInfo
import com.ralrelio.xiaodupi.utils.router.Router

class JumpUriAction(private val info: SimplePopInfo, private val fragment: ArticleDetailFragment): () -> kotlin.Unit {
    override fun invoke() {
        if (info.jumpUri.isNullOrEmpty()) {
            fragment.finishOccupation(false)
        } else {
            Router.routeForServer(fragment.requireContext(), info.jumpUri)
        }
    }
}
