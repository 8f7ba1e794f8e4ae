/*
 * A base fragment that inflates the layout from getLayoutId, attaches the root to PageViewHelper,
 * and then calls initView2 once the view exists. It registers with ZZBlocker in onCreate and
 * unregisters in onDestroy. When the blocker reports that this class's route is blocked, a block
 * overlay is laid over the root. The overlay is re-added to each recreated view and detached in
 * onDestroyView. Handling for RefreshEvent is marked as an EventBus subscriber on the main thread:
 * page entries deliver params to onExtraParams, and red-dot entries set RedDotManager flags.
 */
package com.ralrelio.zzfamily.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.ralrelio.common_watch.base.ZZBaseFragment
import com.ralrelio.common_watch.utils.zzrouter.ZZBlocker
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.zzfamily.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.PageViewHelper
import unnamed.RefreshEvent
import unnamed.RedDotManager

abstract class BaseFragment : ZZBaseFragment(), ZZBlocker.IBlockerCallback {

    /**
     * Kept across view destruction, so the same overlay instance can be attached to every new
     * root.
     */
    private var blockView: View? = null

    override fun getPageName() = "zzfamily"

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView2(savedInstanceState: Bundle?)

    private var viewCache30: HashMap<*, *>? = null

    protected open fun showBlockView() {
        // The null check makes sure the overlay is inflated at most once; a recreated view gets
        // it again in onViewCreated. If the root view is not a ViewGroup, it is inflated but never shown.
        if (null == blockView) {
            blockView = LayoutInflater
                .from(requireContext())
                .inflate(
                    R.layout.view_block_family,
                    null, false
                )
            this.view?.apply {
                if (this is ViewGroup) {
                    this.addView(blockView)
                }
            }
        }
    }

    /**
     * Any non-null status from checkRouterShouldBlock counts as blocked, whatever the status
     * holds.
     */
    override fun onBlockerInit() {
        val path = ZZRouter.getFragmentRouterForClass(javaClass)
        val status = ZZBlocker.INSTANCE.checkRouterShouldBlock(path)
        if (status != null) {
            showBlockView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before any view exists, so a blocker callback can arrive while view
        // is null. The overlay is then inflated but not attached, and onViewCreated attaches it
        // later.
        ZZBlocker.INSTANCE.registerCallbackListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The root is cast to ViewGroup here, so a layout whose root is a plain View throws
        // ClassCastException.
        return layoutInflater.inflate(getLayoutId(), container, false)
            .apply {
                PageViewHelper.attach(this@BaseFragment, this as ViewGroup)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onExtraChangeEvent(event: RefreshEvent) {
        // Matching is by simple class name: an entry whose page equals this class's simple name
        // passes its params on. Every matching entry calls onExtraParams once, and entries for
        // other pages are ignored.
        event.data.refreshPages?.apply {
            if (isNotEmpty()) {
                forEach {
                    val name = this@BaseFragment.javaClass.simpleName
                    if (name == it.page) {
                        onExtraParams(it.params)
                    }
                }
            }
        }

        event.data.redMap?.apply {
            if (isNotEmpty()) {
                entries.forEach { item ->
                    val key = item.key
                    // The cast throws if a value is not an Int. Only 1 sets the flag; 0, 2 or any
                    // other number clears it.
                    val value = item.value as Int
                    RedDotManager.setFlag(key, value == 1)
                }
            }
        }
    }

    /**
     * Default does nothing; subclasses override it to receive params addressed to their page.
     */
    open fun onExtraParams(extraParams: Map<String, String>) {}

    override fun onDestroyView() {
        super.onDestroyView()
        (blockView?.parent as? ViewGroup)?.removeView(blockView)
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache30?.clear()
    }

    override fun onDestroy() {
        ZZBlocker.INSTANCE.unregisterCallbackListener(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView2(savedInstanceState)
        // This runs after initView2, so the overlay is appended last and drawn above the views
        // already in the root.
        blockView?.let { (view as? ViewGroup)?.addView(it) }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

}
