/*
 * Carries a non-null extraInfo string and has no Gson annotations.
 */
package com.ralrelio.zzfamily.model.designContest

data class JoinContestSuccessEvent(
    val extraInfo:String)
