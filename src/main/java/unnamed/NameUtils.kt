package unnamed

import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.R

/** Names of the app's modules as its messages show them. */
object NameUtils {
    fun zzxy(): String = App.getContext().getString(R.string.zzxy_display_name)
}
