/*
 * The views of layout dialog_comment that Kotlin code reaches by their ids, as extension properties on the
 * Dialog that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.dialog_comment

import android.app.Dialog
import com.ralrelio.zzfamily.R

val Dialog.btnSend: android.widget.TextView
    get() = findViewById(R.id.btnSend)

val Dialog.clInput: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.clInput)

val Dialog.clRoot: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.clRoot)

val Dialog.etInput: android.widget.EditText
    get() = findViewById(R.id.etInput)
