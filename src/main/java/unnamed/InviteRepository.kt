package unnamed

import android.provider.ContactsContract

/**
 * The address book's contacts that have a phone number, for the SMS invite list. The query runs
 * off the main thread; without the contacts permission (or any contact) the list is empty.
 */
class InviteRepository {

    fun interface QueryCallback {
        fun onQueryResult(items: List<InviteItem>)
    }

    fun queryInvites(callback: QueryCallback) {
        Thread {
            val items = ArrayList<InviteItem>()
            try {
                AppContextProvider.getContext()?.contentResolver?.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    ),
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        items.add(InviteItem(cursor.getString(0), cursor.getString(1)))
                    }
                }
            } catch (e: SecurityException) {
                Logger.log("InviteRepository", "no contacts permission")
            }
            callback.onQueryResult(items)
        }.start()
    }
}
