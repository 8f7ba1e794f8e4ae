package unnamed

/** Posted on the event bus when the socket channel says the account has signed in on another watch. */
class KickOffEvent
