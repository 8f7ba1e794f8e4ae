/*
 * The views of layout fragment_material_select that Kotlin code reaches by their ids, as extension properties on the
 * Fragment that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.fragment_material_select

import androidx.fragment.app.Fragment
import com.ralrelio.zzfamily.R

val Fragment.rvMaterials: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.rvMaterials)
