/*
 * The views of layout header_grade that Kotlin code reaches by their ids, as extension properties on the
 * View that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.header_grade.view

import android.view.View
import com.ralrelio.zzfamily.R

/**
 * Each lookup searches the receiver and its descendants, so call these on the inflated
 * header_grade root or a view that contains it; from any other view the id is not found.
 */
val View.btn_left: com.ralrelio.zzq.view.button.SoundImageButton
    get() = findViewById(R.id.btn_left)

val View.btn_left_grade: com.ralrelio.zzq.view.button.SoundButton
    get() = findViewById(R.id.btn_left_grade)

val View.btn_right: com.ralrelio.zzq.view.button.SoundImageButton
    get() = findViewById(R.id.btn_right)

val View.btn_right_grade: com.ralrelio.zzq.view.button.SoundButton
    get() = findViewById(R.id.btn_right_grade)

val View.grade_header_container: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.grade_header_container)

/**
 * The avatar and its Lottie animation are two separate views with separate ids, so showing one
 * does not change the other.
 */
val View.iv_avatar: com.ralrelio.zzq.view.roundImageView.ZZAvatarView
    get() = findViewById(R.id.iv_avatar)

val View.iv_avatar_anim: com.airbnb.lottie.LottieAnimationView
    get() = findViewById(R.id.iv_avatar_anim)

val View.livLevelInfo: com.ralrelio.common_watch.view.LevelInfoView
    get() = findViewById(R.id.livLevelInfo)

/**
 * Both grade indicators are plain ImageViews, unlike the grade buttons, which are SoundButtons.
 */
val View.rdv_left_grade: android.widget.ImageView
    get() = findViewById(R.id.rdv_left_grade)

val View.rdv_right_grade: android.widget.ImageView
    get() = findViewById(R.id.rdv_right_grade)

val View.tv_rank_title: android.widget.TextView
    get() = findViewById(R.id.tv_rank_title)

val View.v_left_switch: android.view.View
    get() = findViewById(R.id.v_left_switch)

val View.v_right_switch: android.view.View
    get() = findViewById(R.id.v_right_switch)

val View.viewVipList: com.ralrelio.common_watch.view.UserVipListView
    get() = findViewById(R.id.viewVipList)
