package unnamed

import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * Where a visit to the shop came from, sent along when the shop opens and reported by [track]:
 * the page and element the user pressed, the module, extra fields, the server's path source
 * (page path, location, type, type id), and the order the shop makes (shop type and id, sub type,
 * gift bag). The builders ride in bundles, so they are Serializable.
 */
class TrackParams private constructor() {

    open class Builder : Serializable {
        var from: String? = null
        var module: String? = null
        var page: String? = null
        var element: String? = null
        var extras: Map<String, Any?>? = null
        var pagePath: String? = null
        var location: String? = null
        var type: String? = null
        var typeId: String? = null
        var sourceType: String? = null
        var subType: String? = null
        var giftBagId: String? = null
        var shopType: String? = null
        var shopId: String? = null

        @JvmName("setFromValue")
        fun setFrom(from: String?): Builder = apply { this.from = from }

        @JvmName("setModuleValue")
        fun setModule(module: String?): Builder = apply { this.module = module }

        @JvmName("setPageValue")
        fun setPage(page: String?): Builder = apply { this.page = page }

        @JvmName("setElementValue")
        fun setElement(element: String?): Builder = apply { this.element = element }

        fun setExtra(extras: Map<String, Any?>?): Builder = apply { this.extras = extras }

        fun setPageName(page: String?): Builder = setPage(page)

        fun setElementName(element: String?): Builder = setElement(element)

        fun setParams(extras: Map<String, Any?>?): Builder = setExtra(extras)

        @JvmName("setExtrasValue")
        fun setExtras(extras: Map<String, Any?>?): Builder = apply { this.extras = extras }

        @JvmName("setLocationValue")
        fun setLocation(location: String?): Builder = apply { this.location = location }

        @JvmName("setTypeValue")
        fun setType(type: String?): Builder = apply { this.type = type }

        @JvmName("setTypeIdValue")
        fun setTypeId(typeId: String?): Builder = apply { this.typeId = typeId }

        fun shopType(shopType: String?): Builder = apply { this.shopType = shopType }

        fun shopId(shopId: String?): Builder = apply { this.shopId = shopId }

        /**
         * Reads the server's path source, a JSON object ("page_path", "location", "type",
         * "type_id", "source_type"); false when it is none.
         */
        fun parse(pathSource: String?): Boolean {
            if (pathSource.isNullOrEmpty()) {
                return false
            }
            return try {
                val json = JSONObject(pathSource)
                pagePath = json.optString("page_path").ifEmpty { null }
                location = json.optString("location").ifEmpty { null }
                type = json.optString("type").ifEmpty { null }
                typeId = json.optString("type_id").ifEmpty { null }
                sourceType = json.optString("source_type").ifEmpty { null }
                true
            } catch (e: JSONException) {
                false
            }
        }

        /** The fields that are set, by their server names. */
        fun toMap(): Map<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            listOf(
                "from" to from, "module" to module, "page" to page, "element" to element,
                "page_path" to pagePath, "location" to location, "type" to type, "type_id" to typeId,
                "source_type" to sourceType, "sub_type" to subType, "gift_bag_id" to giftBagId,
                "shop_type" to shopType, "shop_id" to shopId
            ).forEach { (key, value) -> if (value != null) map[key] = value }
            extras?.let { map.putAll(it) }
            return map
        }

        /** Reports the shop visit with these fields. */
        fun track() {
            PageTracker.getInstance().track("shop_visit", toMap())
        }
    }

    /** The same builder under the name the store screens use. */
    class TrackParamsBuilder : Builder()
}
