/*
 * Holds a list of ScoreEntryModel results with their Pages data; ScoreInitialDataModel nests it
 * under entries.
 */
package com.ralrelio.zzfamily.model.designContest

import com.ralrelio.xiaodupi.model.pages.Pages
import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse

data class WaitingScoreEntriesModel(
    @SerializedName("result")
    val result: List<ScoreEntryModel>?,
    @SerializedName("pages")
    val pages: Pages?
) : BaseResponse()
