package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralrelio.common_watch.base.ZZBaseFragment

/** Records a page view each time a fragment's root view is shown in a window. */
object PageViewHelper {

    @JvmStatic
    fun attach(fragment: Fragment, root: ViewGroup) {
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                Logger.info("page view ${(fragment as? ZZBaseFragment)?.pageName}/${fragment.javaClass.simpleName}")
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }
}
