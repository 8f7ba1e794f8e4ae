/*
 * The views of layout activity_log that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.activity_log

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.btn_back: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.btn_back)

val Activity.et_tag: android.widget.EditText
    get() = findViewById(R.id.et_tag)

val Activity.levelSelectView: android.view.View
    get() = findViewById(R.id.levelSelectView)

val Activity.tv_level: android.widget.TextView
    get() = findViewById(R.id.tv_level)

val Activity.tv_level1: android.widget.TextView
    get() = findViewById(R.id.tv_level1)

val Activity.tv_level2: android.widget.TextView
    get() = findViewById(R.id.tv_level2)

val Activity.tv_level3: android.widget.TextView
    get() = findViewById(R.id.tv_level3)

val Activity.tv_level4: android.widget.TextView
    get() = findViewById(R.id.tv_level4)

val Activity.tv_level5: android.widget.TextView
    get() = findViewById(R.id.tv_level5)

val Activity.tv_level6: android.widget.TextView
    get() = findViewById(R.id.tv_level6)

val Activity.view_indicatorView: com.ralrelio.zzfamily.ui.zlog.LogIndicatorView
    get() = findViewById(R.id.view_indicatorView)

val Activity.recyclerView: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recyclerView)
