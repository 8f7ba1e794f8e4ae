package com.ralrelio.xiaodupi.model.httpResponseModel

/**
 * 明信片数字
 */
data class PostcardNumModel(
    val background: String?,
    val num: Int
) : BasePostcardItemModel()
