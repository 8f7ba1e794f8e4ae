/*
 * The views of layout fragment_main that Kotlin code reaches by their ids, as extension properties on the
 * Fragment that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.fragment_main

import androidx.fragment.app.Fragment
import com.ralrelio.zzfamily.R

/**
 * Every property below calls requireView(), so reading one throws IllegalStateException while the
 * fragment has no view, that is before onCreateView returns or after onDestroyView; use them only
 * in between.
 */
val Fragment.bottomSpacer: android.widget.Space
    get() = requireView().findViewById(R.id.bottomSpacer)

val Fragment.centerImage: android.widget.ImageView
    get() = requireView().findViewById(R.id.centerImage)

/**
 * Declared as a plain View, so callers reach only View members such as click listeners and
 * visibility unless they cast.
 */
val Fragment.centerImageClick: android.view.View
    get() = requireView().findViewById(R.id.centerImageClick)

val Fragment.clFrameContainer: androidx.constraintlayout.widget.ConstraintLayout
    get() = requireView().findViewById(R.id.clFrameContainer)

val Fragment.clTopLight: androidx.constraintlayout.widget.ConstraintLayout
    get() = requireView().findViewById(R.id.clTopLight)

val Fragment.ivClose: android.widget.ImageView
    get() = requireView().findViewById(R.id.ivClose)

val Fragment.ivGold: android.widget.ImageView
    get() = requireView().findViewById(R.id.ivGold)

val Fragment.ivMagic: android.widget.ImageView
    get() = requireView().findViewById(R.id.ivMagic)

val Fragment.ivMainQrCode: android.widget.ImageView
    get() = requireView().findViewById(R.id.ivMainQrCode)

val Fragment.ivStart: android.widget.ImageView
    get() = requireView().findViewById(R.id.ivStart)

val Fragment.ivTopFuncBook: android.widget.ImageView
    get() = requireView().findViewById(R.id.ivTopFuncBook)

/**
 * The property name copies the layout id, underscores included, so renaming the id in the XML
 * means renaming this property and every caller.
 */
val Fragment.iv_temp_result_control: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_temp_result_control)

/**
 * The three lav properties are Lottie views, so callers drive them through LottieAnimationView's
 * own playback calls rather than View members.
 */
val Fragment.lavInsertCoin: com.airbnb.lottie.LottieAnimationView
    get() = requireView().findViewById(R.id.lavInsertCoin)

val Fragment.lavMatchAnim: com.airbnb.lottie.LottieAnimationView
    get() = requireView().findViewById(R.id.lavMatchAnim)

val Fragment.lavStart: com.airbnb.lottie.LottieAnimationView
    get() = requireView().findViewById(R.id.lavStart)

val Fragment.rdvNavigation: android.view.View
    get() = requireView().findViewById(R.id.rdvNavigation)

val Fragment.tvAccount: android.widget.TextView
    get() = requireView().findViewById(R.id.tvAccount)

val Fragment.tvGoldCount: android.widget.TextView
    get() = requireView().findViewById(R.id.tvGoldCount)

val Fragment.tvItemCount: android.widget.TextView
    get() = requireView().findViewById(R.id.tvItemCount)

val Fragment.viewCloseQLClick: android.view.View
    get() = requireView().findViewById(R.id.viewCloseQLClick)

val Fragment.viewQLClick: android.view.View
    get() = requireView().findViewById(R.id.viewQLClick)

/**
 * Like the other click areas here, it is typed as a bare View, so code sets listeners on it
 * without knowing what widget the layout uses.
 */
val Fragment.viewStart: android.view.View
    get() = requireView().findViewById(R.id.viewStart)
