/*
 * The views of layout activity_phone_login that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_phone_login

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.btnTouristLogin: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.btnTouristLogin)

val Activity.clRoot: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.clRoot)

val Activity.phoneInput: com.ralrelio.zzfamily.view.PhoneInputView
    get() = findViewById(R.id.phoneInput)

val Activity.sbBack: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.sbBack)

val Activity.sbWeChat: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.sbWeChat)

val Activity.tvRegister: android.widget.TextView
    get() = findViewById(R.id.tvRegister)

val Activity.viewTopIcon: android.widget.ImageView
    get() = findViewById(R.id.viewTopIcon)
