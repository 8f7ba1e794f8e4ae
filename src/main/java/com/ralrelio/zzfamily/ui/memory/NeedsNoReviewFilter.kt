/*
 * Returns true for cards not needing review, so nextRound's removeAll discards them.
 */
package com.ralrelio.zzfamily.ui.memory

import com.ralrelio.zzfamily.model.memory.MemoryCardInfo

object NeedsNoReviewFilter : (MemoryCardInfo) -> Boolean {
    override fun invoke(card: MemoryCardInfo): Boolean {
        return !(card.needReview())
    }
}
