/*
 * The views of layout activity_photo_tip_list that Kotlin code reaches by their ids, as extension properties on the
 * Activity, Fragment that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_photo_tip_list

import android.app.Activity
import androidx.fragment.app.Fragment
import com.ralrelio.zzfamily.R

val Activity.rvPersonList: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvPersonList)

val Fragment.rvPersonList: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.rvPersonList)
