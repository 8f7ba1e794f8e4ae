/*
 * Checks that RouteTables.init brings up ARouter with the route tables the build generated. The
 * test first asserts that the app module's root table is among those RouteTables lists and that
 * ARouter can supply its AutowiredService. It then loads every group the root table names, and
 * every RouteMeta each group registers, by reflection through no-argument constructors. For each
 * route it builds a Postcard from the path and lets LogisticsCenter.completion resolve it,
 * expecting the same destination class the table declares.
 */
package com.ralrelio.common_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.common_watch.utils.zzrouter.RouteTables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter started through RouteTables finds the route tables the build wrote: every @Route path
 * of the build reaches its class, and ARouter's own services are there.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @Test
    public void everyRoutePathReachesItsClass() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // ARouter must be initialised before getInstance().build or navigation is used, so this
        // call has to come before every lookup below.
        RouteTables.init(app);

        assertTrue(RouteTables.tables().contains("com.alibaba.android.arouter.routes.ARouter$$Root$$app"));
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));

        // Keys are group names and values are group classes, filled by the root table's loadInto.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app")
                .getConstructor().newInstance()).loadInto(groups);
        for (Class<? extends IRouteGroup> group : groups.values()) {
            Map<String, RouteMeta> routes = new HashMap<>();
            // Each group is a fresh instance that writes its path-to-RouteMeta entries into the
            // map.
            group.getConstructor().newInstance().loadInto(routes);
            for (RouteMeta meta : routes.values()) {
                Postcard postcard = ARouter.getInstance().build(meta.getPath());
                LogisticsCenter.completion(postcard);
                // The path is the failure message, so a mismatch names the route whose class
                // differs.
                assertEquals(meta.getPath(), meta.getDestination(), postcard.getDestination());
            }
        }
    }
}
