/*
 * Groups patrons of one type into nested lists, next to their paging state.
 */
package com.ralrelio.zzfamily.model.patron

import com.ralrelio.xiaodupi.model.pages.Pages

data class PatronPageModel(
    val type: String,
    var patronList: MutableList<MutableList<PatronModel>>,
    var page: Pages
)
