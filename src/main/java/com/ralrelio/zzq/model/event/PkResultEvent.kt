/*
 * Event value holding one nullable HintTextInfo, with no Gson mapping.
 */
package com.ralrelio.zzq.model.event

import com.ralrelio.zzq.model.result.HintTextInfo

data class PkResultEvent(
        val familyHintTextInfo: HintTextInfo?
)
