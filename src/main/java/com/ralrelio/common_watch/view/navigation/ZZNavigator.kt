/*
 * Drives fragment navigation inside one container with its own tag stack rather than the
 * FragmentManager back stack. navigate builds a tag from the destination id and the launch mode
 * found in the manifest map. It then hides the current primary fragment and either shows a reused
 * fragment or adds a new one and records its tag. popBackStack and removeTagFromStack take tags
 * off that stack, and popFragmentByTag removes the fragment and reveals the new top. Request info
 * stored during navigate lets deliverResult route a result back to the requester, and lifecycle
 * callbacks forward create and destroy events to optional listeners.
 */
package com.ralrelio.common_watch.view.navigation

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import com.ralrelio.common_watch.base.BaseCommonFragment
import java.util.ArrayDeque
import java.util.Random
import unnamed.LaunchMode
import unnamed.Logger
import unnamed.RouteTarget as ManifestEntry

@Navigator.Name(value = "zzFragment")
class ZZNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, manager, containerId) {

    companion object {
        private const val TAG = "ZZNavigator"
    }

    /**
     * Maps a destination class name to its route entry, of which only launchMode is read. While
     * this is unset, every destination counts as non-STANDARD, so one fragment per destination id
     * is reused.
     */
    private var manifest: Map<String, ManifestEntry>? = null

    /**
     * Tags in push order: add puts new tags at the tail, so the tail is the visible top and
     * iteration starts at the oldest.
     */
    private val backStackTags = ArrayDeque<String>()
    /**
     * Reverse index from fragment to tag, filled when navigate adds a fragment and cleared in
     * popFragmentByTag.
     */
    private val fragmentTags = mutableMapOf<Fragment, String>()

    private var createdCallback: ((Fragment) -> Unit)? = null
    private var destroyedCallback: ((Fragment) -> Unit)? = null
    private var lifecycleCallback: ((Fragment, Int) -> Unit)? = null

    /**
     * Keyed by the class name of the fragment opened for a result; the value holds the requesting
     * fragment class and its request code.
     */
    private val pendingRequests = mutableMapOf<String, FragmentRequestInfo>()

    /**
     * Parcelable pair of request code and requester class; equality and hash use both fields.
     */
    class FragmentRequestInfo(val requestCode: Int, val requestFragmentClass: String) :
        Parcelable {
        // Reads fields in the order writeToParcel writes them; a null string becomes empty.
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: ""
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FragmentRequestInfo) return false

            if (requestCode != other.requestCode) return false
            if (requestFragmentClass != other.requestFragmentClass) return false

