/*
 * Immutable value holder for a postcard image string and a needReplace flag, where postcardInfo is
 * null when a caller omits it.
 */
package com.ralrelio.xiaodupi.model.event.award

import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo

data class GetAwardPostcardEvent(val postcardImage: String, val needReplace: Boolean, val postcardInfo: PostcardInfo? = null)
