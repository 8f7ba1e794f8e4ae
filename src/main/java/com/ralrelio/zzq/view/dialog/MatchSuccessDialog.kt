package com.ralrelio.zzq.view.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.ralrelio.zzq.R
import com.ralrelio.zzq.model.battle.Player
import com.ralrelio.zzq.model.event.OnMatchSuccessDialogScrollStateChangedEvent
import com.ralrelio.zzq.model.skeleton.ClothModel
import com.ralrelio.zzq.view.Skeleton.SkeletonView
import org.greenrobot.eventbus.EventBus

/**
 * The match found: both players in their outfits (mine on the left), then a countdown in whole
 * seconds; when it ends the dialog closes and the finish listener starts the battle. A swipe on it
 * is handed to the home screen, which asks whether to quit.
 */
class MatchSuccessDialog(context: Context) : BaseDialog(context) {
    private val handler = Handler(Looper.getMainLooper())
    private val suits = HashMap<Boolean, Pair<Map<String, ClothModel>, Int>>()
    private var players: Pair<Player?, Player?> = Pair(null, null)
    private var onFinish: (() -> Unit)? = null
    private var remainingMillis = 0
    private var scrollPercent = 0f

    override fun getLayoutId(): Int = R.layout.dialog_match_success_zzq

    override fun isSwipeBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        suits.forEach { (left, suit) -> applySuit(left, suit.first, suit.second) }
        applyPlayers()
    }

    /** The outfit of the left (mine) or right player. */
    fun setSuit(clothes: Map<String, ClothModel>, left: Boolean, gender: Int) {
        suits[left] = Pair(clothes, gender)
        applySuit(left, clothes, gender)
    }

    fun setPlayers(left: Player?, right: Player?) {
        players = Pair(left, right)
        applyPlayers()
    }

    fun setOnFinishListener(listener: () -> Unit) {
        onFinish = listener
    }

    /** Shows the dialog and counts down millis; at zero it closes and tells the finish listener. */
    fun showCountdown(millis: Int) {
        show()
        remainingMillis = millis
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    private val tick = object : Runnable {
        override fun run() {
            if (remainingMillis <= 0) {
                dismiss()
                onFinish?.invoke()
                return
            }
            findViewById<TextView>(R.id.zzq_match_countdown)?.text = ((remainingMillis + 999) / 1000).toString()
            val step = minOf(1000, remainingMillis)
            remainingMillis -= step
            handler.postDelayed(this, step.toLong())
        }
    }

    override fun onSwipeScrolled(position: Int, percent: Float) {
        super.onSwipeScrolled(position, percent)
        scrollPercent = percent
    }

    override fun onSwipeStateChanged(state: Int) {
        super.onSwipeStateChanged(state)
        EventBus.getDefault().post(OnMatchSuccessDialogScrollStateChangedEvent(state, scrollPercent))
    }

    override fun dismiss() {
        handler.removeCallbacks(tick)
        super.dismiss()
    }

    private fun applySuit(left: Boolean, clothes: Map<String, ClothModel>, gender: Int) {
        val id = if (left) R.id.zzq_match_skeleton_mine else R.id.zzq_match_skeleton_other
        findViewById<SkeletonView>(id)?.apply {
            applyGender(gender)
            resetCloth(clothes)
        }
    }

    private fun applyPlayers() {
        findViewById<TextView>(R.id.zzq_match_name_mine)?.text = players.first?.getNickName() ?: ""
        findViewById<TextView>(R.id.zzq_match_name_other)?.text = players.second?.getNickName() ?: ""
    }
}
