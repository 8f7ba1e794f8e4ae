/*
 * Decodes scrambled cloth image files off the calling thread and queues them for a later flush
 * that swaps the textures into skeleton attachments. loadCloths reads and unscrambles each file on
 * the io scheduler, then adds the results to pending lists under modelsLock. addAttachmentNames
 * queues region resets under namesLock. flush drains both queues in a fixed order: dirty cleanup,
 * then region resets, then texture application. Because flush builds Textures, it belongs on the
 * thread that owns the GL context, while loadCloths and addAttachmentNames can be called from any
 * thread.
 */
package unnamed

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap
import com.ralrelio.common_watch.utils.skeleton.model.DrawClothModel
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth
import kotlin.experimental.xor
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.glutils.FileTextureData
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.glutils.PixmapTextureData
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.utils.Disposable as Disposable2

class ClothAttachmentLoader(private val attachmentHelper: SkinRegionMap) : Disposable2 {

    companion object {

        /**
         * Shared by every loader instance and keyed by attachment name. The shown code only adds
         * entries, so a blank texture built for a name is reused for that name from then on.
         */
        private val textureCache = mutableMapOf<String, PixmapTextureData>()
    }

    /**
     * Set by markDirty and cleared only by flush, so several markDirty calls before one flush
     * trigger a single cleanup.
     */
    private var dirty = false

    /**
     * Holds only the subscription of the most recent loadCloths call; each new call overwrites it,
     * so dispose cancels at most that one load.
     */
    private var disposable: Disposable? = null

    override fun dispose() {
        // Skips subscriptions that are already finished or cancelled. A null disposable makes the
        // condition true, but the ?. call then does nothing.
        if (disposable?.isDisposed != true) {
            disposable?.dispose()
        }
    }

    private val pendingModels = mutableListOf<DrawClothModel>()

    private val pendingNames = mutableListOf<String>()

    /**
     * Guards pendingModels and pendingNames together, because onNext writes them on an io thread
     * while flush reads and clears them.
     */
    private val modelsLock = Object()

    private val pendingAttachmentNames = mutableListOf<String>()

    /**
     * Guards only pendingAttachmentNames, so addAttachmentNames waits at most for the short reset
     * step of flush and never for texture application.
     */
    private val namesLock = Object()

    fun addAttachmentNames(attachmentNames: List<String>) {
        synchronized(namesLock) { pendingAttachmentNames.addAll(attachmentNames) }
    }

