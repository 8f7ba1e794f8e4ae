/*
 * The views of layout app_recycle_footer_personal_summary that Kotlin code reaches by their ids, as extension properties on the
 * View that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.app_recycle_footer_personal_summary.view

import android.view.View
import com.ralrelio.zzfamily.R

val View.ivBackground: android.widget.ImageView
    get() = findViewById(R.id.ivBackground)

val View.svSkeleton: com.ralrelio.xiaodupi.view.skeleton.SkeletonView
    get() = findViewById(R.id.svSkeleton)
