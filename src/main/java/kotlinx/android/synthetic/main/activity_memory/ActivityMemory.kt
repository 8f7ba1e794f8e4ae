/*
 * The views of layout activity_memory that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_memory

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.recyclerView: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recyclerView)

val Activity.sbBack: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.sbBack)
