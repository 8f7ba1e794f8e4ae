/*
 * Holds an attachment name paired with a file as an immutable value.
 */
package com.ralrelio.common_watch.utils.skeleton.model

import java.io.File

data class ClothModel(
    val attachmentName: String,    val file: File
)
