package com.ralrelio.zzfamily.model.memory

import com.ralrelio.xiaodupi.model.base.BaseResponse2

/**
 * state is nullable, so callers must handle a missing value.
 */
data class PayForLessonResult(
        var state: Int?
) : BaseResponse2()
