/*
 * The views of layout activity_gift_list that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_gift_list

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.rvGiftList: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvGiftList)

val Activity.vBg: android.view.View
    get() = findViewById(R.id.vBg)
