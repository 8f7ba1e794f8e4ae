/*
 * A response that adds a nullable integer state to BaseResponse.
 */
package com.ralrelio.zzfamily.model.memory

import unnamed.BaseResponse

data class PayForLessonResult(
        var state: Int?
) : BaseResponse()
