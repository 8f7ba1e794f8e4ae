/*
 * The views of layout activity_phone_register that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_phone_register

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.clRoot: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.clRoot)

val Activity.phoneInput: com.ralrelio.zzfamily.view.PhoneInputView
    get() = findViewById(R.id.phoneInput)

val Activity.sbBack: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.sbBack)

val Activity.viewBottom: android.view.View
    get() = findViewById(R.id.viewBottom)

val Activity.viewTitle: android.view.View
    get() = findViewById(R.id.viewTitle)

val Activity.viewTopBg: android.view.View
    get() = findViewById(R.id.viewTopBg)
