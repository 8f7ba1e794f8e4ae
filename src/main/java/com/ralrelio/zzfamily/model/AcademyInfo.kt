package com.ralrelio.zzfamily.model

import androidx.annotation.Keep
import unnamed.ee0

@Keep
data class AcademyInfo(
    @ee0("title")
    val title: String,
    @ee0("slogan")
    val slogan: String,
    @ee0("introduction_image")
    val introductionImage: String,
    @ee0("award_image")
    val awardImage: String,
    @ee0("text")
    val text: String

)
