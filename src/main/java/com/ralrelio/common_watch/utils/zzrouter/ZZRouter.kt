/*
 * Routes a path either to a Navigation-component destination or to an ARouter page, and holds
 * navigation back while the app is not in the foreground. The registration calls
 * (appendFragmentManifest, configFragmentPathForNavId, setNavController) fill shared maps that
 * each RouterDestination reads once, in its constructor, to choose the route: a fragment class
 * that has a nav id goes through the NavController with a Bundle, and anything else goes through
 * an ARouter Postcard. The with* builders fill parameters for both routes. navigate() then either
 * dispatches or, if listenAppBackground was the last lifecycle call, parks the destination in
 * waitingTask until listenAppForeground replays it.
 */
package com.ralrelio.common_watch.utils.zzrouter

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.RouteTarget
import unnamed.ToastHelper as ToastUtils
import java.io.Serializable
import java.lang.ref.WeakReference

object ZZRouter {

    /**
     * Starts false, so every navigate() before the first listenAppForeground call is queued
     * instead of dispatched.
     */
    private var isAppActive = false
    /**
     * Maps a fragment class name to a Navigation destination id; a class with no entry here is
     * routed through ARouter even if its route path is registered.
     */
    private val classForFragmentId: MutableMap<String, Int> = mutableMapOf()
    /**
     * Filled together with classForFragPath from the same RouteTarget, so a later manifest entry
     * with the same path or class overwrites the earlier one.
     */
    private val pathForFragClass: MutableMap<String, String> = mutableMapOf()
    private val classForFragPath: MutableMap<String, String> = mutableMapOf()

    /**
     * Held weakly so the router does not keep the controller alive; once it is collected,
     * navigation to a nav destination does nothing and is not queued.
     */
    var navController: WeakReference<NavController>? = null

    private val mFragmentManifest = mutableMapOf<String, RouteTarget>()
    /**
     * Keyed by the activity class's canonical name, matching the lookup in
     * getActivityRouterForClass.
     */
    private val mARouterMap = mutableMapOf<String, RouteTarget>()
    /**
     * Holds destinations whose navigate() ran while the app was inactive; they are replayed in
     * insertion order.
     */
    private val waitingTask = arrayListOf<RouterDestination>()

    fun setNavController(controller: NavController) {
        navController = WeakReference(controller)
    }

    fun appendARouterManifest(manifest: Map<String, RouteTarget>) {
        mARouterMap.putAll(manifest)
    }

    /**
     * Register before calling build() for the routes covered, because RouterDestination resolves
     * its target only once, at construction.
     */
    fun appendFragmentManifest(manifest: Map<String, RouteTarget>) {
        mFragmentManifest.putAll(manifest)
        manifest.values.forEach {
            pathForFragClass[it.path] = it.fragName
            classForFragPath[it.fragName] = it.path
        }
    }

    fun build(routePath: String): RouterDestination {
        return RouterDestination(routePath)
    }

    fun listenAppForeground() {
        // Repeated foreground calls with no background call in between return here, so the replay
        // is posted once per transition.
        if (isAppActive) return
        isAppActive = true
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one; the replay runs there 100 ms later.
        Handler().postDelayed({
            // A task that finds the app gone to the background again queues itself anew.
            val tasks = waitingTask.toList()
            waitingTask.clear()
            tasks.forEach {
                it.navigate()
            }
        }, 100)
    }

    fun listenAppBackground() {
        isAppActive = false
    }

    fun getActivityRouterForClass(cls: Class<out Activity>): String? {
        return mARouterMap[cls.canonicalName]?.activityRouter
    }

    fun fragmentClassPathForRoutePath(routePath: String): String? {
        return pathForFragClass[routePath]
    }

    fun getFragmentRouterForClass(cls: Class<out Fragment>): String? {
        return classForFragPath[cls.canonicalName]
    }

    /**
     * Replaces the map instead of merging it, so ids from an earlier call are dropped.
     */
    fun configFragmentPathForNavId(map: Map<String, Int>) {
        classForFragmentId.clear()
        classForFragmentId.putAll(map)
    }

