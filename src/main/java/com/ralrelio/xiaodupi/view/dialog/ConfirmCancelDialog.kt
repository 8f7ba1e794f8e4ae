/*
 * A confirm/cancel dialog set up by chained setters that store a title, content, image URL, button
 * texts and callbacks. The stored values are read only once, in onAfterCreate, so setters take
 * effect only if called before the dialog is created. Each text or image view is hidden when its
 * value is null or empty. Each button passes a ClickUtils check, dismisses the dialog and then
 * runs its optional callback. Both swipe-back and the back key are turned off.
 */
package com.ralrelio.xiaodupi.view.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrelio.common_watch.base.BaseCommonDialog
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import unnamed.ClickGuard as ClickUtils
import unnamed.IdRes
import unnamed.ViewIds2
import unnamed.ImageLoader
import unnamed.Md5Utils as ImageRatios
import unnamed.LayoutRes

class ConfirmCancelDialog(context: Context) : BaseCommonDialog(context) {

    /**
     * Display state filled by the setters. Null means the value was not set, which hides the
     * matching view or falls back to a default button label.
     */
    private var title: String? = null
    private var content: String? = null
    private var image: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var cancelListener: (() -> Unit)? = null
    private var confirmListener: (() -> Unit)? = null

    /**
     * Each setter returns this so calls can be chained, as in
     * ConfirmCancelDialog(ctx).setTitle(t).setConfirmListener { }. A later call replaces the
     * earlier value.
     */
    fun setCancelListener(listener: () -> Unit): ConfirmCancelDialog {
        this.cancelListener = listener
        return this
    }

    fun setConfirmListener(listener: () -> Unit): ConfirmCancelDialog {
        this.confirmListener = listener
        return this
    }

    fun setTitle(title: String): ConfirmCancelDialog {
        this.title = title
        return this
    }

    fun setContent(content: String): ConfirmCancelDialog {
        this.content = content
        return this
    }

    fun setImage(image: String): ConfirmCancelDialog {
        this.image = image
        return this
    }

    fun setCancelText(text: String): ConfirmCancelDialog {
        this.cancelText = text
        return this
    }

    fun setConfirmText(text: String): ConfirmCancelDialog {
        this.confirmText = text
        return this
    }

    /**
     * Swipe-back is disabled, so that gesture cannot dismiss the dialog.
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = LayoutRes.dialog_confirm_cancel

    // The back key does not close this dialog
    override fun onBackPressed() {
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        val tvTitle = findViewById<TextView>(IdRes.tv_title)
        // isNullOrEmpty treats null and "" alike, so both an unset title and an empty one give
        // GONE. The text is assigned in either case.
        if (!title.isNullOrEmpty()) {
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }
        tvTitle.text = title

        val tvContent = findViewById<TextView>(IdRes.tv_content)
        if (!content.isNullOrEmpty()) {
            tvContent.visibility = View.VISIBLE
        } else {
            tvContent.visibility = View.GONE
        }
        tvContent.text = content

        val ivImage = findViewById<ImageView>(ViewIds2.iv_content)
        if (!image.isNullOrEmpty()) {
            ivImage.visibility = View.VISIBLE
        } else {
            ivImage.visibility = View.GONE
        }
        // The ratio from ImageRatios.getDimensionRatio is applied to the view before loading, so
        // the view reserves its shape before the picture arrives. The cast assumes the image view
        // sits in a ConstraintLayout.
        image?.let { image ->
            if (image.isNotEmpty()) {
                val ratio = ImageRatios.getDimensionRatio(image)
                val lp = ivImage.layoutParams as ConstraintLayout.LayoutParams
                lp.dimensionRatio = ratio
                ivImage.layoutParams = lp
                ImageLoader.with(context).load(image).into(ivImage)
            }
        }
        val sbCancel = findViewById<SoundButton>(ViewIds2.sb_cancel)
        // Without a cancelText the button uses the built-in label. An empty string is used as
        // given, unlike title and content, which hide on empty.
        sbCancel.setSBText(cancelText ?: "取消")
        sbCancel.setOnClickListener { view ->
            // Skip clicks rejected by ClickUtils
            if (ClickUtils.onClick(view)) {
                return@setOnClickListener
            }
            // dismiss is requested before the callback runs, so a listener that opens another
            // dialog does so after this one has been told to close.
            dismiss()
            cancelListener?.invoke()
        }

        val sbConfirm = findViewById<SoundButton>(ViewIds2.sb_confirm)
        sbConfirm.setSBText(confirmText ?: "确定")
        // Uses the same guard, dismiss and callback order as the cancel button.
        sbConfirm.setOnClickListener { view ->
            if (ClickUtils.onClick(view)) {
                return@setOnClickListener
            }
            dismiss()
            confirmListener?.invoke()
        }
    }
}
