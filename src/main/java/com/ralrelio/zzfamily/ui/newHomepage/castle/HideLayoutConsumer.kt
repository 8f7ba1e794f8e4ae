/*
 * An RxJava consumer that sets each emitted layout to INVISIBLE. The layout keeps its space,
 * unlike GONE.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.view.View
import android.widget.RelativeLayout
import io.reactivex.functions.Consumer

object HideLayoutConsumer: Consumer<RelativeLayout>  {
    override fun accept(relativeLayout: RelativeLayout) {
        relativeLayout.visibility = View.INVISIBLE
    }
}
