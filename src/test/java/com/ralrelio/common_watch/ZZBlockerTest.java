/*
 * Checks that ZZBlocker's checkRouterShouldBlock returns the matching BlockRouterModel or null
 * after initBlockInfo. Three entries cover the cases. One has a redirect whose route_path is its
 * own path, one has a redirect whose host is its own path, and one redirects elsewhere; only the
 * last is returned. The registered callback must fire once on init. A BlockRouter parsed from an
 * empty JSON object must block nothing. ZZBlocker is a shared singleton, so tearDown removes the
 * callback and resets the list after each test.
 */
package com.ralrelio.common_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.ralrelio.common_watch.model.BlockRouter;
import com.ralrelio.common_watch.model.BlockRouterModel;
import com.ralrelio.common_watch.utils.zzrouter.ZZBlocker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The server's block list: blocked paths are found, redirects back to the same page dropped. */
@RunWith(RobolectricTestRunner.class)
public class ZZBlockerTest {

    /**
     * JUnit builds a new test instance per method, so each test starts with an empty record.
     */
    private final List<String> notified = new ArrayList<>();
    private final ZZBlocker.IBlockerCallback callback = () -> notified.add("init");

    @After
    public void tearDown() {
        // Runs after each test, since the singleton would otherwise keep this test's callback and
        // block list for the next one.
        ZZBlocker.INSTANCE.unregisterCallbackListener(callback);
        ZZBlocker.INSTANCE.initBlockInfo(null);
    }

    @Test
    public void blocksListedPathsAndDropsRedirectsToThemselves() {
        BlockRouterModel toItself = new BlockRouterModel("/zzfamily/web", "暂未开放",
                "zzxueyuan://CommonJump?route_path=/zzfamily/web");
        BlockRouterModel hostIsItself = new BlockRouterModel("PersonalPage", "暂未开放",
                "zzxueyuan://PersonalPage?uid=1");
        BlockRouterModel elsewhere = new BlockRouterModel("/shop/ShopDetail", "商店维护中",
                "zzxueyuan://CommonJump?route_path=/zzfamily/main");
        ZZBlocker.INSTANCE.registerCallbackListener(callback);

        ZZBlocker.INSTANCE.initBlockInfo(new BlockRouter(new ArrayList<>(Arrays.asList(toItself, hostIsItself, elsewhere))));

        // One "init" entry: the callback fired once for the single initBlockInfo call.
        assertEquals(Arrays.asList("init"), notified);
        assertNull(ZZBlocker.INSTANCE.checkRouterShouldBlock("/zzfamily/web"));
        assertNull(ZZBlocker.INSTANCE.checkRouterShouldBlock("PersonalPage"));
        assertEquals(elsewhere, ZZBlocker.INSTANCE.checkRouterShouldBlock("/shop/ShopDetail"));
        // /zzfamily/main appears only as a redirect target, not as a listed path, so nothing
        // blocks it.
        assertNull(ZZBlocker.INSTANCE.checkRouterShouldBlock("/zzfamily/main"));
        // A null path returns null rather than throwing.
        assertNull(ZZBlocker.INSTANCE.checkRouterShouldBlock(null));
    }

    @Test
    public void aBlockListWithoutRoutersBlocksNothing() {
        // An empty JSON object gives a BlockRouter with no routers set, the shape a reply without
        // that field parses to.
        ZZBlocker.INSTANCE.initBlockInfo(new Gson().fromJson("{}", BlockRouter.class));

        assertNull(ZZBlocker.INSTANCE.checkRouterShouldBlock("/zzfamily/web"));
    }
}
