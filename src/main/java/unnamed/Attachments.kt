package unnamed

import com.esotericsoftware.spine.attachments.Attachment
import com.esotericsoftware.spine.attachments.MeshAttachment
import com.esotericsoftware.spine.attachments.RegionAttachment

/**
 * Hands a skeleton attachment to the callback for its kind: a region, a mesh, or any other kind.
 * Only regions and meshes carry a texture region.
 */
object Attachments {
    @JvmStatic
    @JvmOverloads
    fun dispatch(
        attachment: Attachment,
        onRegion: (RegionAttachment) -> Unit,
        onMesh: (MeshAttachment) -> Unit,
        onOther: (Attachment) -> Unit = {}
    ) {
        when (attachment) {
            is RegionAttachment -> onRegion(attachment)
            is MeshAttachment -> onMesh(attachment)
            else -> onOther(attachment)
        }
    }
}
