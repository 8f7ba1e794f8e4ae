/*
 * Holds one process-wide block-router configuration in static fields and answers which router
 * entry, if any, matches a path. initBlockInfo first filters the incoming router list, dropping
 * entries whose redirect leads back to their own path. It then stores the result and notifies
 * every registered callback. Until it has run, checkRouterShouldBlock returns null for every path.
 * Listeners are kept in a static list, so registering through INSTANCE affects the whole process.
 */
package com.ralrelio.common_watch.utils.zzrouter;

import android.net.Uri;

import com.ralrelio.common_watch.model.BlockRouter;
import com.ralrelio.common_watch.model.BlockRouterModel;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class ZZBlocker {
    public static BlockRouter blockRouter;
    public static final List<IBlockerCallback> callbacks = new ArrayList();
    public static final ZZBlocker INSTANCE = new ZZBlocker();
    public interface IBlockerCallback {
        void onBlockerInit();
    }

    /**
     * Returns the first entry whose path equals the argument exactly. It returns null when the
     * path, the stored configuration or its router list is null, or when nothing matches.
     */
    public final BlockRouterModel checkRouterShouldBlock(String path) {

        if (path == null) return null;
        if (blockRouter == null) return null;
        BlockRouter blockRouter = ZZBlocker.blockRouter;
        if (blockRouter == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        if (blockRouter.getRouters() == null) return null;
        for (BlockRouterModel blockRouterModel : blockRouter.getRouters()) {
            if (Intrinsics.areEqual(blockRouterModel.getPath(), path)) {
                return blockRouterModel;
            }
        }
        return null;
    }

    public final BlockRouter getBlockRouter() {
        return blockRouter;
    }

    public final void initBlockInfo(BlockRouter blocker) {
        List<BlockRouterModel> routers;
        List routerList;
        if (blocker == null || (routers = blocker.getRouters()) == null) {
            routerList = null;
        } else {
            // Copies the list into a mutable one so removeAll can drop entries, and the filtered
            // copy later replaces the original list on the blocker.
            routerList = CollectionsKt.toMutableList((Collection) routers);
        }
        if (routerList != null) {
            CollectionsKt.removeAll(routerList, new Function1<BlockRouterModel, Boolean>() {
                public Boolean invoke(BlockRouterModel model) {
                    boolean pointsBack;
                    try {
                        Intrinsics.checkNotNullParameter(model, "it");
                        Uri uri = Uri.parse(model.getRedirect());
                        Intrinsics.checkNotNullExpressionValue(uri, "uri");
                        // Only redirects with the "zzxueyuan" scheme are examined, and every other
                        // entry is kept.
                        if (!Intrinsics.areEqual(uri.getScheme(), "zzxueyuan")) {
                            return false;
                        }
                        String host = uri.getHost();
                        HashMap queryParams = new HashMap();
                        for (String key : uri.getQueryParameterNames()) {
                            String value = uri.getQueryParameter(key);
                            if (value != null) {
                                // getQueryParameter has already decoded the value once, so keys
                                // marked "_encoded" get a second UTF-8 decode and lose the marker.
                                // For example, a raw "route_path_encoded=a%252Fb" is stored as
                                // route_path "a/b".
                                if (StringsKt.contains(key, "_encoded", false)) {
                                    key = StringsKt.replace(key, "_encoded", "", false);
                                    value = URLDecoder.decode(value, "UTF-8");
                                    Intrinsics.checkNotNullExpressionValue(value, "URLDecoder.decode(value, \"UTF-8\")");
                                }
                                queryParams.put(key, value);
                            }
                        }
                        String targetUrl = (String) queryParams.get("route_path");
                        // For host CommonJump, the destination is the route_path parameter. For
                        // any other host, the host itself is the destination. An entry is removed
                        // when its destination equals its own path.
                        if (Intrinsics.areEqual(host, "CommonJump")) {
                            pointsBack = Intrinsics.areEqual(targetUrl, model.getPath());
                        } else {
                            pointsBack = Intrinsics.areEqual(host, model.getPath());
                        }
                        return pointsBack;
                    } catch (Throwable th) {
                        // Any exception, including a checked one from URLDecoder, propagates out
                        // of initBlockInfo before blockRouter is assigned, so the old
                        // configuration stays in place and no callback runs.
                        throw rethrow(th);
                    }
                }
            });
        }
        if (routerList != null) {
            blocker.setRouters(routerList);
        }
        // A null blocker is stored as well, which clears the configuration, and the callbacks
        // still fire.
        blockRouter = blocker;
        for (IBlockerCallback it : callbacks) {
            it.onBlockerInit();
        }
    }

    public final void registerCallbackListener(IBlockerCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Duplicates are allowed, so a listener added twice is notified twice, and each unregister
        // call removes one occurrence.
        callbacks.add(listener);
    }

    public final void unregisterCallbackListener(IBlockerCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        callbacks.remove(listener);
    }

    // 不声明受检异常，原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The declared
        // RuntimeException return type lets callers write "throw rethrow(th)".
        throw (T) thrown;
    }
}
