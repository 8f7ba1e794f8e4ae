/*
 * Response whose result JSON array becomes a list of SelectSchoolModel entries.
 */
package com.ralrelio.zzfamily.model

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class SearchSchoolModel(@SerializedName("result") val result: List<SelectSchoolModel>) : ApiResponse()
