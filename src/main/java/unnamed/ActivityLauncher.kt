/*
 * Starts an activity for a result without overriding onActivityResult. startForResult adds a
 * headless LauncherFragment holding the intent and a Request. The fragment launches the intent in
 * onCreate. When the result for its code arrives, the fragment removes itself and calls onResult.
 * If the launch throws, it removes itself and passes the exception to the onError callback
 * instead.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Starts an activity for its result from any FragmentActivity, through a headless fragment, and
 * hands the result (or the failure to start it) to callbacks instead of onActivityResult.
 */
object ActivityLauncher {

    /**
     * A failed launch yields resultCode 0 with null data and the exception; a delivered result has
     * a null error.
     */
    class Result(val resultCode: Int, val data: Intent?, val error: Throwable?)

    class Request internal constructor(internal val onResult: (Result) -> Unit) {
        internal var onErrorCallback: ((Result) -> Unit)? = null

        fun onError(callback: (Result) -> Unit): Request = apply { onErrorCallback = callback }
    }

    class LauncherFragment : Fragment() {
        internal var intent: Intent? = null
        internal var request: Request? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val target = intent
            if (target == null) {
                // With no intent there is nothing to launch, so the fragment removes itself
                // without calling back.
                finish()
                return
            }
            try {
                @Suppress("DEPRECATION")
                startActivityForResult(target, REQUEST_CODE)
            } catch (e: Exception) {
                // The request is read before finish() because finish clears the field.
                val r = request
                finish()
                r?.onErrorCallback?.invoke(Result(0, null, e))
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == REQUEST_CODE) {
                val r = request
                finish()
                r?.onResult?.invoke(Result(resultCode, data, null))
            }
        }

        private fun finish() {
            request = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    /**
     * Results carrying any other request code are passed to super and otherwise ignored.
     */
    private const val REQUEST_CODE = 0x4C41

    fun startForResult(activity: FragmentActivity, intent: Intent, onResult: (Result) -> Unit): Request {
        val request = Request(onResult)
        val fragment = LauncherFragment()
        fragment.intent = intent
        fragment.request = request
        // The commit only schedules the transaction, so onCreate runs later on the main thread;
        // the caller can still chain onError on the returned Request before the launch.
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
        return request
    }
}