    /**
     * One navigation request, built by ZZRouter.build plus the with* calls and consumed by
     * navigate(); whether it uses ARouter or the NavController is fixed in init.
     */
    class RouterDestination(val routePath: String) {

        /**
         * Each with* writes the same key into this map and into the Bundle. navigate() reads the
         * map only for ARouter and the Bundle only for the NavController, and a repeated key
         * overwrites the old value in both.
         */
        private val paramsForARouter: MutableMap<String, Any?> = mutableMapOf()
        private val paramsForZZRouter: Bundle = Bundle()
        private var requestCode: Int = -1
        private var requestActivity: Activity? = null

        private var fragmentId: Int? = null
        private var fragmentCls: String? = null
        private var postcard: Postcard? = null

        /**
         * Example: if route "/x" maps to class "a.XFrag" and configFragmentPathForNavId gave
         * "a.XFrag" -> 7, then fragmentId is 7 and no postcard is built; if either lookup misses,
         * fragmentId stays null and an ARouter postcard is built for "/x".
         */
        init {
            fragmentCls = pathForFragClass[routePath]
            fragmentId = fragmentCls?.let { classForFragmentId[it] }

            if (fragmentId == null) {
                postcard = ARouter.getInstance().build(routePath)
            }
        }

        fun withInt(key: String, value: Int): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putInt(key, value)
            return this
        }

