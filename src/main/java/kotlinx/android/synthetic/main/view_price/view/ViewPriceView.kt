/*
 * The views of layout view_price that Kotlin code reaches by their ids, as extension properties on the
 * View that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.view_price.view

import android.view.View
import com.ralrelio.zzfamily.R

val View.ivIcon: android.widget.ImageView
    get() = findViewById(R.id.ivIcon)

val View.tvPrice: android.widget.TextView
    get() = findViewById(R.id.tvPrice)
