package unnamed

/** The stores whose unlock state [UnlockManager] tracks. */
enum class StoreChannel { FAMILY_STORE }
