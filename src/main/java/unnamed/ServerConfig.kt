package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The app's context and the activity in front, for code that has neither at hand (dialogs built
 * from a push, a pay result). An app hands it its Application as it starts ([init]); from then on
 * it follows the activities.
 */
object ServerConfig : Application.ActivityLifecycleCallbacks {
    @JvmField
    val instance: ServerConfig = this

    /** What the server's configuration says the user wears, once it has been loaded. */
    @JvmField
    val config = Config()

    lateinit var context: Context
        private set

    private val started = java.util.LinkedList<Activity>()

    @JvmStatic
    fun init(application: Application) {
        context = application.applicationContext
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    /** The activity in front (resumed or created last) of those alive; null before the first one. */
    @JvmStatic
    fun currentActivity() = started.peekLast()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        started.remove(activity)
        started.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // The activity coming to the front is the current one again.
        started.remove(activity)
        started.add(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        started.remove(activity)
    }

    class Config {
        private var clothes: MutableMap<String, *>? = null

        /** The cloths of the server's configuration (by slot); null until loaded. */
        @Suppress("UNCHECKED_CAST")
        fun <T> getClothes(): MutableMap<String, T>? = clothes as MutableMap<String, T>?

        fun setClothes(clothes: MutableMap<String, *>?) {
            this.clothes = clothes
        }
    }
}
