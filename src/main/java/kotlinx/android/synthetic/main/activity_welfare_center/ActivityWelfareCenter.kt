/*
 * The views of layout activity_welfare_center that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_welfare_center

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.rvWelfareCenter: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvWelfareCenter)
