/*
 * The views of layout app_recycle_footer_gift_list that Kotlin code reaches by their ids, as extension properties on the
 * View that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.app_recycle_footer_gift_list.view

import android.view.View
import com.ralrelio.zzfamily.R

val View.ivImage: android.widget.ImageView
    get() = findViewById(R.id.ivImage)

val View.sbLeftGetAward: com.ralrelio.common_watch.view.soundbutton.SoundButton
    get() = findViewById(R.id.sbLeftGetAward)

val View.sbRightGetAward: com.ralrelio.common_watch.view.soundbutton.SoundButton
    get() = findViewById(R.id.sbRightGetAward)
