package com.ralrelio.zzfamily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.ui.login.PhoneLoginActivity;
import com.ralrelio.zzfamily.ui.newHomepage.NewHomepageFragment;
import com.ralrelio.zzfamily.view.dialog.SelectBirthdayDialog;
import com.ralrelio.zzfamily.view.dialog.SelectInterestDialog;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceStore;

/** The zzfamily home as a phone login leaves the app: MainActivity, its home tabs and the first-run onboarding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class HomeTest {

    /**
     * The agreement accepted (the start screen then runs the app's one-time start), a phone login on
     * the phone login screen with the captcha the stand-in server sends, and what it opens.
     */
    public static AppStart loggedInHome(String phone) {
        standin.StandInServer.start();
        AppStart.startProviders(RuntimeEnvironment.getApplication());
        // libGDX's files, as its Android backend sets them on a device (the castle's avatar scene reads them)
        com.badlogic.gdx.Gdx.files = new com.badlogic.gdx.backends.android.DefaultAndroidFiles(
                RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), true);
        PreferenceStore.INSTANCE.put("PreferenceAgreeAgreement", true);
        try { // ARouter starts activities from the application it was first set up with: this test's
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        App.Companion.initOnce(RuntimeEnvironment.getApplication());
        AppStart start = new AppStart("com.ralrelio.zzfamily");
        start.stack.add(Robolectric.buildActivity(PhoneLoginActivity.class).setup());
        return phoneLogin(start, phone);
    }

    /** A phone login on the phone login screen on top, with the captcha the stand-in server sends. */
    static AppStart phoneLogin(AppStart start, String phone) {
        start.type("etPhone", phone);
        for (int i = 0; i < 50 && !String.valueOf(ShadowToast.getTextOfLatestToast()).matches("\\d+"); i++) {
            start.settle(Duration.ofMillis(100));
        }
        start.type("etCaptcha", ShadowToast.getTextOfLatestToast());
        start.tapId("sbConfirm");
        return start.settle(Duration.ofSeconds(5));
    }

    /** The home under whatever the day's first home opens over it (the check-in award screen). */
    private static MainActivity main(AppStart start) {
        for (org.robolectric.android.controller.ActivityController<?> c : start.stack) {
            if (c.get() instanceof MainActivity && !c.get().isFinishing()) {
                return (MainActivity) c.get();
            }
        }
        throw new AssertionError("no home:\n" + start.describe());
    }

    private static NewHomepageFragment home(AppStart start) {
        return (NewHomepageFragment) main(start).homepageFragment
                .getChildFragmentManager().findFragmentById(com.ralrelio.zzfamily.R.id.hostFragment)
                .getChildFragmentManager().getFragments().get(0);
    }

    private static void collectTabs(android.view.View v, List<android.view.View> tabs) {
        if (v instanceof com.ralrelio.zzfamily.ui.newHomepage.HomepageTabView) {
            tabs.add(v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectTabs(((android.view.ViewGroup) v).getChildAt(i), tabs);
            }
        }
    }

    @Test
    public void aLoggedInUserReachesTheHomeTabs() {
        AppStart start = loggedInHome("13800000001");
        System.out.println(start.describe());
        assertEquals(3, home(start).getHomepageAdapter().getItemCount());
    }

    @Test
    public void theCastleTabOpensTheCastle() {
        AppStart start = loggedInHome("13800000002");
        NewHomepageFragment home = home(start);
        assertEquals(0, home.getViewBinding().contentPager.getCurrentItem()); // the study tab first
        List<android.view.View> tabs = new java.util.ArrayList<>();
        collectTabs(home.getViewBinding().tabIndicator, tabs);
        tabs.get(2).performClick();
        start.settle(Duration.ofSeconds(1));
        assertEquals(2, home.getViewBinding().contentPager.getCurrentItem());
        assertTrue(home.getTabFragment("castle").getView().isShown());
    }

    /** Whether a shown view under {@code root} has this text. */
    private static boolean shows(android.view.View root, String text) {
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each tab page draws what the stand-in sends for it: the study centre's entries, the castle's
     * achievements (its tab tapped), the memory list: the memory tab first opens the study of
     * today's card, and once it is learned (the card turned, its question answered, the award
     * taken) the study switches to the memory page, which the memory tab then opens at once;
     * tapping the study tab brings the study page back.
     */
    @Test
    public void theTabPagesShowWhatTheServerSends() {
        AppStart start = loggedInHome("13800000003");
        NewHomepageFragment home = home(start);
        List<android.view.View> tabs = new java.util.ArrayList<>();
        collectTabs(home.getViewBinding().tabIndicator, tabs);
        assertTrue(shows(home.getTabFragment("study").getView(), "本周未上榜"));
        tabs.get(2).performClick();
        start.settle(Duration.ofSeconds(2));
        assertEquals(2, home.getViewBinding().contentPager.getCurrentItem());
        assertTrue(shows(home.getTabFragment("castle").getView(), "记忆卡"));
        tabs.get(1).performClick();
        start.settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), start.top() instanceof com.ralrelio.zzfamily.ui.memory.MemoryStudyActivity);
        start.tapId("sbContinue"); // the card turns
        start.tapId("sbContinue"); // its question
        start.tap("长颈鹿").settle(Duration.ofSeconds(2));
        start.tap("获得奖励");
        assertEquals(1, home.getViewBinding().contentPager.getCurrentItem());
        assertTrue(shows(home.getTabFragment("memory").getView(), "动物小知识"));
        tabs.get(0).performClick();
        start.settle(Duration.ofSeconds(1));
        assertEquals(0, home.getViewBinding().contentPager.getCurrentItem());
        tabs.get(1).performClick(); // today's card learned: the tab opens the memory page
        start.settle(Duration.ofSeconds(1));
        assertEquals(1, home.getViewBinding().contentPager.getCurrentItem());
    }

    @Test
    public void aNewUserIsAskedForInterestsFirst() {
        AppStart start = loggedInHome("13900000009");
        List<Dialog> shown = AppStart.dialogs();
        assertEquals(SelectInterestDialog.class, shown.get(shown.size() - 1).getClass());
        start.tapId("sbConfirm"); // the interests chosen, the birthday is asked next
        shown = AppStart.dialogs();
        assertEquals(SelectBirthdayDialog.class, shown.get(shown.size() - 1).getClass());
    }

    /** The first fragment of this class in the manager's tree, or null. */
    private static <T> T findFragment(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : findFragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The study tab's feed, its home away longer than the refresh time, loads again when the home comes back: a post made meanwhile shows. */
    @Test
    public void theStudyFeedLoadsAgainWhenTheHomeComesBackLater() {
        AppStart start = loggedInHome("13800000006");
        for (int i = 0; i < 10 && start.shows("收下"); i++) { // the day's check-in awards over the home
            start.tap("收下");
        }
        MainActivity main = main(start);
        com.ralrelio.zzfamily.ui.newHomepage.study.PhotoListFragment feed =
                findFragment(main.getSupportFragmentManager(), com.ralrelio.zzfamily.ui.newHomepage.study.PhotoListFragment.class);
        int before = feed.photoAdapter.getData().size();
        com.google.gson.JsonObject answers = standin.StandInServer.get().state.seed.getAsJsonObject("answers");
        com.google.gson.JsonElement list = answers.get("watchFamilyFriend/getFamilyPhotoList");
        answers.add("watchFamilyFriend/getFamilyPhotoList", com.google.gson.JsonParser.parseString(
                "{\"pages\": {\"search_id\": \"0\", \"is_finish\": 1}, \"result\": [{\"id\": \"10011-9\","
                        + " \"content_type\": \"omnipotent\", \"create_datetime\": \"2024-05-02 10:00:00\","
                        + " \"omnipotent\": {\"text\": \"周末去爬山\"}, \"user_info\": {\"uid\": 10011, \"nickname\": \"阿杰\"}}]}"));
        try {
            org.robolectric.android.controller.ActivityController<?> home = null;
            for (org.robolectric.android.controller.ActivityController<?> c : start.stack) {
                home = c.get() == main ? c : home;
            }
            home.pause();
            android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + Duration.ofMinutes(6).toMillis());
            home.resume();
            start.settle(Duration.ofSeconds(2));
            assertTrue(feed.photoAdapter.getData().size() > before); // the post's rows
        } finally {
            answers.add("watchFamilyFriend/getFamilyPhotoList", list);
        }
    }
}
