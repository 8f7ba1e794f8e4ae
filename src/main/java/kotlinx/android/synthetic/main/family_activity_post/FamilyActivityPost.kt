/*
 * The views of layout family_activity_post that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.family_activity_post

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.btnBack: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.btnBack)

val Activity.btnConfirm: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.btnConfirm)

val Activity.etInput: android.widget.EditText
    get() = findViewById(R.id.etInput)

val Activity.ivPhoto: android.widget.ImageView
    get() = findViewById(R.id.ivPhoto)

val Activity.viewAddPhoto: android.view.View
    get() = findViewById(R.id.viewAddPhoto)
