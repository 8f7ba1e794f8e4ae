package unnamed

/**
 * The family store's tabs on a tablet: [savedIds] the tabs opened here, whose dots stay cleared;
 * [getIds] the tabs whose family-store dot has been given its state (null before the first).
 */
class FamilyStoreRegistry private constructor() {

    val savedIds = HashSet<String>()

    private var ids: HashSet<String>? = null

    fun getIds(): Set<String>? = ids

    fun add(id: String) {
        (ids ?: HashSet<String>().also { ids = it }).add(id)
    }

    companion object {
        @JvmField
        val instance = FamilyStoreRegistry()
    }
}
