package unnamed

import androidx.lifecycle.MutableLiveData

/** The chat messages that arrive while the app runs; the chat screens observe them. */
class MessageCenter {
    companion object {
        val messages = MutableLiveData<List<DpMessage>>()
    }
}
