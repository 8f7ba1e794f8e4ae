/*
 * The views of layout app_recycle_header_personal_summary that Kotlin code reaches by their ids, as extension properties on the
 * View that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.app_recycle_header_personal_summary.view

import android.view.View
import com.ralrelio.zzfamily.R

val View.topSpacer: android.widget.Space
    get() = findViewById(R.id.topSpacer)

val View.tvNickname: com.ralrelio.common_watch.view.MagicTextView
    get() = findViewById(R.id.tvNickname)

val View.livLevelInfo: com.ralrelio.xiaodupi.view.ZzxyLevelInfoView
    get() = findViewById(R.id.livLevelInfo)

val View.viewVipList: com.ralrelio.xiaodupi.view.photo.view.UserVipListView
    get() = findViewById(R.id.viewVipList)

val View.tvZzxy: android.widget.TextView
    get() = findViewById(R.id.tvZzxy)
