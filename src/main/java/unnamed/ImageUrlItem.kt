package unnamed

/**
 * An image in a dialog that links somewhere: [image] shows, [jumpUrl] is where it leads and
 * [widthRatio] the part of the dialog's width it takes (null for the whole width).
 */
class ImageUrlItem(image: String?, val jumpUrl: String?, val widthRatio: Float?) : ImageItem(image)
