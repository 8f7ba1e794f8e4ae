package unnamed

/** A QR code in a dialog: [content] is encoded, drawn over the image at [background]. */
class QRCodeModel(val content: String?, val background: String? = null) : DialogItem {
    override val type: Int
        get() = 2
}
