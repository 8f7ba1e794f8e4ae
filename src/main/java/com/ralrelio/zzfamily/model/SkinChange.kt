package com.ralrelio.zzfamily.model

import unnamed.ee0

/**
 * Neither field is nullable, and neither has a default value.
 */
data class SkinChange(
    @ee0("version") val version: Int,
    @ee0("zip_url") val zipUrl: String
)
