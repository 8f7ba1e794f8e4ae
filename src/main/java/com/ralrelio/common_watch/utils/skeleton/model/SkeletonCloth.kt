/*
 * Links an attachment name to its local file and source zip URL.
 */
package com.ralrelio.common_watch.utils.skeleton.model

import java.io.File

data class SkeletonCloth(
    val attachmentName: String,
    val file: File,
    val originZipUrl: String
)
