/*
 * Gson maps the type_list and merge_types JSON arrays onto two string lists.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class PayTypeInfo(
    @SerializedName("type_list") val typeList: List<String>,
    @SerializedName("merge_types") val mergeTypes: List<String>
)
