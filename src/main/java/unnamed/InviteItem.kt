package unnamed

/** A contact the user can invite by SMS: the name the address book shows and its number. */
class InviteItem(val name: String?, val phone: String?)
