package unnamed

/** The shop page's pay code: the code's [content] (where a parent pays) over its [background] picture. */
data class QrCodeItem(val content: String?, val background: String?)
