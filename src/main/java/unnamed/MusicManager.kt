/*
 * Turns sound interfaces into working objects and drives playback by sound name. getService wraps
 * an interface in a proxy whose SoundHandler answers each call with a sound object built from the
 * method's annotations. play, stop and isPlaying resolve a name to a raw resource id through the
 * app context and act on MusicPlayerManager's players keyed by that id. The one shared instance
 * holds no state of its own.
 */
package unnamed

import android.content.Context
import android.util.Log

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Builds zzq's sound API (MusicApi): each method gives the sound named by its [SoundId], a
 * [LoopSound] where it is [Looped], else a [SoundEffect]. A sound plays its raw resource of that
 * name through MusicPlayerManager; an id without a resource plays nothing.
 */
class MusicManager private constructor() {

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(service: Class<T>): T {
        // Every call on the returned object, equals, hashCode and toString included, goes to the
        // shared SoundHandler; a new proxy is built on each call, so two getService results are
        // distinct objects.
        return Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service), SoundHandler) as T
    }

    fun play(id: String, looped: Boolean) {
        val context = AppContextProvider.getContext() ?: return
        val resId = rawId(context, id)
        // getIdentifier gives 0 when no raw resource carries the name, e.g. an id with no matching
        // file under res/raw.
        if (resId == 0) {
            Log.w(TAG, "no sound resource for $id")
            return
        }
        MusicPlayerManager.getInstance().playRaw(context, resId, looped)
    }

    fun stop(id: String) {
        val context = AppContextProvider.getContext() ?: return
        // No zero check here, so an unknown name passes 0 on to MusicPlayerManager.stop.
        MusicPlayerManager.getInstance().stop(rawId(context, id))
    }

    fun isPlaying(id: String): Boolean {
        val context = AppContextProvider.getContext() ?: return false
        // Found by resolved resource id; no player, or one that has stopped, counts as not
        // playing.
        val player = MusicPlayerManager.getInstance().playersByKey[rawId(context, id)]
        return player != null && player.isPlaying
    }

    private fun rawId(context: Context, id: String): Int =
        context.resources.getIdentifier(id, "raw", context.packageName)

    private object SoundHandler : InvocationHandler {
        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            // Object's own methods carry no @SoundId and would throw below, so they are answered
            // on the proxy itself, by identity.
            if (method.declaringClass == Any::class.java) {
                return when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> method.declaringClass.simpleName + "@" + System.identityHashCode(proxy)
                }
            }
            // A method without @SoundId fails the call with IllegalArgumentException; @Looped only
            // chooses between LoopSound and SoundEffect.
            val id = method.getAnnotation(SoundId::class.java)?.id
                ?: throw IllegalArgumentException("${method.name} names no @SoundId")
            return if (method.isAnnotationPresent(Looped::class.java)) LoopSound(id) else SoundEffect(id)
        }
    }

    companion object {
        private const val TAG = "MusicManager"
        private val instance = MusicManager()

        @JvmStatic
        fun getInstance(): MusicManager = instance
    }
}
