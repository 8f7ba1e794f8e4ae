package com.ralrelio.zzfamily.model

import androidx.annotation.Keep
import unnamed.ee0

/**
 * isOpen is mutable and defaults to false. text defaults to empty.
 */
@Keep
data class BindPopInfo(
    @ee0("is_open")
    var isOpen: Boolean = false,
    @ee0("text")
    val text: String = ""
)
