package com.ralrelio.common_watch.model

/**
 * All three fields are required by the constructor; none has a default.
 */
data class BlockRouterModel(
    val path: String,
    val toast: String,
    val redirect: String,
)
