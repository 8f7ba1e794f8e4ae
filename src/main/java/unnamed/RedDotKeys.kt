package unnamed

/**
 * The red-dot keys of the collection hub's rows: a row of type "avatar" of the zzxy store is
 * "zzxy_avatar" (its daily dot "zzxy_avatar_daily").
 */
object RedDotKeys {

    fun build(prefix: String, type: String): String = "${prefix}_$type"

    /** The keys a store row of [type] lights. */
    fun keysOf(type: String): List<String> = listOf(build("zzxy", type))
}
