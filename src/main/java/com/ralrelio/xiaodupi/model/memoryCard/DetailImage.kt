package com.ralrelio.xiaodupi.model.memoryCard

import unnamed.ee0

/**
 * 课程详情图片, 以图为单位, [url] 为对应链接
 */
data class DetailImage(
    @ee0("image")
    val image: String?,
    @ee0("qr_url")
    val url: String?
)
