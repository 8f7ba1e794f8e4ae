/*
 * Opens the server-supplied jump URI of a button model when its view is clicked, using the
 * fragment's context, unless ClickGuard rejects the click.
 */
package com.ralrelio.xiaodupi.main.occupation

import android.view.View
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.xiaodupi.utils.router.Router
import unnamed.ClickGuard

class JumpClickListener(private val model: CommonButtonModel, private val fragment: ArticleDetailFragment): View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickGuard.onClick(view)) {
            return
        }
        Router.routeForServer(fragment.requireContext(), model.jumpUri)
    }
}
