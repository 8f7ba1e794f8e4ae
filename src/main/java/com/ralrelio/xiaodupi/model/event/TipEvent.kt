/*
 * Pairs a nullable photo id with a required, non-null Tip payload.
 */
package com.ralrelio.xiaodupi.model.event

import com.ralrelio.xiaodupi.model.photo.Tip

data class TipEvent(val photoId: String?, val tipInfo: Tip)
