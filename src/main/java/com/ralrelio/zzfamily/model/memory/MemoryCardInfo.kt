package com.ralrelio.zzfamily.model.memory

import unnamed.ee0

/**
 * 记忆卡
 */
data class MemoryCardInfo(
    @ee0("id")
    val id: Int,
    @ee0("name")
    val name: String,
    /**
     * 卡片内容信息
     */
    @ee0("text")
    val content: String,
    /**
     * 卡片名字文字颜色
     */
    @ee0("name_color")
    val nameColor: String?,
    /**
     * 卡片内容文字颜色
     */
    @ee0("content_color")
    val contentColor: String?,
    /**
     * 卡片内容音频地址
     */
    @ee0("voice")
    val voice: String,
    /**
     * 名称发音
     */
    @ee0("name_voice")
    val nameVoice: String,
    /**
     * 配图
     */
    @ee0("image")
    val image: String,
    /**
     * 卡片背景图
     */
    @ee0("background_image")
    val bgImage: String,
    @ee0("review_threshold")
    var reviewThreshold: Int,
    @ee0("question_list")
    var questions: List<MemoryQuestionInfo>?
) {
    // 自定义属性，本轮是否学习过该卡片
    var hasLearn: Boolean = false

    var isReview: Boolean = false

    // 记录错误次数
    private var wrongNum: Int = 0

    fun needReview(): Boolean {
        // A reviewThreshold of zero or below falls back to 2. With threshold 0, two wrong answers
        // make needReview true.
        val threshold = if (reviewThreshold <= 0) 2 else reviewThreshold
        return wrongNum >= threshold
    }

    /**
     * Starts a review pass by clearing the wrong count and learned flag and setting isReview to
     * true.
     */
    fun resetCard() {
        wrongNum = 0
        hasLearn = false
        isReview = true
    }

    fun wrongAnswer() {
        wrongNum += 1
    }
}
