package unnamed

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.zzfamily.App

/** Opens the zzq module's home page inside the family app, on a watch-fragments screen. */
object ZzqLauncher {

    fun launch() {
        App.setZzqShowing(true)
        ZZRouter.build("/zzfamily/WatchFragments").withSubFragment("/zzq/main/main").navigate()
    }
}
