/*
 * Builds a touchable button from an inflated layout that holds a background ImageView and a
 * content TextView. The init block configures both children from XML attributes, and public
 * setters adjust them afterwards. Every accessor looks up its child by id on each call, so nothing
 * is cached. onTouchEvent reads the shared state (scaleEnabled, scaleDelegate, soundEnabled,
 * soundResId) on each press to enlarge the target view and play the configured sound through the
 * SoundManager singleton. It then restores the scale when the gesture ends.
 */
package com.ralrelio.common_watch.view.soundbutton

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.SoundEffect
import unnamed.SoundManager
import unnamed.Styleable

open class SoundButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var scaleEnabled: Boolean = false //是否开启缩放
    private var scaleDelegate: View?= null   //缩放的目标控件，没有设置就是自己
    private var soundEnabled: Boolean = true  //是否开启音效 默认开启
    private var soundResId = SoundEffect.button//默认音效资源id
    /**
     * Listed in the same order as the ScaleType enum's ordinals, so an ordinal or an sbScaleType
     * integer can index it directly; for example, 3 selects FIT_CENTER.
     */
    private val scaleTypes = arrayOf(
        ImageView.ScaleType.MATRIX,
        ImageView.ScaleType.FIT_XY,
        ImageView.ScaleType.FIT_START,
        ImageView.ScaleType.FIT_CENTER,
        ImageView.ScaleType.FIT_END,
        ImageView.ScaleType.CENTER,
        ImageView.ScaleType.CENTER_CROP,
        ImageView.ScaleType.CENTER_INSIDE
    )
    private val indexes = arrayOf(0, 1, 2, 3, 4, 5, 6)

    companion object {}

    init {
        // Attaches the layout to this view first, so the findViewById calls in the apply methods
        // below find both children.
        LayoutInflater.from(context).inflate(LayoutRes.view_sound_button, this, true)
        // One TypedArray feeds all three apply methods and is recycled only after the last of them
        // has run.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleable.SoundButton, defStyleAttr, 0
        )
        applyTextAttributes(typedArray)
        applyImageAttributes(typedArray)
        applySoundAttributes(typedArray)
        typedArray.recycle()
    }

    fun setSBTextSize(unit: Int, size: Float) {
        // Takes a TypedValue unit, so the caller chooses between px, sp, dp and other units.
        findViewById<TextView>(IdRes.tvSoundButtonContent).setTextSize(unit, size)
    }

    /**
     * 文本外边距 左右上下
     */
    fun setSBMargins(left: Int, right: Int, top: Int, bottom: Int) {
        // Read-modify-write of the text view's existing params. Reassigning them on the last line
        // makes the view lay out again. The cast requires those params to be
        // ConstraintLayout.LayoutParams.
        val tvParams = findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams as LayoutParams
        tvParams.leftMargin = left
        tvParams.rightMargin = right
        tvParams.topMargin = top
        tvParams.bottomMargin = bottom
        findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams = tvParams
    }

    /**
     * 设置图片属性 拉伸类型 等
     */
    private fun applyImageAttributes(typedArray: TypedArray) {
        // If sbScaleType is absent, the FIT_CENTER ordinal (3) is used as the index into
        // scaleTypes.
        val scaleType = typedArray.getInt(Styleable.SoundButton_sbScaleType, ImageView.ScaleType.FIT_CENTER.ordinal)
        findViewById<ImageView>(IdRes.ivSoundButtonBackground).scaleType = scaleTypes[scaleType]

        // The sbBackground drawable goes to the view's background and sbSrc goes to its image
        // content, so both can be shown at once. A missing attribute leaves the layout's own value
        // in place.
        typedArray.getDrawable(Styleable.SoundButton_sbBackground)?.let {
            findViewById<ImageView>(IdRes.ivSoundButtonBackground).background = it
        }

        typedArray.getDrawable(Styleable.SoundButton_sbSrc)?.let {
            findViewById<ImageView>(IdRes.ivSoundButtonBackground).setImageDrawable(it)
        }
    }

    /**
     * 应用音效属性 可自定义资源id
     */
    private fun applySoundAttributes(typedArray: TypedArray) {
        // A missing attribute reads as -1 and is skipped, so soundResId keeps its
        // SoundEffect.button default.
        typedArray.getResourceId(Styleable.SoundButton_sbSoundResId, -1).takeIf { it != -1 }?.let {
            soundResId = it
        }
    }

    /**
     * 设置是否开启缩放
     */
    fun setScaleEnabled(enable: Boolean) {
        // Read on every touch, so the change takes effect on the next ACTION_DOWN.
        scaleEnabled = enable
    }

    /**
     * 设置是否开启音效 默认开启
     */
    fun setSoundEnabled(enable: Boolean) {
        // When false, ACTION_DOWN still scales the view but skips playSound.
        soundEnabled = enable
    }

    /**
     * 设置文本属性 可配置 内边距/字段/字号/对齐方式/gravity等
     */
    private fun applyTextAttributes(typedArray: TypedArray) {
        // Each of these attributes sets a margin on the text view, not padding. For each side the
        // specific attribute wins, then the axis attribute, then sbPadding, and a zero value
        // counts as unset. Left uses sbLeftPadding, then sbHorizontalPadding, then sbPadding.
        // Right uses sbRightPadding, then sbHorizontalPadding, then sbPadding. Top uses
        // sbTopPadding, then sbVerticalPadding, then sbPadding. Bottom uses sbBottomPadding, then
        // sbVerticalPadding, then sbPadding.
        val params = findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams as LayoutParams
        var leftPadding = typedArray.getDimension(Styleable.SoundButton_sbPadding,0f).toInt()
        var rightPadding = typedArray.getDimension(Styleable.SoundButton_sbVerticalPadding,0f).toInt()
        var topPadding = typedArray.getDimension(Styleable.SoundButton_sbHorizontalPadding,0f).toInt()
        var bottomPadding = typedArray.getDimension(Styleable.SoundButton_sbLeftPadding,0f).toInt()

        var right2Position = typedArray.getDimension(Styleable.SoundButton_sbRightPadding,0f).toInt()
        var top2Position = typedArray.getDimension(Styleable.SoundButton_sbTopPadding,0f).toInt()
        var bottom2Position = typedArray.getDimension(Styleable.SoundButton_sbBottomPadding,0f).toInt()

        // Example: sbPadding=8px, sbHorizontalPadding=0 and sbLeftPadding=12px give a left margin
        // of 12 and a right margin of 8. Dimensions are truncated to Int, so 7.9px becomes 7.
        params.leftMargin = if (bottomPadding != 0) {
            bottomPadding
        } else if (topPadding != 0) {
            topPadding
        } else {
            leftPadding
        }
        params.rightMargin = if (right2Position != 0) {
            right2Position
        } else if (topPadding != 0) {
            topPadding
        } else {
            leftPadding
        }
        params.topMargin = if (top2Position != 0) {
            top2Position
        } else if (rightPadding != 0) {
            rightPadding
        } else {
            leftPadding
        }
        params.bottomMargin = if (bottom2Position != 0) {
            bottom2Position
        } else if (rightPadding != 0) {
            rightPadding
        } else {
            leftPadding
        }
        findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams = params

        // A literal string wins. Only when getString returns null does the code try sbText as a
        // resource id.
        typedArray.getString(Styleable.SoundButton_sbText)?.let {
            findViewById<TextView>(IdRes.tvSoundButtonContent).text = it
        } ?: run {
            typedArray.getResourceId(Styleable.SoundButton_sbText, -1).takeIf { it != -1 }?.let {
                findViewById<TextView>(IdRes.tvSoundButtonContent).setText(it)
            }
        }
        // The fallback of 16 is in raw pixels. It is applied with COMPLEX_UNIT_PX, so it is not
        // rescaled.
        typedArray.getDimensionPixelSize(Styleable.SoundButton_sbTextSize, 16).let {
            findViewById<TextView>(IdRes.tvSoundButtonContent).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, it.toFloat()
            )
        }
        // The default TEXT_ALIGNMENT_GRAVITY hands horizontal placement to the gravity set on the
        // next line.
        typedArray.getInt(Styleable.SoundButton_sbTextAlignment, TEXT_ALIGNMENT_GRAVITY).also {
            findViewById<TextView>(IdRes.tvSoundButtonContent).textAlignment = it
        }
        // When sbTextGravity is absent, the gravity is 0 (Gravity.NO_GRAVITY).
        findViewById<TextView>(IdRes.tvSoundButtonContent).gravity = typedArray.getInt(Styleable.SoundButton_sbTextGravity,0)
        typedArray.getColor(
            Styleable.SoundButton_sbTextColor, Color.BLACK
        ).let {
            findViewById<TextView>(IdRes.tvSoundButtonContent).setTextColor(it)
        }
        // The scaleEnable attribute is read here, among the text attributes, and sets the same
        // flag as setScaleEnabled.
        typedArray.getBoolean(
            Styleable.SoundButton_scaleEnable, false
        ).let {
            scaleEnabled = it
        }
    }

    private fun playSound() {
        // Uses the view's context and whatever soundResId holds at press time.
        SoundManager.getInstance().play(context, soundResId)
    }

    private fun stopSound() {
        // Returns without calling the SoundManager when soundResId is -1.
        if(soundResId == -1) return
        SoundManager.getInstance().stop(soundResId)
    }


    fun getSBBackgroundDrawable() = findViewById<ImageView>(IdRes.ivSoundButtonBackground).background

    fun getSBBackgroundView() = findViewById<ImageView>(IdRes.ivSoundButtonBackground)

    fun getSBContentView() = findViewById<TextView>(IdRes.tvSoundButtonContent)

    fun getSBImageDrawable() = findViewById<ImageView>(IdRes.ivSoundButtonBackground).drawable

    fun getSBText() = findViewById<TextView>(IdRes.tvSoundButtonContent).text

    fun getSBTextColor() = findViewById<TextView>(IdRes.tvSoundButtonContent).currentTextColor




    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // Only the exact action values are compared. A null event, or any action other than these
        // four, leaves the scale unchanged and goes straight to super.
        if(event?.action == MotionEvent.ACTION_DOWN) {
            // The scale goes to scaleDelegate if one is set, otherwise to this button. Because the
            // target is resolved on each event, changing the delegate mid-press can leave the old
            // target at 1.1.
            if(scaleEnabled) (scaleDelegate ?: this).run {
                scaleX = 1.1f
                scaleY = 1.1f
            }
            // The sound plays on press, so it is heard even if the gesture is later cancelled.
            if(soundEnabled) playSound()
        }else if(event?.action == MotionEvent.ACTION_UP) {
            if(scaleEnabled) (scaleDelegate ?: this).run {
                scaleX = 1f
                scaleY = 1f
            }
        }else if(event?.action == MotionEvent.ACTION_CANCEL) {
            if(scaleEnabled) (scaleDelegate ?: this).run {
                scaleX = 1f
                scaleY = 1f
            }
        }else if(event?.action == MotionEvent.ACTION_OUTSIDE) {
            if(scaleEnabled) (scaleDelegate ?: this).run {
                scaleX = 1f
                scaleY = 1f
            }
        }

        // The superclass result is returned, so click and long-click handling stay with the normal
        // View logic.
        return super.onTouchEvent(event)
    }

    fun setSBBackgroundDrawable(drawable: Drawable) {
        // Changes only the background ImageView's background, not this layout's own.
        findViewById<ImageView>(IdRes.ivSoundButtonBackground).background = drawable
    }

    fun setSBBackgroundResource(resId: Int) {
        findViewById<ImageView>(IdRes.ivSoundButtonBackground).setBackgroundResource(resId)
    }

    /**
     * 底部内边距
     */
    fun setSBBottomPadding(bottomPadding: Int) {
        // The bottom margin of the text view; the other sides keep their values.
        val tvParams = findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams as LayoutParams
        tvParams.bottomMargin = bottomPadding
        findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams = tvParams
    }

    /**
     * 水平内边距
     */
    fun setSBHorizontalPadding(horizontalPadding: Int) {
        val tvParams = findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams as LayoutParams
        // Sets both side margins to the same value; top and bottom are untouched.
        tvParams.leftMargin = horizontalPadding
        tvParams.rightMargin = horizontalPadding
        findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams = tvParams
    }

    fun setSBImageBitmap(bitmap: Bitmap) {
        findViewById<ImageView>(IdRes.ivSoundButtonBackground).setImageBitmap(bitmap)
    }

    fun setSBImageDrawable(drawable: Drawable) {
        findViewById<ImageView>(IdRes.ivSoundButtonBackground).setImageDrawable(drawable)
    }

    fun setSBImageResource(resId: Int) {
        findViewById<ImageView>(IdRes.ivSoundButtonBackground).setImageResource(resId)
    }

    /**
     * 左内边距
     */
    fun setSBLeftPadding(leftPadding: Int) {
        val tvParams = findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams as LayoutParams
        // Only the left margin changes; right, top and bottom are untouched.
        tvParams.leftMargin = leftPadding
        findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams = tvParams
    }

    /**
     * 全局内边距
     */
    fun setSBPadding(padding: Int) {
        // Applies the same value to all four margins through setSBMargins.
        setSBMargins(padding,padding,padding,padding)
    }

    /**
     * 右内边距
     */
    fun setSBRightPadding(rightPadding: Int) {
        val tvParams = findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams as LayoutParams
        // Only the right margin changes; the other three sides are untouched.
        tvParams.rightMargin = rightPadding
        findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams = tvParams
    }

    /**
     * 设置音效资源id
     */
    fun setSBSound(resId: Int) {
        // Also plays the new sound at once, so setting it gives audible feedback even when
        // soundEnabled is false.
        soundResId = resId
        playSound()
    }

    fun setSBText(resId : Int) {
        findViewById<TextView>(IdRes.tvSoundButtonContent).setText(resId)
    }

    fun setSBText(charSequence: CharSequence?) {
        findViewById<TextView>(IdRes.tvSoundButtonContent).text = charSequence
    }

    fun setSBTextColor(textColor: Int) {
        findViewById<TextView>(IdRes.tvSoundButtonContent).setTextColor(textColor)
    }

    fun setSBTextColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example "#12" or "bluish".
        findViewById<TextView>(IdRes.tvSoundButtonContent).setTextColor(Color.parseColor(color))
    }

    /**
     * 顶部内边距
     */
    fun setSBTopPadding(topPadding: Int) {
        val tvParams = findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams as LayoutParams
        // Only the top margin changes; the other three sides are untouched.
        tvParams.topMargin = topPadding
        findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams = tvParams
    }

    /**
     * 垂直内边距
     */
    fun setSBVerticalPadding(verticalPadding: Int) {
        val tvParams = findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams as LayoutParams
        // Sets top and bottom to the same value; left and right are untouched.
        tvParams.topMargin = verticalPadding
        tvParams.bottomMargin = verticalPadding
        findViewById<TextView>(IdRes.tvSoundButtonContent).layoutParams = tvParams
    }

    /**
     * 设置缩放的目标控件
     */
    fun setScaleDelegate(view: View) {
        // Later presses scale this view instead of the button. Set it while no press is active so
        // the scale is restored on the same view it was applied to.
        scaleDelegate = view
    }
}
