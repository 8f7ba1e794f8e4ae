package unnamed

/**
 * A store picture row of the shop page (ShopDetailAdapter's type 20): the picture, a space below
 * it when [showBottomSpace], and a red dot keyed by the shop and [id].
 */
data class StoreImageItem(val id: String?, val imageUrl: String?, val showBottomSpace: Boolean)
