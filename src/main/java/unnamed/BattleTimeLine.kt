package unnamed

import android.os.Handler
import android.os.Looper

/**
 * The battle's clock: from the battle's start time it tells the PK page, on the main thread, when
 * the battle starts, when a question's answers are due and when the next question comes. Question
 * times are ms after the battle's start.
 */
class BattleTimeLine private constructor() {

    interface Listener {
        fun shouldStart()

        fun shouldLoadNextQuestion()

        fun shouldUpdateAnswer()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: Listener? = null
    private var startTime = 0L
    private var questionId = 0

    private val startAction = Runnable { listener?.shouldStart() }
    private val updateAnswerAction = Runnable { listener?.shouldUpdateAnswer() }
    private val nextQuestionAction = Runnable { listener?.shouldLoadNextQuestion() }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun getServerTime(): Long = TimeSync.instance.getServerTime()

    /** Starts the clock of a battle that begins showTime ms after startTime (server ms). */
    fun start(startTime: Long, showTime: Long) {
        reset()
        this.startTime = startTime
        postAt(startTime + showTime, startAction)
    }

    /** The question on screen: its answers are due at answerFinishTime, the next one comes at finishTime. */
    fun setQuestion(questionId: Int, answerFinishTime: Int, finishTime: Int) {
        this.questionId = questionId
        handler.removeCallbacks(updateAnswerAction)
        handler.removeCallbacks(nextQuestionAction)
        postAt(startTime + answerFinishTime, updateAnswerAction)
        postAt(startTime + finishTime, nextQuestionAction)
    }

    /** Moves the next question to finishTime, as the server's answer gives it. */
    fun updateFinishTime(finishTime: Int) {
        handler.removeCallbacks(nextQuestionAction)
        postAt(startTime + finishTime, nextQuestionAction)
    }

    fun stop() {
        handler.removeCallbacks(startAction)
        handler.removeCallbacks(updateAnswerAction)
        handler.removeCallbacks(nextQuestionAction)
    }

    fun reset() {
        stop()
        startTime = 0L
        questionId = 0
    }

    private fun postAt(serverTime: Long, action: Runnable) {
        handler.postDelayed(action, (serverTime - getServerTime()).coerceAtLeast(0L))
    }

    companion object {
        @JvmStatic
        val instance = BattleTimeLine()
    }
}
