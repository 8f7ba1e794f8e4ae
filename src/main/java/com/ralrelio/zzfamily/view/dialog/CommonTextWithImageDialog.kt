/*
 * Builds a one-shot prompt dialog with a title, content, button, optional image and optional guide
 * animation. Callers chain the setters before the dialog is created, since bindContent reads the
 * fields only once, in onCreate. A confirm or guide click runs the confirm listener and then
 * dismisses, and back presses are ignored while the guide is shown.
 */
package com.ralrelio.zzfamily.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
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
class CommonTextWithImageDialog(context: Context) :
    BaseDialog(context, R.style.NoDimDialogTheme) {

    override fun getLayoutId(): Int = R.layout.dialog_text_with_image

    private var onConfirmListener: (() -> Unit)? = null

    /**
     * Returns this so the call can be chained with the other setters; the listener runs before
     * dismiss on both click paths.
     */
    fun setOnConfirmListener(onConfirmListener: (() -> Unit)): CommonTextWithImageDialog {
        this.onConfirmListener = onConfirmListener
        return this
    }

    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var btnText: CharSequence? = null
    private var imageUrl: String? = null
    private var imageRes: Int? = null
    private var showGuide: Boolean = false
    fun setBtnText(btnText: CharSequence) = apply { this.btnText = btnText }
    fun setContent(content: CharSequence) = apply { this.content = content }
    fun setTitleText(title: CharSequence) = apply { this.title = title }
    fun setShowGuide(guide: Boolean) = apply { showGuide = guide }
    fun setImageUrl(url: String) = apply { imageUrl = url }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindContent()
    }

    private fun bindContent() {
        // A null title or content falls back to fixed placeholder text rather than leaving the
        // view empty.
        TextStyles.setStyledText(context, tvTitle, title?.toString() ?: "标题")
        TextStyles.setStyledText(context, tvContent, content?.toString() ?: "内容")
        sbConfirm.text = btnText
        sbConfirm.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener

            onConfirmListener?.invoke()
            dismiss()
        }

        // Copied to a local so the null check smart-casts. A resource image takes precedence over
        // a URL, and with neither the image view is hidden, which removes it from the layout.
        val res = imageRes
        if (res != null) {
            imageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    res,
                    context.theme
                )
            )
        } else if (!imageUrl.isNullOrEmpty()) {
            ImageLoader.with(context).load(imageUrl).into(imageView)
            val imageWidth = Md5Utils.getUrlParam(imageUrl, "width")
            if (!imageWidth.isNullOrEmpty()) {
                val imageHeight = Md5Utils.getUrlParam(imageUrl, "height")
                // The URL's own ratio applies only when the URL carries both width and height and
                // the screen is not large; otherwise the ratio from the layout is kept.
                if (!imageHeight.isNullOrEmpty() && !ScreenUtils.isLargeScreen()) {
                    imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        dimensionRatio = Md5Utils.getImageRatio(imageUrl)
                    }
                }
            }
        } else {
            imageView.isVisible = false
        }

        lottieGuide.visibility = if (showGuide) View.VISIBLE else View.INVISIBLE
        viewGuideClick.visibility = if (showGuide) View.VISIBLE else View.INVISIBLE
        // The guide overlay is a second confirm target, so tapping it has the same effect as the
        // button.
        viewGuideClick.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            onConfirmListener?.invoke()
            dismiss()
        }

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
    }

    override fun onBackPressed() {
        // Back navigation is blocked while the guide is visible, so the user has to tap to close
        // the dialog.
        if (showGuide) return
        super.onBackPressed()
    }
}
