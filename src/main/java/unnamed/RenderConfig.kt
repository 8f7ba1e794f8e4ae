package unnamed

import android.content.Context
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean

/**
 * What a [WardrobeRenderer] draws: the figure's gender, the worn wardrobes and where their cloths
 * come from, whether the floats and the extra slots are drawn, and whether a wardrobe whose cloths
 * cannot be had fails the whole avatar (useCache) or is left out.
 */
data class RenderConfig(
    val context: Context,
    val gender: SkeletonGender,
    val wardrobeList: List<WardrobeInfoBean>?,
    val downloader: WardrobeDownloader,
    val showFloats: Boolean,
    val showExtras: Boolean,
    val useCache: Boolean
)
