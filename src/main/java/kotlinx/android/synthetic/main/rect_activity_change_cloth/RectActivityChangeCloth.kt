/*
 * The views of layout rect_activity_change_cloth that Kotlin code reaches by their ids, as extension properties on the
 * Fragment that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.rect_activity_change_cloth

import androidx.fragment.app.Fragment
import com.ralrelio.zzfamily.R

val Fragment.bottomButton: com.ralrelio.common_watch.view.soundbutton.SoundButton
    get() = requireView().findViewById(R.id.bottomButton)

val Fragment.clClothNum: androidx.constraintlayout.widget.ConstraintLayout
    get() = requireView().findViewById(R.id.clClothNum)

val Fragment.recyclerView: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.recyclerView)

val Fragment.sbClear: com.ralrelio.common_watch.view.soundbutton.SoundButton
    get() = requireView().findViewById(R.id.sbClear)

val Fragment.skeletonView: com.ralrelio.xiaodupi.view.skeleton.SkeletonView
    get() = requireView().findViewById(R.id.skeletonView)
