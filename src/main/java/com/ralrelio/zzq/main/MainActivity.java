/*
 * Main screen holding a Navigation host fragment. On create it builds a ZZNavigator on the host's
 * child fragment manager and gives it the fragment manifest. It also passes the fragment and
 * ARouter manifests to ZZRouter and inflates the navigation graph with the main fragment as the
 * start destination. Last, it hands the router the controller and a map from fragment class name
 * to destination id. A callback on each fragment change marks the activity as root page only while
 * the main fragment is the only entry.
 */
package com.ralrelio.zzq.main;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.Navigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.zzq.base.BaseActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import unnamed.RouteTarget;
import unnamed.ZzqFragmentManiHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LayoutIds;
import com.ralrelio.zzq.R;
import kotlin.Unit;
import unnamed.ViewIds;

public final class MainActivity extends BaseActivity {
	@Override
	public int getLayoutId() {
		return LayoutIds.activity_main;
	}

	public final void initNavigation() {
		NavController navController = ActivityKt.findNavController(this, ViewIds.hostFragment);
		// The host fragment must exist in the layout; if it does not, the next step throws a
		// NullPointerException.
		Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.hostFragment);
		if (fragment == null) {
			Intrinsics.throwNpe();
			throw null;
		} else {
			Intrinsics.checkExpressionValueIsNotNull(fragment, "supportFragmentManager.f\u2026ById(R.id.hostFragment)!!");
			Fragment navHostFragment = fragment;
			// The navigator uses the host's child manager so its fragments are placed inside the
			// host container.
			FragmentManager fragmentManager = navHostFragment.getChildFragmentManager();
			Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "navHostFragment.childFragmentManager");

			ZZNavigator zzNavigator = new ZZNavigator(this, fragmentManager, ViewIds.hostFragment);

			// The same manifest is passed to both the navigator and the router.
			Map<String, RouteTarget> manifest = ZzqFragmentManiHelper.getManifest();
			Intrinsics.checkExpressionValueIsNotNull(manifest, "fragmentManiHelper.getManifest()");
			zzNavigator.setManifest(manifest);

			ZZRouter router = ZZRouter.INSTANCE;
			Map fragmentManifest = ZzqFragmentManiHelper.getManifest();
			Intrinsics.checkExpressionValueIsNotNull(fragmentManifest, "fragmentManiHelper.getManifest()");
			router.appendFragmentManifest(fragmentManifest);

			router = ZZRouter.INSTANCE;
			Map<String, RouteTarget> aRouterMap = ZzqFragmentManiHelper.getARouterMap();
			Intrinsics.checkExpressionValueIsNotNull(aRouterMap, "fragmentManiHelper.getARouterMap()");

			router.appendARouterManifest(aRouterMap);

			NavigatorProvider navigatorProvider = navController.getNavigatorProvider();
			// The navigator must be registered before the graph is inflated, because inflation
			// looks up each destination's navigator by name and fails if it is missing.
			navigatorProvider.addNavigator(zzNavigator);

			zzNavigator.setLifecycleCallback(new FragmentChangeListener());

			NavInflater navInflater = navController.getNavInflater();
			NavGraph navGraph = navInflater.inflate(R.xml.nav_graph_zzq);
			Intrinsics.checkExpressionValueIsNotNull(navGraph, "navController.navInflate…e(R.navigation.nav_graph)");
			// Replaces whatever start destination the graph file declares.
			navGraph.setStartDestination(ViewIds.mainFragmentzzq);
			navController.setGraph(navGraph);
			Iterator iterator = navController.getGraph().iterator();
			Intrinsics.checkExpressionValueIsNotNull(iterator, "navController.graph.iterator()");

			// Only fragment destinations are collected, in graph order; if two destinations share
			// a class name, the later id overwrites the earlier one.
			Map destinationIds = new LinkedHashMap();

			while(iterator.hasNext()) {
				NavDestination destination = (NavDestination)iterator.next();
				if (destination instanceof FragmentNavigator.Destination) {
					FragmentNavigator.Destination des = (FragmentNavigator.Destination)destination;

					String key = des.getClassName();
					Intrinsics.checkExpressionValueIsNotNull(key, "des.className");

					destinationIds.put(key, des.getId());
				}
			}
			// Routes reach these destinations through this controller.
			router.setNavController(navController);
			// Lets the router turn a fragment class path into the matching destination id.
			router.configFragmentPathForNavId(destinationIds);

		}
	}

	@SuppressLint("WrongThread")
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.initNavigation();
	}

	/**
	 * Adapts the navigator's two-argument callback; invoke unboxes the animation argument and
	 * returns Unit.
	 */
	final class FragmentChangeListener extends Lambda implements Function2{
		FragmentChangeListener() {
			super(2);
		}

		public final void onFragmentChanged(@NotNull Fragment f, int animEnter) {
			Intrinsics.checkParameterIsNotNull(f, "<anonymous parameter 0>");

			// The controller is looked up again on each change rather than kept in a field.
			NavController controller = ActivityKt.findNavController(MainActivity.this, ViewIds.hostFragment);

			List<Fragment> fragments = controller.getNavigatorProvider().getNavigator(ZZNavigator.class).getFragments();
			// The last fragment in the navigator's list is treated as the top of the stack.
			Fragment topFragment = fragments.isEmpty() ? null : CollectionsKt.last(fragments);

			// Example: [MainFragment] gives true; [MainFragment, X] gives false; an empty list
			// gives false because topFragment is null.
			MainActivity.this.setRootPage(fragments.size() <= 1 && topFragment instanceof MainFragment);
		}

		@Override
		public Object invoke(Object fragment, Object animEnter) {
			this.onFragmentChanged((Fragment)fragment, ((Number)animEnter).intValue());
			return Unit.INSTANCE;
		}
	}
}