    /**
     * When attachmentNames is non-null, the names are queued only after the whole batch has
     * decoded, so they get blank textures in the same flush as the decoded cloths.
     */
    fun loadCloths(
        clothModels: List<SkeletonCloth>,
        attachmentNames: List<String>?
    ) {
        // Every cloth is decoded inside one emission. An exception on any file, such as a read or
        // image decode failure, goes to the error path before onNext, so none of the batch is
        // queued.
        Observable.create(ObservableOnSubscribe<List<DrawClothModel>> { emitter ->
            val result = mutableListOf<DrawClothModel>()
            clothModels.forEach { model ->
                val attachmentName = model.attachmentName
                val clothTextureFileHandle = FileHandle(model.file)
                val clothInside = Md5Utils.urlKey(model.originZipUrl)
                val keyIn = if (EnvConfig.instance.getEnvType() == 1)
                    "CLOTH_SALT_RELEASE_PLACEHOLDER"
                else "CLOTH_SALT_DEBUG_PLACEHOLDER"
                // The XOR key is the character sequence of a second MD5. It hashes the MD5 of the
                // zip URL key joined with an environment-specific salt, and the first salt is used
                // when the env type is 1.
                val fPmd5 = Md5Utils.getMD5(clothInside)
                val header = Md5Utils.getMD5(fPmd5 + keyIn).toCharArray()
                var i = 0
                var j = 0
                val bytes: ByteArray = clothTextureFileHandle.readBytes()
                Logger.info("bytes len ${bytes.size}")
                // Only the first and the last 64 bytes are XOR-scrambled with the key
                val indexLen = if (bytes.size < 64) bytes.size else 64
                // The first pass walks bytes forward from index 0 up to indexLen, wrapping key
                // index i back to 0 when it reaches header.size. Iterating over bytes only bounds
                // the loop; b is never read.
                for (b in bytes) {
                    if (j < indexLen) {
                        if (i >= header.size) {
                            i = 0
                        }
                        bytes[j] = (bytes[j] xor header[i].code.toByte())
                        i++
                        j++
                    } else {
                        break
                    }
                }
                i = 0
                j = 0
                // The second pass walks back from the last byte, with its own key index starting
                // again at 0. For a 100-byte file, bytes 0..63 change and then bytes 99 down to 36
                // change, so bytes 36..63 are XORed twice. For a 30-byte file every byte is XORed
                // twice: byte k with header[k mod n] and with header[(29 - k) mod n], where n is
                // header.size.
                for (b in bytes) {
                    if (i < indexLen) {
                        if (j >= header.size) {
                            j = 0
                        }
                        bytes[bytes.size - i - 1] = (bytes[bytes.size - i - 1] xor header[j].code.toByte())
                        j++
                        i++
                    } else {
                        break
                    }
                }

                // The unscrambled bytes are decoded as an encoded image into a pixmap here, on the
                // io thread, so flush only has to upload it.
                val pixmap = Pixmap(Gdx2DPixmap(bytes, 0, bytes.size, 0))
                // Wraps the already decoded pixmap, declared as RGBA8888 without mipmaps, and
                // keeps the source file handle alongside it.
                val clothTextureData2 = FileTextureData(
                    clothTextureFileHandle,
                    pixmap,
                    Pixmap.Format.RGBA8888,
                    false
                )
                result.add(DrawClothModel(attachmentName, clothTextureData2))
            }

            emitter.onNext(result)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).subscribe(object : SimpleObserver<List<DrawClothModel>>() {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(t: List<DrawClothModel>) {
                synchronized(modelsLock) {
                    if (attachmentNames != null) {
                        pendingNames.addAll(attachmentNames)
                    }
                    pendingModels.addAll(t)
                }
            }
        })

    }

    fun flush() {

        // Puts every attachment back on its initial region once, before any queued content is
        // applied, and disposes the textures of the regions it took off.
        if (dirty) {
            attachmentHelper.getRegionsExcluding(emptyList()).forEach { region ->
                (region as TextureRegion).getTexture().dispose()
            }
            dirty = false
        }

        synchronized(namesLock) {
            if (pendingAttachmentNames.isNotEmpty()) {
                // Resets run before pending models are applied, so a name that is both reset and
                // loaded in the same flush ends up with the new texture.
                attachmentHelper.resetRegionsFor(pendingAttachmentNames)
                pendingAttachmentNames.clear()
            }
        }


        synchronized(modelsLock) {
            // pendingNames alone is enough to enter this block. Those names become blank
            // Alpha-format models sized like the attachment's current region texture.
            if (pendingModels.isNotEmpty() || pendingNames.isNotEmpty()) {
                val data = mutableListOf<DrawClothModel>()
                pendingNames.forEach {
                    val attachment = attachmentHelper.findAttachment(it)
                    if (attachment != null)
                        Attachments.dispatch(
                            attachment,
                            { bone ->
                                fun createTextureData(): PixmapTextureData {
                                    val w = bone.getRegion().getTexture().getWidth()
                                    val h = bone.getRegion().getTexture().getHeight()
                                    val pixmap = Pixmap(w, h, Pixmap.Format.Alpha)
                                    return PixmapTextureData(
                                        pixmap,
                                        Pixmap.Format.Alpha,
                                        false,
                                        false,
                                        true
                                    )
                                }

                                // Reuses the cached blank data for this name, and
                                // createTextureData runs only on a cache miss. As a result, the
                                // first region size seen for a name fixes the size of its blank
                                // texture.
                                val childTextureData = textureCache[it] ?: createTextureData().apply {
                                    textureCache[it] = this
                                }
                                data.add(DrawClothModel(it, childTextureData))
                            },
                            { slot ->
                                fun createTextureData(): PixmapTextureData {
                                    val w = slot.getRegion().getTexture().getWidth()
                                    val h = slot.getRegion().getTexture().getHeight()
                                    val pixmap = Pixmap(w, h, Pixmap.Format.Alpha)
                                    return PixmapTextureData(
                                        pixmap,
                                        Pixmap.Format.Alpha,
                                        false,
                                        false,
                                        true
                                    )
                                }

                                val childTextureData = textureCache[it] ?: createTextureData().apply {
                                    textureCache[it] = this
                                }
                                data.add(DrawClothModel(it, childTextureData))
                            })
                }
                // Inserting the blank models at index 0 applies them first. When a name also has a
                // decoded cloth in the same batch, the cloth is applied last and stays visible.
                pendingModels.addAll(0, data)
                pendingNames.clear()
                pendingModels.forEach { model ->
                    val attachment = attachmentHelper.findAttachment(model.attachmentName)
                    if (attachment != null)
                        Attachments.dispatch(
                            attachment,
                            { bone ->
                                if (attachmentHelper.containsRegion(bone.getRegion())) {
                                    // Creating a Texture needs a current GL context, which is why
                                    // this happens in flush and not in loadCloths.
                                    val texture = Texture(model.textureData)
                                    texture.setFilter(
                                        Texture.TextureFilter.Linear,
                                        Texture.TextureFilter.Linear
                                    )
                                    bone.setRegion(TextureRegion(texture))
                                } else {
                                    bone.getRegion().getTexture().load(model.textureData)
                                    bone.getRegion().setRegion(0, 0, model.textureData.getWidth(), model.textureData.getHeight())
                                }
                                bone.updateOffset()
                            },
                            { slot ->
                                if (attachmentHelper.containsRegion(slot.getRegion())) {
                                    val texture = Texture(model.textureData)
                                    texture.setFilter(
                                        Texture.TextureFilter.Linear,
                                        Texture.TextureFilter.Linear
                                    )
                                    slot.setRegion(TextureRegion(texture))
                                } else {
                                    slot.getRegion().getTexture().load(model.textureData)
                                    slot.getRegion().setRegion(0, 0, model.textureData.getWidth(), model.textureData.getHeight())
                                }
                                slot.updateUVs()
                            })
                }
                // Cleared while still holding the lock, so a batch that arrives through onNext
                // during application waits and is applied on the next flush.
                pendingModels.clear()
            }
        }

    }

    fun markDirty() {
        // Not synchronized, and flush reads this flag outside any lock.
        dirty = true
    }

}
