/*
 * The views of layout fragment_material that Kotlin code reaches by their ids, as extension properties on the
 * Fragment that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.fragment_material

import androidx.fragment.app.Fragment
import com.ralrelio.zzfamily.R

val Fragment.clMaterialType: androidx.constraintlayout.widget.ConstraintLayout
    get() = requireView().findViewById(R.id.clMaterialType)

val Fragment.miMaterialType: net.lucode.hackware.magicindicator.MagicIndicator
    get() = requireView().findViewById(R.id.miMaterialType)

val Fragment.vpMaterial: androidx.viewpager2.widget.ViewPager2
    get() = requireView().findViewById(R.id.vpMaterial)
