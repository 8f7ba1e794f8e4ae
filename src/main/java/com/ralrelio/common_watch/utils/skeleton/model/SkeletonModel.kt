/*
 * Bundles a skeleton's atlas, PNG and skeleton file handles; Mode marks JSON or binary data.
 */
package com.ralrelio.common_watch.utils.skeleton.model

import com.badlogic.gdx.files.FileHandle

data class SkeletonModel(val name: String, val atlasFile: FileHandle, val pngFile: FileHandle, val skeletonFile: FileHandle, val mode: Mode) {
    enum class Mode {
        JSON, BINARY
    }
}
