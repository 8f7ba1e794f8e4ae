package unnamed

/** A text row of a PowerfulConfirmDialog; the same thing as [TextItemModel]. */
typealias TextItem = TextItemModel
