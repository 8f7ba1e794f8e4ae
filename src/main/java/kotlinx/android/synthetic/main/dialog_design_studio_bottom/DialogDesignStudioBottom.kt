/*
 * The views of layout dialog_design_studio_bottom that Kotlin code reaches by their ids, as extension properties on the
 * Dialog that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.dialog_design_studio_bottom

import android.app.Dialog
import com.ralrelio.zzfamily.R

/**
 * Each getter searches the dialog's window, so it finds no view until the dialog's content has
 * been created, for example by show or create.
 */
val Dialog.groupMoney: androidx.constraintlayout.widget.Group
    get() = findViewById(R.id.groupMoney)

/**
 * A ConstraintLayout Group applies its visibility to every view it references, so changing this
 * Group's visibility changes all of them at once.
 */
val Dialog.groupNeed: androidx.constraintlayout.widget.Group
    get() = findViewById(R.id.groupNeed)

val Dialog.groupPrice: androidx.constraintlayout.widget.Group
    get() = findViewById(R.id.groupPrice)

val Dialog.mvClew: com.ralrelio.zzfamily.view.designStudio.MoneyView
    get() = findViewById(R.id.mvClew)

val Dialog.mvCourseHour: com.ralrelio.zzfamily.view.designStudio.MoneyView
    get() = findViewById(R.id.mvCourseHour)

val Dialog.mvGold: com.ralrelio.zzfamily.view.designStudio.MoneyView
    get() = findViewById(R.id.mvGold)

val Dialog.mvShell: com.ralrelio.zzfamily.view.designStudio.MoneyView
    get() = findViewById(R.id.mvShell)

/**
 * The PriceView getters split into a plain set (pvClew, pvGold, pvShell) and a Need set under
 * separate ids, so code filling one set does not touch the other.
 */
val Dialog.pvClew: com.ralrelio.zzfamily.view.designStudio.PriceView
    get() = findViewById(R.id.pvClew)

val Dialog.pvGold: com.ralrelio.zzfamily.view.designStudio.PriceView
    get() = findViewById(R.id.pvGold)

val Dialog.pvNeedClew: com.ralrelio.zzfamily.view.designStudio.PriceView
    get() = findViewById(R.id.pvNeedClew)

val Dialog.pvNeedGold: com.ralrelio.zzfamily.view.designStudio.PriceView
    get() = findViewById(R.id.pvNeedGold)

val Dialog.pvNeedShell: com.ralrelio.zzfamily.view.designStudio.PriceView
    get() = findViewById(R.id.pvNeedShell)

val Dialog.pvShell: com.ralrelio.zzfamily.view.designStudio.PriceView
    get() = findViewById(R.id.pvShell)

/**
 * As with every getter here, each read is a fresh lookup, so repeated reads inside a list callback
 * repeat the search.
 */
val Dialog.rvMaterial: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvMaterial)

val Dialog.sbBottom: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.sbBottom)

val Dialog.tvNeed: android.widget.TextView
    get() = findViewById(R.id.tvNeed)

val Dialog.tvTotalPrice: android.widget.TextView
    get() = findViewById(R.id.tvTotalPrice)

val Dialog.viewPayBg: android.widget.ImageView
    get() = findViewById(R.id.viewPayBg)
