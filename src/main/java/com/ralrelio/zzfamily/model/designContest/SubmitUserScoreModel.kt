/*
 * Carries the single averageScore string that Gson reads from the average_score key.
 */
package com.ralrelio.zzfamily.model.designContest

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse

data class SubmitUserScoreModel(
    @SerializedName("average_score")
    val averageScore: String?
) : BaseResponse()
