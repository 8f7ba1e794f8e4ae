/*
 * The views of layout dialog_select_school that Kotlin code reaches by their ids, as extension properties on the
 * Dialog that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.dialog_select_school

import android.app.Dialog
import com.ralrelio.zzfamily.R

val Dialog.etSchool: android.widget.EditText
    get() = findViewById(R.id.etSchool)

val Dialog.rvSchool: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvSchool)

val Dialog.rvType: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvType)

val Dialog.sbCancel: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.sbCancel)

val Dialog.sbConfirm: android.widget.TextView
    get() = findViewById(R.id.sbConfirm)

val Dialog.sbSkip: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.sbSkip)

val Dialog.spType: android.widget.TextView
    get() = findViewById(R.id.spType)

val Dialog.tvContent: android.widget.TextView
    get() = findViewById(R.id.tvContent)

val Dialog.tvTitle: android.widget.TextView
    get() = findViewById(R.id.tvTitle)

val Dialog.viewBg: android.view.View
    get() = findViewById(R.id.viewBg)
