package com.ralrelio.zzfamily.model

import unnamed.ee0

/**
 * Only type may be omitted; id and name have no default.
 */
data class SelectSchoolModel(
    @ee0("id") val id: String,
    @ee0("name") val name: String,
    @ee0("type") val type: String? = null
)
