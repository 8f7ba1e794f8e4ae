package unnamed

import com.ralrelio.xiaodupi.model.shop.ImageClickModel

/**
 * A picture row of the shop page; its URL carries its size ("width", "height"). [showImageTop]
 * draws the curtain's end above the first picture; [clickInfo] are its tappable areas.
 */
data class ShopImageItem(val imageUrl: String, val showImageTop: Boolean, val clickInfo: List<ImageClickModel>?)
