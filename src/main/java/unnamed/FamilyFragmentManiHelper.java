/*
 * Builds two route tables from class names given relative to the zzfamily package. The fragment
 * table's targets all carry the launch mode "SINGLE_TOP"; the activity table's targets carry a
 * path only. Each getter builds a new HashMap on every call, so each caller gets its own map and
 * changes to one map never reach another. Both put helpers prefix PKG to the name and store the
 * full class name both as the map key and inside the RouteTarget.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * zzfamily's route tables, keyed by class name: the fragments the navigator shows inside the
 * watch-fragments screens (route path and launch mode), and the activities ARouter opens (the
 * router's blocker looks their paths up).
 */
public class FamilyFragmentManiHelper {

    /**
     * Ends in a dot, so the relative name "ui.MainActivity" becomes the key
     * "com.ralrelio.zzfamily.ui.MainActivity".
     */
    private static final String PKG = "com.ralrelio.zzfamily.";

    public static Map<String, RouteTarget> getManifest() {
        Map<String, RouteTarget> routes = new HashMap<>();
        put(routes, "ui.newHomepage.castle.CastleChangeClothFragment", "/zzfamily/castle/castleChangeCloth", "SINGLE_TOP");
        put(routes, "ui.designContest.PostCardFragment", "/zzfamily/designContest/postcardFragment", "SINGLE_TOP");
        put(routes, "ui.designContest.ContestPreviewFragment", "/zzfamily/designContest/contestPreviewFragment", "SINGLE_TOP");
        // This PK fragment's path lies under "/pk/", unlike the other three fragment paths, which
        // lie under "/zzfamily/".
        put(routes, "ui.designContest.PkChangeClothFragment", "/pk/PkChangeCloth", "SINGLE_TOP");
        return routes;
    }

    /**
     * The debug-settings and zlog screens have paths under "/debug/" and "/zlog/" instead of
     * "/zzfamily/". Letter case varies between paths ("/zzfamily/Wiki" next to "/zzfamily/web"),
     * and each path is stored exactly as written here.
     */
    public static Map<String, RouteTarget> getARouterMap() {
        Map<String, RouteTarget> routes = new HashMap<>();
        put(routes, "ui.MainActivity", "/zzfamily/main");
        put(routes, "base.BaseWatchFragmentsActivity", "/zzfamily/WatchFragments");
        put(routes, "ui.MainWatchFragmentsActivity", "/zzfamily/MainWatchFragments");
        put(routes, "ui.designContest.PkWatchFragmentsActivity", "/zzfamily/PkWatchFragments");
        put(routes, "ui.login.LoginActivity", "/zzfamily/login");
        put(routes, "ui.login.LoginNewActivity", "/zzfamily/loginNew");
        put(routes, "ui.login.PhoneLoginActivity", "/zzfamily/PhoneLoginActivity");
        put(routes, "ui.login.PhoneRegisterActivity", "/zzfamily/phoneRegisterActivity");
        put(routes, "ui.login.WeChatLoginActivity", "/zzfamily/WechatLoginActivity");
        put(routes, "ui.friend.AddFriendActivity", "/zzfamily/AddFriend");
        put(routes, "ui.wiki.WikiActivity", "/zzfamily/Wiki");
        put(routes, "ui.setting.SettingActivity", "/zzfamily/Setting");
        put(routes, "ui.setting.WebActivity", "/zzfamily/web");
        put(routes, "ui.setting.ChangeNameActivity", "/zzfamily/changeName");
        put(routes, "ui.setting.PhoneBindActivity", "/zzfamily/phoneBind");
        put(routes, "ui.setting.AppUpdateActivity", "/zzfamily/AppUpdate");
        put(routes, "ui.photo.PhotoListActivity", "/zzfamily/photoList");
        put(routes, "ui.photo.AnswerPhotoListActivity", "/zzfamily/answerPhotoList");
        put(routes, "ui.designContest.ContestRankActivity", "/zzfamily/contestRank");
        put(routes, "ui.designContest.DesignContestActivity", "/zzfamily/designContest");
        put(routes, "ui.designStudio.DesignStudioActivity", "/zzfamily/designStudio");
        put(routes, "ui.shop.ShopFamilyActivity", "/zzfamily/ShopFamily");
        put(routes, "ui.newHomepage.screenshot.ScreenshotActivity", "/zzfamily/screenshot");
        put(routes, "ui.newHomepage.castle.FriendPersonalActivity", "/zzfamily/friendPersonal");
        put(routes, "ui.castle.CastleEditActivity", "/zzfamily/castleEdit");
        put(routes, "ui.castle.ZZCastleActivity", "/zzfamily/zzCastle");
        put(routes, "ui.memory.MemoryActivity", "/zzfamily/memory");
        put(routes, "ui.memory.MemoryStudyActivity", "/zzfamily/memoryStudy");
        put(routes, "ui.memory.MemoryDetailActivity", "/zzfamily/memoryDetail");
        put(routes, "ui.memory.ChooseLessonActivity", "/zzfamily/chooseLesson");
        put(routes, "ui.debugSetting.DebugSettingActivity", "/debug/debugSetting");
        put(routes, "ui.zlog.ZLogListActivity", "/zlog/list");
        put(routes, "ui.zlog.ZLogDetailActivity", "/zlog/detail");
        return routes;
    }

    /**
     * Registering the same class name twice keeps only the later RouteTarget, because HashMap.put
     * replaces the earlier value.
     */
    private static void put(Map<String, RouteTarget> routes, String className, String path) {
        routes.put(PKG + className, new RouteTarget(PKG + className, path));
    }

    /**
     * Works like the path-only put, and passes the launch mode on as the RouteTarget's third
     * argument.
     */
    private static void put(Map<String, RouteTarget> routes, String className, String path, String launchMode) {
        routes.put(PKG + className, new RouteTarget(PKG + className, path, launchMode));
    }
}
