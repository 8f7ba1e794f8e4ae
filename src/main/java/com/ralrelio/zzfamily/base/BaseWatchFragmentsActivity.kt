package com.ralrelio.zzfamily.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.navigation.ZZNavigator
import com.ralrelio.zzfamily.R
import unnamed.FamilyFragmentManiHelper
import unnamed.Logger
import unnamed.RouteRegistry
import unnamed.RouteTarget
import unnamed.ZzqFragmentManiHelper

/**
 * Shows a page of another module (a zzxy, zzq or family fragment) as a screen of its own: the router
 * opens it with the page's class under "intent_class" and its arguments under "intent_params"
 * (ZZRouter.withSubFragment). The host's graph holds every fragment of the three modules' manifests, so
 * routes the page opens stay inside this screen; the router navigates here while the screen is up.
 * Subclasses give their own layout, host and back handling.
 */
@Route(path = "/zzfamily/WatchFragments")
open class BaseWatchFragmentsActivity : BaseActivity() {

    /** The NavHostFragment of the layout. */
    open val hostFragmentId: Int
        get() = R.id.hostWatchFragment

    /** Whether back first pops the pages stacked in this screen (true) or closes it at once. */
    open val defaultStackFlag: Boolean
        get() = true

    override fun getLayoutId(): Int = R.layout.activity_watch_fragments

    /** Shows or hides the screen's own back button; the plain screen has none. */
    open fun setBackVisible(visible: Boolean) {
    }

    open fun findViewCached(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentClass = intent.getStringExtra("intent_class")
        if (fragmentClass == null) {
            Logger.log("WatchFragments: no page to show")
            finish()
            return
        }
        val navHost = supportFragmentManager.findFragmentById(hostFragmentId) as NavHostFragment
        val navController = navHost.navController
        val manifest = LinkedHashMap<String, RouteTarget>()
        manifest.putAll(FamilyFragmentManiHelper.getManifest())
        manifest.putAll(RouteRegistry.buildFragmentRoutes())
        manifest.putAll(ZzqFragmentManiHelper.getManifest())
        val navigator = ZZNavigator(this, navHost.childFragmentManager, hostFragmentId)
        navigator.setManifest(manifest)
        navController.navigatorProvider.addNavigator(navigator)

        // One destination a page, with an id that stays the same for a class in every such screen.
        val graph: NavGraph = navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)
            .createDestination()
        val navIds = LinkedHashMap<String, Int>()
        for (className in manifest.keys + fragmentClass) {
            if (navIds.containsKey(className)) continue
            val destination = navigator.createDestination()
            destination.id = className.hashCode() and 0x7fffffff
            destination.setClassName(className)
            graph.addDestination(destination)
            navIds[className] = destination.id
        }
        graph.startDestination = navIds.getValue(fragmentClass)
        navController.setGraph(graph, intent.getBundleExtra("intent_params") ?: Bundle())
        ZZRouter.configFragmentPathForNavId(navIds)
        ZZRouter.setNavController(navController)
    }

    override fun onResume() {
        super.onResume()
        val host = supportFragmentManager.findFragmentById(hostFragmentId) as? NavHostFragment ?: return
        ZZRouter.setNavController(host.navController)
    }

    /** The page on top of this screen's stack (the last its navigator added), null before one shows. */
    fun getTopFragment(): Fragment? {
        val host = supportFragmentManager.findFragmentById(hostFragmentId) as? NavHostFragment ?: return null
        // Until onCreate has added the navigator (a screen closed for want of a page never does) there is none.
        return runCatching { host.navController.navigatorProvider.getNavigator(ZZNavigator::class.java) }
            .getOrNull()?.getFragments()?.lastOrNull()
    }

    override fun onBackPressed() {
        val host = supportFragmentManager.findFragmentById(hostFragmentId) as? NavHostFragment
        val navigator = host?.navController?.navigatorProvider?.getNavigator(ZZNavigator::class.java)
        if (defaultStackFlag && navigator != null && navigator.getFragments().size > 1) {
            host.navController.navigateUp()
        } else {
            super.onBackPressed()
        }
    }
}
