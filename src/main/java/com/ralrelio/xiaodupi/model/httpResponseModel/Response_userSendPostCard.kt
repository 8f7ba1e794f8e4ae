/*
 * ApiResponse subclass pairing the sent postcards, as a Response_userPostCard, with the
 * post_card_num count.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class Response_userSendPostCard(
    @SerializedName("send_post_cards")
    val sendPostcards: Response_userPostCard,
    @SerializedName("post_card_num")
    val postcardNum: Int
) : ApiResponse()
