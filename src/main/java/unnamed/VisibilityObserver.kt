/*
 * Shows its view for true and makes it INVISIBLE, keeping its layout space, for false.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Observer

class VisibilityObserver(private val view: View) : Observer<Boolean> {
    override fun onChanged(show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
}
