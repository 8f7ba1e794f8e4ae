package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * zzq's route tables, keyed by class name: the fragments the navigator shows (route path and
 * launch mode) and the activities ARouter opens. zzq opens all its pages as fragments, so its
 * ARouter table is empty.
 */
public class ZzqFragmentManiHelper {

    public static Map<String, RouteTarget> getARouterMap() {
        return new HashMap<>();
    }

    public static Map<String, RouteTarget> getManifest() {
        Map<String, RouteTarget> routes = new HashMap<>();
        put(routes, "com.ralrelio.zzq.main.MainFragment", "/zzq/main/main", "SINGLE_TOP");
        put(routes, "com.ralrelio.zzq.main.BattleGradeFragment", "zzq/main/battleGradeFragment", "SINGLE_TOP");
        put(routes, "com.ralrelio.zzq.main.PKShopFragment", "/zzq/main/shop", "SINGLE_TOP");
        put(routes, "com.ralrelio.zzq.main.questionLibrary.QuestionLibraryFragment", "zzq/main/questionLibrary", "SINGLE_TOP");
        put(routes, "com.ralrelio.zzq.main.share.PkResultShareFragment", "zzq/main/pkResultShare", "SINGLE_TOP");
        return routes;
    }

    private static void put(Map<String, RouteTarget> routes, String className, String path, String launchMode) {
        routes.put(className, new RouteTarget(className, path, launchMode));
    }
}
