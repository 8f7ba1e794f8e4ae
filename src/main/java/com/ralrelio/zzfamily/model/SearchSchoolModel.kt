package com.ralrelio.zzfamily.model

import unnamed.ApiResponse2
import unnamed.ee0

/**
 * Each result entry has an id, a name and an optional type.
 */
data class SearchSchoolModel(@ee0("result") val result: List<SelectSchoolModel>) : ApiResponse2()
