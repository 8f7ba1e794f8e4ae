package com.ralrelio.xiaodupi.model.httpResponseModel

/**
 * 明信片文字
 */
data class PostcardTextModel(
    val message: String
) : BasePostcardItemModel()
