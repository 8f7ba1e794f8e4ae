/*
 * The views of layout view_furniture_tab that Kotlin code reaches by their ids, as extension properties on the
 * View that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.view_furniture_tab.view

import android.view.View
import com.ralrelio.zzfamily.R

val View.rdvRedDot: android.view.View
    get() = findViewById(R.id.rdvRedDot)

val View.tvName: android.widget.TextView
    get() = findViewById(R.id.tvName)
