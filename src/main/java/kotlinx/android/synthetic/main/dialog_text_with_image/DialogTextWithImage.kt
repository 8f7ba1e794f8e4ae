/*
 * The views of layout dialog_text_with_image that Kotlin code reaches by their ids, as extension properties on the
 * Dialog that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.dialog_text_with_image

import android.app.Dialog
import com.ralrelio.zzfamily.R

val Dialog.clContainer: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.clContainer)

val Dialog.imageView: android.widget.ImageView
    get() = findViewById(R.id.imageView)

val Dialog.lottieGuide: com.airbnb.lottie.LottieAnimationView
    get() = findViewById(R.id.lottieGuide)

val Dialog.sbConfirm: android.widget.TextView
    get() = findViewById(R.id.sbConfirm)

val Dialog.tvContent: android.widget.TextView
    get() = findViewById(R.id.tvContent)

val Dialog.tvTitle: android.widget.TextView
    get() = findViewById(R.id.tvTitle)

val Dialog.viewGuideClick: android.view.View
    get() = findViewById(R.id.viewGuideClick)
