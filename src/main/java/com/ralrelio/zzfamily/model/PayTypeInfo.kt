package com.ralrelio.zzfamily.model

import unnamed.ee0

/**
 * Both lists are non-null, and neither has a default value.
 */
data class PayTypeInfo(
    @ee0("type_list") val typeList: List<String>,
    @ee0("merge_types") val mergeTypes: List<String>
)