            return true
        }

        override fun hashCode(): Int {
            return requestCode * 31 + requestFragmentClass.hashCode()
        }

        override fun toString(): String {
            return "FragmentRequestInfo(" +
                    "requestCode=$requestCode, " +
                    "requestFragmentClass=$requestFragmentClass" +
                    ")"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(requestCode)
            parcel.writeString(requestFragmentClass)
        }

        companion object CREATOR : Parcelable.Creator<FragmentRequestInfo> {
            override fun createFromParcel(parcel: Parcel): FragmentRequestInfo {
                return FragmentRequestInfo(parcel)
            }

            override fun newArray(size: Int): Array<FragmentRequestInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    init {
        // Non-recursive registration, so only fragments held directly by this manager report
        // events.
        manager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {

                override fun onFragmentCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    savedInstanceState: Bundle?
                ) {
                    super.onFragmentCreated(fm, f, savedInstanceState)
                    createdCallback?.invoke(f)
                    // 1 marks a created fragment
                    lifecycleCallback?.invoke(f, 1)
                }

                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentDestroyed(fm, f)
                    destroyedCallback?.invoke(f)
                    // 0 marks a destroyed fragment
                    lifecycleCallback?.invoke(f, 0)
                    // Drops any pending request aimed at this class, so deliverResult finds
                    // nothing for it until a later navigate stores a new entry.
                    pendingRequests.remove(f.javaClass.canonicalName)
                }
            }, false
        )
    }

    fun getFragments(): List<Fragment> = manager.fragments

    /**
     * Looks up the fragment whose tag is at the top of the tag stack.
     */
    val currentFragment: Fragment?
        get() {
            val tag = backStackTags.lastOrNull()
            return manager.findFragmentByTag(tag)
        }

    fun setManifest(manifest: Map<String, ManifestEntry>) {
        this.manifest = manifest
    }

    fun setCreatedCallback(callback: (Fragment) -> Unit) {
        createdCallback = callback
    }

    fun setDestroyedCallback(callback: (Fragment) -> Unit) {
        destroyedCallback = callback
    }

    fun setLifecycleCallback(callback: (Fragment, Int) -> Unit) {
        lifecycleCallback = callback
    }

    /**
     * Counts fragments added through navigate and not yet popped whose class is clazz or a
     * subclass of it.
     */
    fun countFragmentsOf(clazz: Class<out Fragment> ): Int {
        val fragments: MutableList<Fragment> = mutableListOf()

        fragmentTags.keys.forEach {
            if (clazz.isAssignableFrom(it::class.java)) {
                fragments.add(it)
            }
        }

        return fragments.size
    }

    /**
     * Routes a result to the fragment that opened resultFragment. The pending entry for
     * resultFragment's class names the requester class, and the first live fragment of that class
     * gets onDataResult if it is a BaseCommonFragment. Nothing happens if either lookup fails, and
     * the entry is kept.
     */
    fun deliverResult(resultFragment: Fragment, resultCode: Int, data: Bundle?) {
        val requestInfo = pendingRequests[resultFragment.javaClass.canonicalName]

        if (requestInfo != null) {
            val fragment =
                manager.fragments.firstOrNull { it.javaClass.canonicalName == requestInfo.requestFragmentClass }

            if (fragment != null && fragment is BaseCommonFragment) {
                fragment.onDataResult(requestInfo.requestCode, resultCode, data)
            }
        }
    }

    /**
     * Shows or hides the fragment stacked directly below the given one.
     */
    fun showOrHidePrevious(fragment: Fragment, show: Boolean) {
        val tag = fragmentTags[fragment]
        val index = backStackTags.indexOf(tag)

        // Index -1 means the fragment is not tracked, and 0 means it is the bottom entry; either
        // way there is no previous fragment.
        if (index <= 0) {
            return
        }

        val previousFragmentTag = backStackTags.elementAt(index - 1)
        val previousFragment = manager.findFragmentByTag(previousFragmentTag)

        previousFragment?.let {
            val transaction = manager.beginTransaction()

            if (show) {
                transaction.show(it)
            } else {
                transaction.hide(it)
            }

            transaction.setReorderingAllowed(true)

            // commitNow throws once state is saved, so the loss-allowing variant is picked then.
            val isSaved = manager.isStateSaved
            if (isSaved) {
                transaction.commitNowAllowingStateLoss()
            } else {
                transaction.commitNow()
            }
        }
    }

    fun removeTagFromStack(removeTag: String): Boolean {
        var builder = StringBuilder()
        builder.append("All stack is : [ ")
        for (tag in backStackTags) {
            builder.append(tag).append(" ")
        }
        Log.i(TAG, "${builder.append("]")}. Waiting for close is $removeTag")

        // Only a tag that was in the stack gets its fragment popped; an unknown tag returns false
        // without touching any fragment.
        if (backStackTags.remove(removeTag)) {
            return popFragmentByTag(removeTag)
        }

        return false
    }

    /**
     * Removes the fragment with this tag and shows the tag now at the top. Callers take the tag
     * off backStackTags first, so backStackTags.last is the fragment beneath. Returns false when
     * no fragment has this tag.
     */
    fun popFragmentByTag(tag: String): Boolean {
        val transaction = manager.beginTransaction()
        val fragment = manager.findFragmentByTag(tag)

        fragment?.let {
            fragmentTags.remove(it)

            if (it is BaseCommonFragment) {
                it.onPrepareView()
            }

            transaction.remove(it)

            // ArrayDeque.last throws on an empty deque; the catch turns that into null, meaning
            // the removed fragment was the last one.
            val lastTag = try {
                backStackTags.last
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // With nothing left to show, only the removal is committed.
            if (lastTag == null) {
                transaction.commitNowAllowingStateLoss()
                return true
            }

            val nextFragment = manager.findFragmentByTag(lastTag)

            nextFragment?.let { fragment ->
                transaction.show(fragment)
                fragment.onResume()
                transaction.setPrimaryNavigationFragment(fragment)
                transaction.setReorderingAllowed(true)

                val isSaved = manager.isStateSaved
                Log.d(TAG, "popBackStack: 当前是否在进行状态保存$isSaved")
                if (isSaved) {
                    transaction.commitNowAllowingStateLoss()
                } else {
                    transaction.commitNow()
                }

                return true
            }
        }

        return false
    }

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        val className = destination.className
        val launchMode = manifest?.get(className)?.launchMode
        // STANDARD gives every navigation its own fragment; any other mode, or no manifest entry,
        // shares one tag per destination id.
        val needNewInstance = launchMode == LaunchMode.STANDARD
        // Example: destination id 42 gives tag "42" when reused, or "42" followed by the current
        // millis and a random int for STANDARD, a tag that findFragmentByTag will not find below.
        val tag = if (needNewInstance) {
            "${destination.id}${System.currentTimeMillis()}${Random().nextInt()}"
        } else {
            "${destination.id}"
        }
        val transaction = manager.beginTransaction()

        // The outgoing primary fragment is hidden, not removed, so it stays in the stack.
        manager.primaryNavigationFragment?.let {
            transaction.hide(it)
            it.onPause()
        }

        // Walking from the top, tags are collected until the target tag is found, and those above
        // it are closed. Example: with stack [A, B, C] and target A, C and then B are closed. If
        // the tag is absent, the collected tags are dropped and nothing is closed.
        if (launchMode == LaunchMode.SINGLE_TOP) {
            val temp: MutableList<String> = mutableListOf()
            for (t in backStackTags.reversed()) {

                if (t == tag) {
                    temp.forEach { needRemoveTag ->
                        removeTagFromStack(needRemoveTag)
                    }
                    break
                }

                temp.add(t)
            }
        }

        val fragment: Fragment
        var added = false
        var stacked: Boolean

        val withdraw: Fragment? = if (needNewInstance) {
            null
        } else {
            manager.findFragmentByTag(tag)
        }

        if (withdraw != null) {
            fragment = withdraw
            transaction.show(fragment)
            fragment.onResume()
            // stacked marks a reused SINGLE_TOP fragment: it keeps its arguments and gets the new
            // ones through onArgumentsReady. A reused fragment is not pushed again, so its tag
            // keeps its old place in the stack.
            stacked = launchMode == LaunchMode.SINGLE_TOP
        } else {
            fragment = manager.fragmentFactory.instantiate(context.classLoader, className)
            added = true
            stacked = false

            transaction.add(containerId, fragment, tag)
            backStackTags.add(tag)
            fragmentTags[fragment] = tag
        }

        // -1 is the value NavOptions uses for an unset animation. If any animation is set, the
        // unset ones become 0, meaning none.
        val defaultCode = -1

        val enterAnim = navOptions?.enterAnim ?: defaultCode
        val exitAnim = navOptions?.exitAnim ?: defaultCode
        val popEnterAnim = navOptions?.popEnterAnim ?: defaultCode
        val popExitAnim = navOptions?.popExitAnim ?: defaultCode

        if (enterAnim != defaultCode
            || exitAnim != defaultCode
            || popEnterAnim != defaultCode
            || popExitAnim != defaultCode
        ) {
            transaction.setCustomAnimations(
                if (enterAnim == defaultCode) 0 else enterAnim,
                if (exitAnim == defaultCode) 0 else exitAnim,
                if (popEnterAnim == defaultCode) 0 else popEnterAnim,
                if (popExitAnim == defaultCode) 0 else popExitAnim
            )
        }

        // fragmentCode is -1 only when args is null; a bundle without the key yields 0 from
        // getInt. A fragmentPage string registers this destination as opened for a result by that
        // class.
        val fragmentCode = args?.getInt("fragmentCode") ?: -1
        val fragmentPage = args?.getString("fragmentPage")

        fragmentPage?.let {
            pendingRequests[className] = FragmentRequestInfo(fragmentCode, it)
        }

        (args ?: Bundle()).let {
            Logger.log("fragment: ${fragment.javaClass.canonicalName}")
            // Setting arguments can throw on a fragment that is already added; the catch lets the
            // navigation go on.
            if (!stacked) {
                try {
                    fragment.arguments = it
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (stacked && fragment is BaseCommonFragment) {
                fragment.onArgumentsReady(it)
            }
        }

        transaction.setPrimaryNavigationFragment(fragment)
        transaction.setReorderingAllowed(true)
        // The commit is queued rather than run at once, and it tolerates saved state.
        transaction.commitAllowingStateLoss()

        // Returns the destination only when a new fragment was added; a reused fragment yields
        // null.
        return destination.takeIf { added }
    }

    override fun popBackStack(): Boolean {
        if (backStackTags.isEmpty()) {
            return false
        }

        // removeLast takes the top tag, and popFragmentByTag then removes its fragment and shows
        // the one beneath.
        val removeTag = backStackTags.removeLast()

        return popFragmentByTag(removeTag)
    }

}
