/*
 * Shows the view on true; false or null hides it but keeps its layout space.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Observer

class ZzqVisibilityObserver<T>(
    private val view: View
) : Observer<Boolean>
{
    override fun onChanged(t: Boolean?) {
        view.visibility = if (t == true) View.VISIBLE else View.INVISIBLE
    }
}
