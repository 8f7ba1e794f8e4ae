/*
 * Describes one memory card parsed from JSON, plus per-round state that counts wrong answers.
 * wrongAnswer raises the private count, needReview compares it with the review threshold, and
 * resetCard clears it and marks the card for review.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName

/**
 * 记忆卡
 */
data class MemoryCardInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    /**
     * 卡片内容信息
     */
    @SerializedName("text")
    val content: String,
    /**
     * 卡片名字文字颜色
     */
    @SerializedName("name_color")
    val nameColor: String?,
    /**
     * 卡片内容文字颜色
     */
    @SerializedName("content_color")
    val contentColor: String?,
    /**
     * 卡片内容音频地址
     */
    @SerializedName("voice")
    val voice: String,
    /**
     * 名称发音
     */
    @SerializedName("name_voice")
    val nameVoice: String,
    /**
     * 配图
     */
    @SerializedName("image")
    val image: String,
    /**
     * 卡片背景图
     */
    @SerializedName("background_image")
    val bgImage: String,
    @SerializedName("review_threshold")
    var reviewThreshold: Int,
    @SerializedName("question_list")
    var questions: List<MemoryQuestionInfo>?
) {
    // 自定义属性，本轮是否学习过该卡片
    var hasLearn: Boolean = false

    var isReview: Boolean = false

    // 记录错误次数
    private var wrongNum: Int = 0

    fun needReview(): Boolean {
        // A threshold of zero or below falls back to 2: with reviewThreshold 0, review is needed
        // after the second wrong answer; with 3, after the third.
        val threshold = if (reviewThreshold <= 0) 2 else reviewThreshold
        return wrongNum >= threshold
    }

    fun resetCard() {
        wrongNum = 0
        hasLearn = false
        isReview = true
    }

    fun wrongAnswer() {
        wrongNum += 1
    }
}
