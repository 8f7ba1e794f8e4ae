/*
 * The views of layout fragment_postcard that Kotlin code reaches by their ids, as extension properties on the
 * Fragment that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.fragment_postcard

import androidx.fragment.app.Fragment
import com.ralrelio.zzfamily.R

val Fragment.rvPostCard: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.rvPostCard)

val Fragment.sbBackToTop: com.ralrelio.zzfamily.view.ScaleButton
    get() = requireView().findViewById(R.id.sbBackToTop)
