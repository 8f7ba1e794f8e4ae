/*
 * Calls onCardShown on its card when the attached animation ends; animateCardFlipIn attaches it,
 * so the card is told once its flip-in rotation finishes.
 */
package com.ralrelio.zzfamily.ui.memory

import android.animation.Animator
import com.ralrelio.zzfamily.view.memory.MemoryCardView

class CardFlipEndListener(private val card: MemoryCardView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        card.onCardShown()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }

}
