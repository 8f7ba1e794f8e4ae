/*
 * The views of layout activity_base_post that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_base_post

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.ivRecordDecoration: android.widget.ImageView
    get() = findViewById(R.id.ivRecordDecoration)

val Activity.lavRecord: com.airbnb.lottie.LottieAnimationView
    get() = findViewById(R.id.lavRecord)

val Activity.sbCancel: com.ralrelio.common_watch.view.soundbutton.SoundButton
    get() = findViewById(R.id.sbCancel)

val Activity.sbTopButton: com.ralrelio.common_watch.view.soundbutton.SoundButton
    get() = findViewById(R.id.sbTopButton)

val Activity.tvContent: android.widget.TextView
    get() = findViewById(R.id.tvContent)

val Activity.vRecord: android.view.View
    get() = findViewById(R.id.vRecord)
