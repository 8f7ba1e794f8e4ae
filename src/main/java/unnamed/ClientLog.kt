package unnamed

import com.ralrelio.zzq.model.api.ApiProvider

/**
 * A client event (e.g. "startMatch") reported to the server's event log (event/addEvent).
 */
class ClientLog(private val name: String) {
    fun send() {
        val params = HashMap<String, Any>()
        params["event"] = name
        ApiProvider.INSTANCE.api().addEvent(params).execute()
    }
}