        fun withShort(key: String, value: Short): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putShort(key, value)
            return this
        }

        fun withDouble(key: String, value: Double): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putDouble(key, value)
            return this
        }

        fun withLong(key: String, value: Long): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putLong(key, value)
            return this
        }

        fun withFloat(key: String, value: Float): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putFloat(key, value)
            return this
        }

        fun withString(key: String, value: String): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putString(key, value)
            return this
        }

        fun withBoolean(key: String, value: Boolean): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putBoolean(key, value)
            return this
        }

        fun withSerializable(key: String, value: Serializable?): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putSerializable(key, value)
            return this
        }

        fun withSubFragment(fragmentRoutePath: String): RouterDestination {
            // The null resolves to the block overload, so only "intent_class" is added and no
            // "intent_params" Bundle is created.
            return withSubFragment(fragmentRoutePath, null)
        }

        /**
         * Keys carry a type suffix (e.g. "_int") that selects the Bundle type; the suffix is stripped.
         */
        fun withSubFragment(fragmentRoutePath: String, paramsMap: Map<String, String>): RouterDestination {
            // The conversions run inside the block overload during this call, so a malformed
            // number (NumberFormatException) escapes from here, not from navigate().
            return withSubFragment(fragmentRoutePath) { params -> params.apply {
                paramsMap.forEach {
                    when {

                        // Skipped so that the route key itself is not copied into the fragment's
                        // params.
                        it.key == "route_path" -> {

                        }

                        it.key.endsWith("_int") -> {
                            val key = it.key.removeLast("_int")
                            putInt(key, it.value.toInt())
                        }
                        it.key.endsWith("_long") -> {
                            val key = it.key.removeLast("_long")
                            putLong(key, it.value.toLong())
                        }
                        it.key.endsWith("_short") -> {
                            val key = it.key.removeLast("_short")
                            putShort(key, it.value.toShort())
                        }
                        it.key.endsWith("_double") -> {
                            val key = it.key.removeLast("_double")
                            putDouble(key, it.value.toDouble())
                        }
                        it.key.endsWith("_float") -> {
                            val key = it.key.removeLast("_float")
                            putFloat(key, it.value.toFloat())
                        }
                        it.key.endsWith("_boolean") -> {
                            val key = it.key.removeLast("_boolean")
                            putBoolean(key, it.value.toBoolean())
                        }
                        it.key.endsWith("_stringArray") -> {
                            // Expects a bracketed value: "[a,b]" loses its first and last
                            // characters and splits into ["a","b"]. Items are not trimmed, so "[a,
                            // b]" yields " b", and a value shorter than two characters makes
                            // substring throw.
                            val value = it.value.substring(1, it.value.length -1).split(",")
                            val key = it.key.removeLast("_stringArray")
                            val array = ArrayList(value).toTypedArray()
                            putStringArray(key, array)
                        }
                        else -> {
                            // A key without a recognised suffix is kept as a string under its full
                            // name.
                            putString(it.key, it.value)
                        }

                    }
                }
            } }
        }

        fun withParcelable(key: String, value: Parcelable?): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putParcelable(key, value)
            return this
        }

        fun withStringArray(key: String, value: Array<String>): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putStringArray(key, value)
            return this
        }

        fun withStringArrayList(key: String, value: ArrayList<String>): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putStringArrayList(key, value)
            return this
        }

        fun withBundle(key: String, value: Bundle): RouterDestination {
            paramsForARouter[key] = value
            paramsForZZRouter.putBundle(key, value)
            return this
        }

        fun withSubFragment(fragmentRoutePath: String, block: ((Bundle) -> Unit)?): RouterDestination {
            // An unregistered fragment route throws here, while the request is being built,
            // outside navigate's catch.
            val fragmentPath = fragmentClassPathForRoutePath(fragmentRoutePath)
                ?: throw ClassNotFoundException("There is no fragment for $fragmentRoutePath .")
            paramsForARouter["intent_class"] = fragmentPath
            paramsForZZRouter.putString("intent_class", fragmentPath)

            if (block != null) {
                val params = Bundle()
                block(params)
                // Stores the filled Bundle under "intent_params" in both containers, next to
                // "intent_class".
                withBundle("intent_params", params)
            }
            return this
        }

        fun withResult(requestCode: Int, requestActivity: Activity): RouterDestination {
            this.requestCode = requestCode
            this.requestActivity = requestActivity
            return this
        }

        fun withResult(requestCode: Int, fragment: Fragment?): RouterDestination {
            // A null fragment leaves the request unchanged, so navigation proceeds without a
            // result code.
            fragment?:return this
            this.requestCode = requestCode
            // These two keys go only into the Bundle, so they reach the target only on the
            // NavController route.
            paramsForZZRouter.putInt("fragmentCode", requestCode)
            paramsForZZRouter.putString("fragmentPage", fragment::class.java.canonicalName)
            return this
        }

        fun navigate() {
            // A queued destination keeps its parameters and is dispatched later by
            // listenAppForeground.
            if (!isAppActive) {
                waitingTask.add(this)
                return
            }
            try {
                postcard?.apply {
                    // handleParams receives the parameter map and this postcard and returns the
                    // postcard to navigate with; requestActivity stays null and requestCode stays
                    // -1 unless withResult set them.
                    val mPostcard = RouterHelper.handleParams(paramsForARouter, this)
                    mPostcard.navigation(
                        requestActivity,
                        requestCode
                    )
                    // apply is inline, so this return leaves navigate() and skips the nav-id
                    // branch.
                    return
                }

                fragmentId?.also {
                    // A collected controller makes navigate() return here silently.
                    val controller = navController?.get() ?: return
                    try {
                        controller.navigate(
                            it,
                            paramsForZZRouter
                        )
                    } catch (e: Exception) {
                        // A failure from the NavController is shown as a toast plus a stack trace
                        // instead of being rethrown.
                        ToastUtils.show("暂时不支持此功能哦～")
                        e.printStackTrace()
                    }
                }?: also {
                    // Reached only when there is neither a postcard nor a nav id; the
                    // ClassNotFoundException below is caught by the outer handler and only
                    // printed.
                    ToastUtils.show("暂时不支持此功能哦～")
                    throw ClassNotFoundException("没有找到$routePath 对应的页面")
                }
            } catch (e: Exception) {
                // Keeps exceptions from ARouter and from the branch above from reaching the
                // caller.
                e.printStackTrace()
            }
        }

    }

}
