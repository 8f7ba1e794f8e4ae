/*
 * The views of layout view_phone_input that Kotlin code reaches by their ids, as extension properties on the
 * View that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.view_phone_input.view

import android.view.View
import com.ralrelio.zzfamily.R

val View.etCaptcha: android.widget.EditText
    get() = findViewById(R.id.etCaptcha)

val View.etPhone: android.widget.EditText
    get() = findViewById(R.id.etPhone)

val View.groupAgreement: androidx.constraintlayout.widget.Group
    get() = findViewById(R.id.groupAgreement)

val View.groupClear: androidx.constraintlayout.widget.Group
    get() = findViewById(R.id.groupClear)

val View.ivIpAgreement: android.widget.ImageView
    get() = findViewById(R.id.ivIpAgreement)

val View.sbConfirm: android.widget.TextView
    get() = findViewById(R.id.sbConfirm)

val View.tvGetCaptcha: android.widget.TextView
    get() = findViewById(R.id.tvGetCaptcha)

val View.tvGetCaptchaCountDown: android.widget.TextView
    get() = findViewById(R.id.tvGetCaptchaCountDown)

val View.tvHint: android.widget.TextView
    get() = findViewById(R.id.tvHint)

val View.tvIpAgreement: android.widget.TextView
    get() = findViewById(R.id.tvIpAgreement)

val View.tvTitle: android.widget.TextView
    get() = findViewById(R.id.tvTitle)

val View.viewClearClick: android.view.View
    get() = findViewById(R.id.viewClearClick)

val View.viewIpAgreementClick: android.view.View
    get() = findViewById(R.id.viewIpAgreementClick)
