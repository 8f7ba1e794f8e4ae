/*
 * The views of layout activity_memory_study that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_memory_study

import android.app.Activity
import com.ralrelio.zzfamily.R

/**
 * Each property runs findViewById on every read and keeps nothing, so code that uses a view often
 * should hold it in a local. The id resolves against the activity's current content view.
 */
val Activity.card1: com.ralrelio.zzfamily.view.memory.MemoryCardView
    get() = findViewById(R.id.card1)

val Activity.card2: com.ralrelio.zzfamily.view.memory.MemoryCardView
    get() = findViewById(R.id.card2)

/**
 * The view type comes from the getter's declared type, so a view of another class under this id
 * fails the cast when it is read.
 */
val Activity.ivBackground: android.widget.ImageView
    get() = findViewById(R.id.ivBackground)

val Activity.ivHint: android.widget.ImageView
    get() = findViewById(R.id.ivHint)

val Activity.ivStage: android.widget.ImageView
    get() = findViewById(R.id.ivStage)

val Activity.llOptions: android.widget.LinearLayout
    get() = findViewById(R.id.llOptions)

val Activity.lottieBg: com.airbnb.lottie.LottieAnimationView
    get() = findViewById(R.id.lottieBg)

val Activity.lottieBg2: com.airbnb.lottie.LottieAnimationView
    get() = findViewById(R.id.lottieBg2)

val Activity.progressBar: com.ralrelio.zzfamily.view.memory.MemoryStudyProgressBar
    get() = findViewById(R.id.progressBar)

/**
 * sbBack is declared with the same name in other layouts' packages, and the package that is
 * imported decides which one a call reaches.
 */
val Activity.sbBack: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.sbBack)

val Activity.sbContinue: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.sbContinue)

val Activity.spImage: android.widget.ImageView
    get() = findViewById(R.id.spImage)

val Activity.tvTitle: android.widget.TextView
    get() = findViewById(R.id.tvTitle)

val Activity.voiceProgress: android.widget.ProgressBar
    get() = findViewById(R.id.voiceProgress)
