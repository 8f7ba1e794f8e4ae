/*
 * Wraps the libGDX file handle that supplies a skeleton background.
 */
package com.ralrelio.common_watch.utils.skeleton.model

import com.badlogic.gdx.files.FileHandle

data class BackgroundModel(val backgroundFile: FileHandle)
