/*
 * Shows a dialog with year, month and day wheels, then sends the chosen birthday to the server or
 * lets the user skip. onCreate first adjusts the layout on large screens and wires the skip and
 * confirm buttons. It then calls initDate, which builds the DateWheelPicker from three wheels and
 * limits it to 1900 through today. On confirm, updateBirthday reads the picker's formatted date,
 * stores it in AppStateHolder on success and dismisses on either outcome. Skip dismisses and runs
 * the optional listener, and back presses are ignored.
 */
package com.ralrelio.zzfamily.view.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrelio.common_watch.view.datepicker.wheelview.WheelView
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseDialog
import com.ralrelio.zzfamily.view.ScaleButton
import java.util.Calendar
import unnamed.ApiHolder
import unnamed.ClickGuard
import unnamed.AppStateHolder
import unnamed.DateWheelPicker
import unnamed.DensityUtil
import unnamed.HtmlUtils
import unnamed.ScreenUtils
import unnamed.GlobalUtils
import unnamed.ViewIdResources

class SelectBirthdayDialog(context: Context) :
    BaseDialog(context, R.style.NoDimDialogTheme), DateWheelPicker.OnDateChangedListener {
    /**
     * Callback run by the skip button after it dismisses; the confirm path never calls it.
     */
    private var listener: (() -> Unit)? = null
    /**
     * Null until initDate runs from onCreate; setDate dereferences it with !!, so calling setDate
     * before that throws.
     */
    private var picker: DateWheelPicker? = null

    /**
     * Returns this so the listener can be chained onto construction before show().
     */
    fun setListener(listener: () -> Unit):SelectBirthdayDialog {
        this.listener = listener
        return this
    }

    /**
     * Sets the lowest selectable year and the newest selectable day; for example, an endMonth of 0
     * taken from Calendar becomes month 1 for the picker.
     */
    private fun setDate(startYear: Int, endYear: Int, endMonth: Int, endDay: Int) {
        picker!!.startYear = startYear
        // Calendar months are zero-based
        picker!!.setEndDate(endYear, endMonth + 1, endDay)
    }

    /**
     * Changes are not tracked here; the selection is read from the picker only when confirm is
     * pressed.
     */
    override fun onDateChanged(date: String?) {

    }

    /**
     * Empty or "0" falls back to 2010-05-01. The text must hold three hyphen-separated numbers, or
     * the indexing or toInt throws. For example, "2010-05-01" yields 2010, 5 and 1.
     */
    private fun initDate(date: String) {
        picker = DateWheelPicker(
            findViewById<WheelView>(ViewIdResources.yearWheel),
            findViewById<WheelView>(ViewIdResources.monthWheel),
            findViewById<WheelView>(ViewIdResources.dayWheel),
            DateWheelPicker.PickerMode.YEAR_MONTH_DAY
        )
        picker?.listener = this
        var dateText = date
        if (TextUtils.isEmpty(date) || TextUtils.equals(date, "0")) {
            dateText = "2010-05-01"
        }
        // The trim drops leading and trailing spaces and control characters before the split on
        // hyphens.
        val parts = dateText.trim { it <= ' ' }.split("-".toRegex()).toTypedArray()
        val year = parts[0].toInt()
        val month = parts[1].toInt()
        val day = parts[2].toInt()
        val calendar = Calendar.getInstance()
        // year, month and day of month of today
        setDate(1900, calendar[1], calendar[2], calendar[5])
        picker?.setSelectedDate(year, month, day)
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_select_birthday
    }
    /**
     * Falls back to 2010-05-01 only when picker is null. Both success and error dismiss, but only
     * success writes the birthday into AppStateHolder.
     */
    private fun updateBirthday() {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["birthday"] = picker?.formattedDate ?: "2010-05-01"
        val request = ApiHolder.instance.api.updateUserBirthday(params)
        request.setOnSuccess {
            AppStateHolder.instance.birthday = picker?.formattedDate
            dismiss()
        }
        request.setOnError { dismiss() }
        request.execute()
    }
    /**
     * Empty body with no super call, so the back key neither cancels nor dismisses the dialog.
     */
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On large screens the title moves down, the background grows and the skip button moves
        // up. The casts need these views to sit in a ConstraintLayout, and reassigning
        // layoutParams applies each change.
        if (ScreenUtils.isLargeScreen()) {
            val titleView = findViewById<TextView>(ViewIdResources.tvTitle)
            val titleParams = titleView.layoutParams as ConstraintLayout.LayoutParams
            titleParams.topMargin = DensityUtil.dp(130f)
            titleView.layoutParams = titleParams
            val bgView = findViewById<View>(ViewIdResources.viewBg)
            val bgParams = bgView.layoutParams as ConstraintLayout.LayoutParams
            bgParams.height = DensityUtil.dp(780f)
            bgView.layoutParams = bgParams
            val skipButton = findViewById<ScaleButton>(ViewIdResources.sbSkip)
            val skipParams = skipButton.layoutParams as ConstraintLayout.LayoutParams
            skipParams.bottomMargin = DensityUtil.dp(160f)
            skipButton.layoutParams = skipParams
        }
        // A true result from ClickGuard.onClick drops the tap before anything else runs.
        findViewById<ScaleButton>(ViewIdResources.sbSkip).setOnClickListener { v: View? ->
            if (ClickGuard.onClick(v)) {
                return@setOnClickListener
            }
            dismiss()
           listener?.invoke()
        }
        // The empty string makes the picker start on the 2010-05-01 default.
        initDate("")
        val contentView = findViewById<TextView>(ViewIdResources.tvContent)
        // The message is HTML, and the font tag colors one phrase.
        contentView.text = HtmlUtils.fromHtmlWithLinks("现在告诉本姜饼你的生日吧！<br/>生日信息也会影响最终<font color=\"#C76840\">分园结果</font>哦~")
        findViewById<ScaleButton>(ViewIdResources.sbConfirm).setOnClickListener { v: View? ->
            if (ClickGuard.onClick(v)) {
                return@setOnClickListener
            }
            updateBirthday()
        }
    }

    companion object
}
