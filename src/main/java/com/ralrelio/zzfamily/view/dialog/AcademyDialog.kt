/*
 * Shows a list of PopInfo entries one at a time in the text-and-image dialog layout, moving on
 * with each confirm or guide click and dismissing after the last one. onCreate enlarges the layout
 * on large screens, records the image view's inflated dimension ratio and then shows the first
 * entry. For each entry, showPop rebinds the text, image, guide and click listeners, and showNext
 * advances currentIndex.
 */
package com.ralrelio.zzfamily.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.ralrelio.xiaodupi.model.occupation.PopInfo
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_text_with_image.*
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.ImageLoader
import unnamed.Md5Utils
import unnamed.ScreenUtils
import unnamed.TextStyles

/**
 * 提示窗口。文字 + 图片
 */
class AcademyDialog(context: Context, private val popList: List<PopInfo>) :
    BaseDialog(context, R.style.NoDimDialogTheme) {

    override fun getLayoutId(): Int = R.layout.dialog_text_with_image

    private var currentIndex = 0

    /**
     * Image ratio as inflated from the layout.
     */
    private var defaultImageRatio: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enlarged layout for large screens
        if (ScreenUtils.isLargeScreen()) {
            tvTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = DensityUtil.dp2px(130F)
            }
            lottieGuide.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = DensityUtil.dp2px(120F)
            }
            clContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = DensityUtil.dp2px(900F)
            }
        }
        // With an empty list nothing is bound, and the dialog keeps the layout's own content.
        if (popList.isEmpty()) return
        // This is read before any entry changes the ratio, so showPop can restore it for every
        // entry.
        defaultImageRatio = (imageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio
        showPop(popList[currentIndex])
    }

    /**
     * With three entries, a click on index 2 moves to 3, which is past lastIndex 2, so the dialog
     * dismisses.
     */
    private fun showNext() {
        currentIndex++
        if (currentIndex > popList.lastIndex) {
            dismiss()
        } else {
            showPop(popList[currentIndex])
        }

    }

    private fun showPop(info: PopInfo) {
        TextStyles.setStyledText(context, tvTitle, info.title)
        TextStyles.setStyledText(context, tvContent, info.text)
        sbConfirm.text = info.buttonText
        sbConfirm.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            showNext()
        }

        ImageLoader.with(context).load(info.image).into(imageView)
        val imageWidth = Md5Utils.getUrlParam(info.image, "width")
        // The ratio is reset first so that an entry whose URL lacks width and height does not
        // inherit the ratio set for the previous entry.
        imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = defaultImageRatio
        }
        if (!imageWidth.isNullOrEmpty()) {
            val imageHeight = Md5Utils.getUrlParam(info.image, "height")
            // The ratio is replaced by the one Md5Utils.getImageRatio gives for the URL only when
            // the URL carries both width and height and the screen is not large.
            if (!imageHeight.isNullOrEmpty() && !ScreenUtils.isLargeScreen()) {
                imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = Md5Utils.getImageRatio(info.image)
                }
            }
        }

        // INVISIBLE rather than GONE keeps the guide's space in the layout; the guide shows only
        // when showGuide equals 1.
        lottieGuide.visibility = if (info.showGuide == 1) View.VISIBLE else View.INVISIBLE
        viewGuideClick.visibility = if (info.showGuide == 1) View.VISIBLE else View.INVISIBLE
        viewGuideClick.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            showNext()
        }
    }
}
