package unnamed

/** The shop page's avatar-frame row: how many avatar frames the user has. */
data class AvatarSugarItem(val count: Int)
