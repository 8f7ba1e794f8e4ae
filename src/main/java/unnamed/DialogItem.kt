package unnamed

/**
 * One piece of a PowerfulConfirmDialog's content. [type] picks its row: 0 text ([TextItemModel]),
 * 1 image ([ImageItem]), 2 QR code ([QRCodeModel]), 3 avatar ([AvatarModel]).
 */
interface DialogItem {
    val type: Int
}
