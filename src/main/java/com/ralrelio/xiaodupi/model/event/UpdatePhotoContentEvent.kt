/*
 * Carries seven nullable strings, so any field, including the id, may be absent.
 */
package com.ralrelio.xiaodupi.model.event

data class UpdatePhotoContentEvent(
    val id: String?,
    val content: String?,
    val image: String?,
    val buttonText: String?,
    val buttonJumpUri: String?,
    val rightBottomText: String?,
    val rightBottomJumpUri: String?
)
