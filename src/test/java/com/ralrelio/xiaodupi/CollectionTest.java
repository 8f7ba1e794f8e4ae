/*
 * Robolectric tests that drive the app through AppStart from its home screen into the collection
 * hub, the occupation, badge and summary pages, the share card and the red dots. Before each test,
 * home() resets the router, starts StandInServer, gives the watch a bind number and a connected
 * Wi-Fi network, launches the app and gets past the agreement and the avatar choice. Tests tap
 * visible texts or view ids, wait with settle, and then assert on what is shown or on this user's
 * JSON in StandInServer's state, which me() looks up by the app's current user id. Writes to that
 * state from the test are made while holding its lock. Helpers open route links, confirm dialogs
 * and find shown views by id or by text.
 */
package com.ralrelio.xiaodupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ralrelio.common_watch.utils.zzrouter.RouteTables;
import com.ralrelio.start.AppStart;
import com.ralrelio.xiaodupi.main.ZZApplication;
import com.ralrelio.xiaodupi.model.collection.ShopCollectionModel;
import com.ralrelio.xiaodupi.model.collection.ShopSubModuleModel;
import com.ralrelio.xiaodupi.model.collection.ZZQCollectionModel;
import com.ralrelio.xiaodupi.model.collection.ZZQSubmoduleData;
import com.ralrelio.xiaodupi.view.collection.CollectionListAdapter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.StandInServer;
import standin.State;
import unnamed.GlobalUtils;
import unnamed.RedDotManager;

