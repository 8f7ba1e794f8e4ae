package unnamed

/** The words the post screens use for the app's character, who "listens" while the child speaks. */
object AppInfo {

    @JvmStatic
    fun getCharacterName(): String = AppContextProvider.getContext().getString(R.string.xdp_character_name)
}
