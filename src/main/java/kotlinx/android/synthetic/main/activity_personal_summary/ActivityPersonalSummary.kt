/*
 * The views of layout activity_personal_summary that Kotlin code reaches by their ids, as extension properties on the
 * Activity, Fragment that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_personal_summary

import android.app.Activity
import androidx.fragment.app.Fragment
import com.ralrelio.zzfamily.R

/**
 * The Activity getters search the activity's window, while the Fragment getters below search only
 * the fragment's own view. The same id can therefore give different views, or none, depending on
 * the receiver.
 */
val Activity.ivBackground: android.widget.ImageView
    get() = findViewById(R.id.ivBackground)

val Activity.livLevelInfo: com.ralrelio.xiaodupi.view.photo.view.LevelInfoView
    get() = findViewById(R.id.livLevelInfo)

val Activity.rvPersonalSummary: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvPersonalSummary)

val Activity.sbShare: com.ralrelio.common_watch.view.soundbutton.SoundButton
    get() = findViewById(R.id.sbShare)

val Activity.tvNickname: android.widget.TextView
    get() = findViewById(R.id.tvNickname)

/**
 * Like the rest, each read is a fresh lookup with no cache, so a view found before a fragment's
 * view is recreated is not the one a later read returns.
 */
val Activity.tvZzxy: android.widget.TextView
    get() = findViewById(R.id.tvZzxy)

val Activity.viewVipList: com.ralrelio.xiaodupi.view.photo.view.UserVipListView
    get() = findViewById(R.id.viewVipList)

/**
 * requireView throws IllegalStateException when the fragment has no view, so these can be read
 * only between onCreateView returning a view and onDestroyView.
 */
val Fragment.ivBackground: android.widget.ImageView
    get() = requireView().findViewById(R.id.ivBackground)

val Fragment.livLevelInfo: com.ralrelio.xiaodupi.view.photo.view.LevelInfoView
    get() = requireView().findViewById(R.id.livLevelInfo)

val Fragment.rvPersonalSummary: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.rvPersonalSummary)

val Fragment.sbShare: com.ralrelio.common_watch.view.soundbutton.SoundButton
    get() = requireView().findViewById(R.id.sbShare)

val Fragment.tvNickname: android.widget.TextView
    get() = requireView().findViewById(R.id.tvNickname)

val Fragment.tvZzxy: android.widget.TextView
    get() = requireView().findViewById(R.id.tvZzxy)

val Fragment.viewVipList: com.ralrelio.xiaodupi.view.photo.view.UserVipListView
    get() = requireView().findViewById(R.id.viewVipList)
