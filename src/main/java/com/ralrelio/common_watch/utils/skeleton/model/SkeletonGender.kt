package com.ralrelio.common_watch.utils.skeleton.model

/** Which body a skeleton (dress-up figure) uses. */
enum class SkeletonGender {
    BOY, GIRL
}
