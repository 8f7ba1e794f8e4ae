/*
 * The views of layout family_activity_setting that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.family_activity_setting

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.btnBack: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.btnBack)

val Activity.rvSettings: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvSettings)
