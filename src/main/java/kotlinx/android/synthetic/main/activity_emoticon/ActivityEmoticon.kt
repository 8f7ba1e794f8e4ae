/*
 * The views of layout activity_emoticon that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_emoticon

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.rvContent: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvContent)
