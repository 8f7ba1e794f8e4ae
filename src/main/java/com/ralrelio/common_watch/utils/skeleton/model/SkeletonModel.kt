package com.ralrelio.common_watch.utils.skeleton.model

import unnamed.n7

/**
 * Mode has no default, so callers must pick JSON or BINARY.
 */
data class SkeletonModel(val name: String, val atlasFile: n7, val pngFile: n7, val skeletonFile: n7, val mode: Mode) {
    enum class Mode {
        JSON, BINARY
    }
}
