/*
 * Lets the user pick a school type and a school in a dialog, then sends the chosen school id to
 * the server. onCreate wires up the views: the type list starts on an entry chosen from the user's
 * age, and each user edit of etSchool clears the picked id and shows matches from schoolCache or
 * from a searchSchool request. Picking a match fills etSchool without starting a search, stores
 * its id and hides the list; confirm submits only when an id is set. Skip dismisses the dialog and
 * then calls the listener given to setOnSkipListener.
 */
package com.ralrelio.zzfamily.view.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseDialog
import com.ralrelio.zzfamily.model.SelectSchoolModel
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.dialog_select_school.*
import unnamed.ApiHolder
import unnamed.AppStateHolder
import unnamed.ClickGuard
import unnamed.DateUtil
import unnamed.DensityUtil
import unnamed.ScreenUtils
import unnamed.ToastHelper
import unnamed.toHtmlWithLinks

class SelectSchoolDialog(context: Context) : BaseDialog(context, R.style.NoDimDialogTheme) {
    companion object {
        /**
         * Keys are sent as school_type and form part of the cache key, while values are the names
         * shown. Entry order matters because onCreate indexes the list built from this map with
         * getAgeGroup's 0, 1 or 2.
         */
        val schoolTypes = mapOf(
            "small" to "小学",
            "junior_middle" to "中学",
            "senior_high" to "高中"
        )
    }

    /**
     * Set in onCreate before any text watcher can fire, then changed by picking from rvType; being
     * lateinit, reading it earlier throws.
     */
    private lateinit var currentType: String

    private lateinit var schoolTypeAdapter: SelectSchoolAdapter
    private lateinit var schoolAdapter: SelectSchoolAdapter

    /**
     * Null means no school is picked; every user edit clears it, so confirm cannot send an id
     * whose name was then changed.
     */
    private var selectedSchoolId: String? = null

    // Set when the text is filled from a picked school, so that change does not start a search
    private var ignoreTextChange = false

    private var listener: (() -> Unit)? = null

    /**
     * Holds one result list per "type|query" key for the dialog's lifetime and is never cleared
     * here, so a request is made only for keys not yet stored.
     */
    private val schoolCache = mutableMapOf<String, List<SelectSchoolModel>>()

    /**
     * Returns the dialog for chaining; the listener runs after dismiss when skip is pressed.
     */
    fun setOnSkipListener(l: () -> Unit): SelectSchoolDialog {
        listener = l
        return this
    }

    private fun showSchools(query: String) {
        // Cached results are keyed by school type and query text. A hit shows rvSchool unless
        // the results are empty.
        val cash = schoolCache["$currentType|$query"]
        if (cash != null) {
            schoolAdapter.setNewData(cash.toMutableList())
            rvSchool.isInvisible = cash.isEmpty()
        } else {
            searchSchool2(query)
        }
    }

    private fun searchSchool2(query: String) {
        // The key is built before the request, so results are stored under the type in effect when
        // it was sent. Only the success callback writes the cache, so a failed query is requested
        // again next time.
        val cacheKey = "$currentType|$query"
        val call = ApiHolder.instance.api.searchSchool(mapOf("school_name" to query, "school_type" to currentType))
        call.setOnSuccess {
            schoolAdapter.setNewData(it.result.toMutableList())
            schoolCache[cacheKey] = it.result
            rvSchool.isInvisible = it.result.isEmpty()
        }
        call.execute()
    }

    override fun getLayoutId() = R.layout.dialog_select_school

    /**
     * Left empty so the back key does not close the dialog.
     */
    override fun onBackPressed() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (ScreenUtils.isLargeScreen()) {
            tvTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = DensityUtil.dpToPx(130f)
            }

            viewBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = DensityUtil.dpToPx(740f)
            }

            sbSkip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = DensityUtil.dpToPx(160f)
            }
        }

        spType.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            toggleTypeList()
        }

        sbCancel.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            dismiss()
        }

        sbConfirm.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            submitSchool()
        }

        sbSkip.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            dismiss()
            listener?.invoke()
        }

        etSchool.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // setText from a picked school fires this once; that call only resets the flag, so
                // later typing searches again.
                if (ignoreTextChange) {
                    ignoreTextChange = false
                } else {
                    selectedSchoolId = null
                    showSchools(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        schoolTypeAdapter = SelectSchoolAdapter()
        schoolTypeAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.onItemClick(adapter, view, position)) return@setOnItemClickListener

            val item =
                schoolTypeAdapter.data[position + schoolTypeAdapter.headerLayoutCount] as SelectSchoolModel
            spType.text = item.name
            // Entries here are built from schoolTypes with a non-null type. Changing type does not
            // rerun the search; the new type applies at the next edit.
            currentType = item.type!!
            rvType.isInvisible = true
        }
        rvType.layoutManager = LinearLayoutManager(context)
        rvType.adapter = schoolTypeAdapter

        // Each model gets an empty id, the display name and the type key; mapOf keeps insertion
        // order, so index 0 is "small".
        val types = schoolTypes.map { SelectSchoolModel("", it.value, it.key) }
        schoolTypeAdapter.setNewData(types.toMutableList())
        // Picks the type from age, for example age 14 gives index 1, "junior_middle". getAge
        // throws for a future birthday, which stops onCreate here.
        spType.text = types[getAgeGroup()].name
        currentType = types[getAgeGroup()].type!!

        schoolAdapter = SelectSchoolAdapter()
        schoolAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.onItemClick(adapter, view, position)) return@setOnItemClickListener

            val item =
                schoolAdapter.data[position + schoolAdapter.headerLayoutCount] as SelectSchoolModel
            // Must be set before setText so the watcher neither clears selectedSchoolId nor
            // searches; the id is set right after.
            ignoreTextChange = true
            etSchool.setText(item.name)
            etSchool.setSelection(item.name.length)
            selectedSchoolId = item.id
            rvSchool.isInvisible = true
            hideKeyboard()
        }
        rvSchool.layoutManager = LinearLayoutManager(context)
        rvSchool.adapter = schoolAdapter

        tvContent.text =
            ("填好现实的学校信息，就可以看到<font color=\"#C76840\">同校校友</font>的<font color=\"#C76840\">学习进度和帖子内容</font>啦，还能跟他们<font color=\"#C76840\">联机</font>呢~" +
                    "除此以外，现实生活中的学校信息也会影响分园结果哦~").toHtmlWithLinks()
    }

    private fun toggleTypeList() {
        // Flips the type list's visibility and hides rvSchool whether the type list opens or
        // closes.
        rvType.isInvisible = rvType.isVisible
        rvSchool.isInvisible = true
    }

    private fun getAgeGroup(): Int {
        val age = getAge()
        return when {
            age <= 12 -> 0
            age <= 15 -> 1
            else -> 2
        }
    }

    private fun getAge(): Int {
        val birthDate = DateUtil.parseDate(
            AppStateHolder.instance.birthday, true, false
        )
        val today = Calendar.getInstance()
        val birth = Calendar.getInstance()

        today.time = Date()
        birth.time = birthDate

        if (birth.after(today)) {
            throw IllegalArgumentException("Can't be born in the future")
        }

        // Example: if the years differ by 13 but today's day of year is 100 and the birth day of
        // year is 200, the birthday has not come yet, so the age is 12 and getAgeGroup returns 0.
        var yearDiff = today[Calendar.YEAR] - birth[Calendar.YEAR]

        if (today[Calendar.DAY_OF_YEAR] < birth[Calendar.DAY_OF_YEAR]) {
            yearDiff--
        }

        return yearDiff
    }

    private fun submitSchool() {
        // Typed text alone never sets an id; only picking from rvSchool does.
        if (selectedSchoolId.isNullOrEmpty()) {
            ToastHelper.show("请选择学校")
            return
        }

        val call = ApiHolder.instance.api.updateUserSchool(mapOf("school" to selectedSchoolId!!))
        // dismiss runs only in the success callback.
        call.setOnSuccess {
            dismiss()
        }
        call.execute()
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the dialog window's decor view token; window is nullable, so the token may be null.
        val windowToken = window?.decorView?.windowToken
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}
