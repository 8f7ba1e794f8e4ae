/*
 * Builds background and skeleton models from libGDX file handles. Internal asset paths are used
 * for the default background and the skeletons, and a plain filesystem path is used for
 * fileBackground.
 */
package unnamed

import com.ralrelio.common_watch.utils.skeleton.model.BackgroundModel
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonModel
import java.io.File
import java.util.Locale
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.files.FileHandle

object SkeletonModelFactory {
    fun defaultBackground(): BackgroundModel = backgroundFromPath("xdp/xtc_bg_xiaowo.jpg")

    fun backgroundFromPath(path: String): BackgroundModel {
        val fileHandle = Gdx.files.internal(path)
        return BackgroundModel(fileHandle)
    }

    /**
     * A gender whose toString is "MALE" gives "xdp/skeleton/male/binary/", with skeleton.atlas,
     * skeleton.png and skeleton.skel in that folder. Mode is fixed to BINARY, so the JSON branch
     * only makes the when exhaustive.
     */
    fun skeletonFor(gender: SkeletonGender): SkeletonModel {
        val modelGender = gender.toString().lowercase(Locale.getDefault())
        val mode = SkeletonModel.Mode.BINARY
        val modelModeString = mode.toString().lowercase(Locale.getDefault())
        val root = "xdp/skeleton/$modelGender/$modelModeString"
        val atlasHandle = Gdx.files.internal("$root/skeleton.atlas")
        val imageHandle = Gdx.files.internal("$root/skeleton.png")
        val skeletonHandle = Gdx.files.internal("$root/skeleton.${when(mode) {
            SkeletonModel.Mode.BINARY -> "skel"
            SkeletonModel.Mode.JSON -> "json"
        }}")
        return SkeletonModel(
            modelGender,
            atlasHandle,
            imageHandle,
            skeletonHandle,
        mode
        )
    }

    /**
     * Wraps a java.io.File instead of an internal asset, for background images stored outside the
     * packaged assets.
     */
    fun fileBackground(path: String): BackgroundModel {
        val fileHandle = FileHandle(File(path))
        return BackgroundModel(fileHandle)
    }
}
