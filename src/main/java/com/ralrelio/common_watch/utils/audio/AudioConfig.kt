package com.ralrelio.common_watch.utils.audio

import androidx.lifecycle.Lifecycle

/**
 * How a controller plays: the lifecycle it follows (none: it never pauses by itself) and whether
 * it starts on its own. A blocked config keeps playing when its page pauses.
 */
data class AudioConfig(val lifecycle: Lifecycle?, val autoPlay: Boolean, var blocked: Boolean = false) {
    fun isBlocked(): Boolean = blocked
}
