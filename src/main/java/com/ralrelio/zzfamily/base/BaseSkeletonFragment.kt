/*
 * A base fragment whose view comes from a ViewBinding and is set up by initView3. Like the
 * layout-based base, it shows a ZZBlocker overlay when this class's route is blocked, registering
 * and unregistering with the blocker across onCreate and onDestroy. It also reports page show on
 * onStart and page hide on onStop to PageTracker, unless shouldReportPage returns false.
 */
package com.ralrelio.zzfamily.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ralrelio.common_watch.utils.skeleton.compat.AndroidFragmentApplicationCompat
import com.ralrelio.common_watch.utils.zzrouter.ZZBlocker
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.zzfamily.R
import unnamed.PageTracker
import unnamed.PageViewHelper

abstract class BaseSkeletonFragment : AndroidFragmentApplicationCompat(), ZZBlocker.IBlockerCallback {

    private var blockView: View? = null

    open fun getPageName() = "zzfamily"

    /**
     * Called twice in onCreateView, so it must return the same binding each time. Otherwise the
     * view given to PageViewHelper differs from the one returned.
     */
    abstract fun getViewBinding(): ViewBinding
    open fun shouldReportPage(): Boolean = true

    abstract fun initView3(savedInstanceState: Bundle?)

    private var viewCache: HashMap<*, *>? = null

    /**
     * Inflates the overlay at most once, then moves it to the current root whenever it sits
     * elsewhere. onDestroyView leaves it attached, and this move is what carries it to a recreated
     * view. Repeated calls while it is already attached do nothing.
     */
    open fun showBlockView() {
        if (null == blockView) {
            blockView = LayoutInflater
                .from(requireContext())
                .inflate(
                    R.layout.view_block_family,
                    null, false
                )
        }
        this.view?.apply {
            if (this is ViewGroup && blockView?.parent != this) {
                (blockView?.parent as? ViewGroup)?.removeView(blockView)
                this.addView(blockView)
            }
        }
    }

    override fun onBlockerInit() {
        val path = ZZRouter.getFragmentRouterForClass(javaClass)
        val status = ZZBlocker.INSTANCE.checkRouterShouldBlock(path)
        if (status != null) {
            showBlockView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZZBlocker.INSTANCE.registerCallbackListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Throws ClassCastException if the binding root is not a ViewGroup.
        PageViewHelper.attach(this@BaseSkeletonFragment, getViewBinding().root as ViewGroup)
        return getViewBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroy() {
        ZZBlocker.INSTANCE.unregisterCallbackListener(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView3(savedInstanceState)
        // A non-null overlay means a block was requested earlier, so it is reattached to the new
        // root.
        if (blockView != null) {
            showBlockView()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Show is reported on every start and hide on every stop. shouldReportPage should give the
        // same answer for both calls, or the reports become unpaired.
        if (shouldReportPage()) {
            reportPageShow()
        }
    }

    override fun onStop() {
        super.onStop()
        if (shouldReportPage()) {
            reportPageHide()
        }
    }

    /**
     * Sends the class's simple name with true for show or false for hide, tagged with getPageName.
     */
    protected fun reportPageShow() {
        //数据打点-页面停留start
        PageTracker.getInstance().reportPage(javaClass.simpleName, true, getPageName())
    }

    protected fun reportPageHide() {
        //数据打点-页面停留end
        PageTracker.getInstance().reportPage(javaClass.simpleName, false, getPageName())
    }

}