/** xiaodupi's collection hub (the menu's 职业) and what its rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
public class CollectionTest {

    /**
     * The launched app, shared by every step of one test and replaced by home() before the next
     * test.
     */
    private AppStart start;

    @Before
    public void home() {
        // The static flag outlives the application that Robolectric builds anew for each test, so
        // it is cleared to let the router initialise against this test's application.
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        RouteTables.init(RuntimeEnvironment.getApplication());
        StandInServer.start();
        // The app reads the watch's bind number from this property, and one value serves every
        // test in this class.
        ShadowSystemProperties.override("ro.boot.bindnumber", "xdp-collection-watch");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network, so the app's connectivity checks find one.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        start = new AppStart("com.ralrelio.xiaodupi").launch();
        start.tap("阅读并同意").settle(Duration.ofSeconds(3));
        // The avatar choice is only tapped when it is offered, so home() works whether or not the
        // app asks for it.
        if (start.shows("男孩")) {
            start.tap("男孩").settle(Duration.ofSeconds(2));
        }
    }

    @Test
    @Config(qualifiers = "h1600dp") // the whole hub on one screen
    public void hubShowsTheServersModules() {
        start.tap("职业").settle(Duration.ofSeconds(3));
        // The hub lists the modules StandInServer sends; the tall qualifier keeps all three rows
        // laid out at once.
        assertTrue(start.describe(), start.shows("我的账号") && start.shows("职业体验") && start.shows("记忆卡课程"));
        start.tap("我的账号").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows("新同学") && start.shows("扫码绑定家长"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void theAccountRowsAvatarChangesTheAvatar() {
        start.tap("职业").settle(Duration.ofSeconds(3));
        start.tap("我的账号").settle(Duration.ofSeconds(3));
        // Opens the avatar list from the account row's avatar picture.
        start.tapId("iv_avatar").settle(Duration.ofSeconds(3));
        // the first avatar of the list (below its header), a picture
        RecyclerView list = (RecyclerView) shownWithId(start.top().getWindow().getDecorView(), id("rvContent"), null);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and this
        // line would then throw.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        start.settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), start.shows("确认换成这个头像吗？"));
        confirm();
        // The server records the chosen avatar as a path that ends with the picture's file name.
        assertTrue(me().get("image").getAsString().endsWith("/files/avatar_bear.png"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void learningTheDaysCardIsRecorded() {
        start.tap("职业").settle(Duration.ofSeconds(3));
        start.tap("每日记忆卡").settle(Duration.ofSeconds(3));
        start.tapId("ivImage").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows("个子最高的动物"));
        start.tapId("cbSingle").settle(Duration.ofSeconds(3));
        // memory_learned maps a card id to the day it was learned, so the day's card "1000000"
        // must carry today's date after its box is ticked.
        assertEquals(State.today(), me().getAsJsonObject("memory_learned").get("1000000").getAsString());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void anOccupationRowOpensItsOccupation() {
        start.tap("职业").settle(Duration.ofSeconds(3));
        start.tap("职业体验").settle(Duration.ofSeconds(3));
        tapItem("小小宇航员");
        assertTrue(start.describe(), start.shows("开始任务") && start.shows("认识火箭和太空，两天就能结业，拿到宇航员勋章。"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void anOpenedCourseTeachesACardADayUnlessAStoneIsSpent() {
        start.tap("职业").settle(Duration.ofSeconds(3));
        start.tap("记忆卡课程").settle(Duration.ofSeconds(3));
        // Opens the first course pack before the course is started and its dialog confirmed.
        start.tapId("mcpvPack0").settle(Duration.ofSeconds(3));
        start.tap("开启课程").settle(Duration.ofSeconds(2));
        confirm();
        assertTrue(start.describe(), start.shows("企鹅"));
        start.tapId("cbSingle").settle(Duration.ofSeconds(3));
        start.tap("领取").settle(Duration.ofSeconds(3));
        // "1/2" is the course's progress after the first card has been taken.
        assertTrue(start.describe(), start.shows("动物小知识") && start.shows("1/2"));
        // no speed-up stone left: the next card waits for tomorrow
        start.tapId("sbSpeedUpStone").settle(Duration.ofSeconds(3));
        // The toast is the only sign of the refusal, and the unchanged "1/2" shows that no card
        // was skipped ahead.
        assertEquals("加速石不够啦", ShadowToast.getTextOfLatestToast());
        assertTrue(start.shows("1/2"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aStoneSpentOnTheOccupationOpensTheNextDaysTask() {
        // the first day of 小小宇航员 done today, and a stone to spend
        synchronized (StandInServer.get().state) {
            // The server's state is also read while the app runs, so the user's fields change
            // under its lock: occupation 1 at day 1, finished today, with one stone.
            me().addProperty("occupation_id", "1");
            me().addProperty("occupation_day", 1);
            me().addProperty("occupation_done_on", State.today());
            me().addProperty("speed_up_stone", 1);
        }
        start.tap("职业").settle(Duration.ofSeconds(3));
        start.tap("职业体验").settle(Duration.ofSeconds(3));
        start.tapId("btn_speed_up_stone").settle(Duration.ofSeconds(2));
        confirm();
        // The stone is spent, and occupation_done_on is removed, which lets the next day's task
        // open today.
        assertEquals(0, count(me(), "speed_up_stone"));
        assertFalse(me().has("occupation_done_on"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void theLuckyDrawGivesItsAwardOnceADay() {
        start.tap("职业").settle(Duration.ofSeconds(3));
        start.tap("幸运转盘").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows("x1") && start.shows("每天可以转一次转盘哦"));
        // A deep copy, because me() is the live object the server changes; the counts from before
        // the draw are compared against it later.
        JsonObject before = me().deepCopy();
        start.tapId("iv_pointer");
        assertTrue(start.describe(), start.shows("确认使用1次转盘机会吗？使用后还剩0次机会哦"));
        confirm();
        start.settle(Duration.ofSeconds(6)); // the wheel turns to the award
        // the slot the stand-in drew is the one whose count rose, and its award shows
        JsonObject given = null;
        // Finds the award slot whose type count rose by exactly its num, e.g. a slot {type: gold,
        // num: 5} matches when gold went from 10 to 15. If several slots match, the last one wins.
        for (JsonElement slot : StandInServer.get().state.seed.getAsJsonObject("lucky_draw").getAsJsonArray("awards")) {
            String type = slot.getAsJsonObject().get("type").getAsString();
            int num = slot.getAsJsonObject().get("num").getAsInt();
            if (count(me(), type) == count(before, type) + num) {
                given = slot.getAsJsonObject();
            }
        }
        assertTrue(me().toString(), given != null);
        String name = given.get("name").getAsString();
        // The result must name the award and its amount, for example "转到了" + name + " x5".
        assertTrue(start.describe(), start.shows(name) && start.shows("转到了" + name + " x" + given.get("num").getAsInt()));
        start.tap("领取").settle(Duration.ofSeconds(2));
        // the day's chance is spent: no second turn
        assertTrue(start.describe(), start.shows("x0"));
        start.tapId("iv_pointer");
        assertFalse(start.describe(), start.shows("确认使用1次转盘机会吗？使用后还剩0次机会哦"));
    }

    /**
     * A field the user does not have counts as zero, so a first award of some type still compares
     * as 0 + num.
     */
    private static int count(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsInt() : 0;
    }

    @Test
    public void aBadgeListsItsOccupationsArticles() {
        start.tap("首页");
        open("/occupation/OccupationDetail&occupation_id=2");
        // Finishes occupation 2 in one chain, collects its award and opens the badge page from the
        // menu.
        start.tap("开始任务").tapId("confirmButton").tap("领取").tapId("completeButton").tap("纪念卡");
        start.tapId("badge0").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows("小小消防员") && start.shows("着火了怎么办"));
    }

    /** A page of badges the server fails to send is asked for again at the next scroll to the list's bottom. */
    @Test
    public void aBadgePageThatFailedIsAskedForAgain() {
        // ten badges, two pages; the oldest is one the server does not know, so the second page fails
        JsonArray finished = new JsonArray();
        // The oldest finished occupation is "9", which the server does not know; the other nine
        // are "2".
        finished.add("9");
        for (int i = 1; i < 10; i++) {
            finished.add("2");
        }
        synchronized (StandInServer.get().state) {
            me().add("finished_occupations", finished);
        }
        start.tap("首页");
        open("/occupation/BadgeList");
        RecyclerView list = (RecyclerView) shownWithId(start.top().getWindow().getDecorView(), id("badgeListView"), null);
        // A long scroll reaches the bottom and asks for the next page, which fails because of the
        // unknown id.
        list.scrollBy(0, 100000);
        start.settle(Duration.ofSeconds(2));
        synchronized (StandInServer.get().state) {
            // The unknown id becomes "2" under the server's lock, so that the page asked for again
            // can be answered.
            finished.set(0, new JsonPrimitive("2"));
        }
        // Moving up a little and back down gives the list a new scroll to its bottom, which
        // triggers the request again.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        start.settle(Duration.ofSeconds(2));
        // Once the second page has arrived, a further scroll to the bottom must show the list's
        // end text.
        list.scrollBy(0, 100000);
        start.settle(Duration.ofSeconds(1));
        assertTrue(start.describe(), start.shows("看到底啦( ..›ᴗ‹..)"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aFriendsVisitAreaOpensTheirSummary() {
        start.tap("首页");
        // Opens the home page of the friend with uid 10002.
        open("/friend/PersonalHomePage&uid_long=10002");
        start.tapId("clVisitClickArea").settle(Duration.ofSeconds(3));
        // the friend's name and level (a level shows its badge), and their visitors
        assertTrue(start.describe(), start.shows(" 小红 ") && start.shows("有1位小伙伴来做客"));
        // The level badge counts only if a view with this id is actually shown.
        assertTrue(shownWithId(start.top().getWindow().getDecorView(), id("livLevelInfo"), null) != null);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aSummaryLinkWithoutAUidShowsTheWatchsOwn() {
        // With no uid in the link, the summary is the watch's own, which has had no visitors.
        open("/personalSummary/PersonalSummary");
        assertTrue(start.describe(), start.shows("有0位小伙伴来做客"));
    }

    @Test
    public void theHomeSendsItsAvatarAndItsShareCardGoesToTheWatchsChat() {
        // the server had no picture of the avatar: the home sent one
        assertTrue(me().toString(), me().get("ware_image").getAsString().endsWith(".png"));
        start.tap("首页");
        // Opens the menu, then the visit summary, which shows the user's own name.
        start.tapId("ib_bottom_open").tapId("clVisitNum");
        assertTrue(start.describe(), start.shows("新同学"));
        start.tap("分享").tap("微聊");
        // the card's picture is handed to the watch's share service (no such service runs here)
        File[] shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share").listFiles();
        assertTrue(shared != null && shared.length == 1 && shared[0].length() > 0);
    }

    @Test
    public void hubRowsWithARedDotLeaveTheScreenQuietly() {
        // a shop row and a zzq row, each watching its red dot while it is on screen
        Activity activity = start.top();
        List<BaseNode> rows = new ArrayList<>();
        // A shop row keyed "clothes" and a zzq row, which uses the key collection_zzq_daily_open.
        rows.add(new ShopCollectionModel(new ShopSubModuleModel(1, "商店", "", 1, "clothes")));
        rows.add(new ZZQCollectionModel(new ZZQSubmoduleData(null, null)));
        CollectionListAdapter adapter = new CollectionListAdapter((LifecycleOwner) activity, new ArrayList<>());
        // The adapter is told that "clothes" is a shop key, which is what gives the shop row its
        // red dot.
        adapter.setShopList(new ArrayList<>(Collections.singletonList("clothes")));
        adapter.addData(rows);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(list);
        start.settle(Duration.ofSeconds(1));
        // Once the rows are attached and bound, the shop row observes its node's red LiveData.
        assertTrue(RedDotManager.getNode("clothes").getRedLiveData().hasObservers());
        // the rows leave the screen: they stop watching their red dots
        content.removeView(list);
        start.settle(Duration.ofSeconds(1));
        assertFalse(RedDotManager.getNode("clothes").getRedLiveData().hasObservers());
        assertFalse(RedDotManager.getNode("collection_zzq_daily_open").getRedLiveData().hasObservers());
    }

    @Test
    public void aRedDotPutUnderAnotherParentKeepsItsWatchersAndChildren() {
        List<Boolean> seen = new ArrayList<>();
        // Observing a key that does not yet exist creates its node under the root.
        RedDotManager.observeForever("moved_dot", seen::add); // made under the root
        RedDotManager.addNode("moved_dot_child", "moved_dot");
        // Moves moved_dot, together with its child, under a new parent.
        RedDotManager.addNode("moved_dot", "moved_dot_parent");
        RedDotManager.setRedDot("moved_dot", true);
        // The observer added before the move still receives the new value.
        assertEquals(Boolean.TRUE, seen.get(seen.size() - 1));
        RedDotManager.setRedDot("moved_dot", false);
        RedDotManager.setRedDot("moved_dot_child", true);
        // A red child still makes its ancestors red through the moved node, so the new parent
        // turns red.
        assertTrue(RedDotManager.isRed("moved_dot_parent"));
    }

    /** Opens a route as a server link would. */
    private void open(String route) {
        // The application is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK. The route travels in route_path.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzxueyuan://CommonJump?route_path=" + route)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.settle(Duration.ofSeconds(3));
    }

    /** Scrolls the confirm dialog to its end, as a finger would, and taps its confirm button there. */
    private void confirm() {
        // The last window is the dialog on top, and its rvContent list holds the dialog's rows.
        RecyclerView content = (RecyclerView) shownWithId(start.windows().get(start.windows().size() - 1), id("rvContent"), null);
        // Scrolling to the last row lays out the confirm button at the end of the list.
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        start.settle(Duration.ofMillis(500));
        View button = null;
        // Searches every window and keeps the last shown cbConfirm in traversal order;
        // performClick throws if there is none.
        for (View root : start.windows()) {
            button = shownWithId(root, id("cbConfirm"), button);
        }
        button.performClick();
        start.settle(Duration.ofSeconds(3));
    }

    /**
     * Depth-first search that passes the best match so far through found. It returns the last
     * shown view with the id in traversal order, or found unchanged, and it does not search below
     * a view that matches.
     */
    private static View shownWithId(View v, int id, View found) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = shownWithId(((ViewGroup) v).getChildAt(i), id, found);
        }
        return found;
    }

    /**
     * Resolves an id resource of the app's package by its name; an unknown name gives 0.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Taps the list cell that shows {@code text}, as a finger would (the list hears the tap). */
    private void tapItem(String text) {
        View v = find(start.top().getWindow().getDecorView(), text);
        // Walks up from the text until its parent is the AdapterView, so v becomes the cell the
        // list knows; the walk throws if no such parent exists.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        // performItemClick reaches the list's item-click listener, which a plain performClick on
        // the text would not.
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        start.settle(Duration.ofSeconds(3));
    }

    private static View find(View v, String text) {
        // contentEquals compares the text as a CharSequence, so spanned text matches too. Only
        // shown views count, and the first match in depth-first order is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject me() {
        // Returns null when StandInServer holds no user with the app's current id.
        return StandInServer.get().state.users.get(GlobalUtils.Companion.getInstance().getUserId());
    }
}
