/*
 * The views of layout family_activity_scan_code that Kotlin code reaches by their ids, as extension properties on the
 * Activity that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.family_activity_scan_code

import android.app.Activity
import com.ralrelio.zzfamily.R

val Activity.btnBack: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.btnBack)

val Activity.btnWatchLogin: com.ralrelio.zzfamily.view.ScaleButton
    get() = findViewById(R.id.btnWatchLogin)

val Activity.clZZCode: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.clZZCode)

val Activity.gNormalTitle: androidx.constraintlayout.widget.Group
    get() = findViewById(R.id.gNormalTitle)

val Activity.ivQrCode: android.widget.ImageView
    get() = findViewById(R.id.ivQrCode)

val Activity.qrScanView: me.devilsen.czxing.view.ScanView
    get() = findViewById(R.id.qrScanView)

val Activity.tvBottom: android.widget.TextView
    get() = findViewById(R.id.tvBottom)

val Activity.tvMyZZNumber: android.widget.TextView
    get() = findViewById(R.id.tvMyZZNumber)

val Activity.tvSubTitle: android.widget.TextView
    get() = findViewById(R.id.tvSubTitle)

val Activity.tvSubTitleLogin: android.widget.TextView
    get() = findViewById(R.id.tvSubTitleLogin)

val Activity.tvTitle: android.widget.TextView
    get() = findViewById(R.id.tvTitle)

val Activity.viewRedDot: android.view.View
    get() = findViewById(R.id.viewRedDot)
