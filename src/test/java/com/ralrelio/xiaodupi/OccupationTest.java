/*
 * Robolectric tests of one occupation, opened from the home through a server-style link.
 * occupation(id) runs the same setup as the other tests: it resets the router, starts
 * StandInServer, sets a bind number and Wi-Fi, then gets past the agreement and the avatar choice
 * and opens the OccupationDetail route for the id. Each test then works on the AppStart it
 * returns, taps through the day's task and checks the progress texts, the badge in 纪念卡, the
 * ArticleDetail route once the day is done, and voice playback from the article list.
 */
package com.ralrelio.xiaodupi;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.common_watch.utils.zzrouter.RouteTables;
import com.ralrelio.start.AppStart;
import com.ralrelio.xiaodupi.main.ZZApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import unnamed.VoicePlayer;

/** An occupation from the home: start it, read the day's task, finish it, and its badge in the menu's 纪念卡. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
public class OccupationTest {

    /** A new watch on Wi-Fi at the home screen, its avatar a boy's; the server's link to an occupation opens it. */
    private static AppStart occupation(String id) {
        // Clears the router's static flag so it initialises again for this test's application.
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        RouteTables.init(RuntimeEnvironment.getApplication());
        standin.StandInServer.start();
        ShadowSystemProperties.override("ro.boot.bindnumber", "xdp-occupation-watch");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppStart start = new AppStart("com.ralrelio.xiaodupi").launch();
        // Gets past the agreement, picks the boy avatar and goes to the home before the link is
        // opened.
        start.tap("阅读并同意").settle(Duration.ofSeconds(3)).tap("男孩").tap("首页");
        // The application is not an activity, so the link needs FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzxueyuan://CommonJump?route_path=/occupation/OccupationDetail&occupation_id=" + id))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return start.settle(Duration.ofSeconds(3));
    }

    @Test
    public void finishingTheLastDaysTaskEarnsTheBadge() {
        AppStart start = occupation("2");
        // Occupation 2 has a single day, none of which is done yet, so progress reads "0/1".
        assertTrue(start.describe(), start.shows("小小消防员") && start.shows("0/1"));
        start.tap("开始任务");
        assertTrue(start.describe(), start.shows("着火了怎么办") && start.shows("小小消防员 1/1"));
        start.tapId("confirmButton");
        // Finishing the only day shows a reward of 10 and the occupation's badge.
        assertTrue(start.describe(), start.shows("X 10") && start.shows("获得职业徽章"));
        start.tap("领取").tapId("completeButton").tap("纪念卡");
        // The menu's 纪念卡 now counts one badge and lists this occupation.
        assertTrue(start.describe(), start.shows("勋章：1") && start.shows("小小消防员"));
    }

    @Test
    public void theArticleLinkShowsTheDaysTaskThenTheWaitForTomorrow() {
        AppStart start = occupation("1");
        start.tap("开始任务");
        // Occupation 1 takes two days; starting it shows day one's article.
        assertTrue(start.describe(), start.shows("火箭怎样飞上天") && start.shows("小小宇航员 1/2"));
        start.tapId("confirmButton").tap("领取");
        // ArticleDetail is opened without an id, after today's task has been done and collected.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzxueyuan://CommonJump?route_path=/occupation/ArticleDetail")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.settle(Duration.ofSeconds(3));
        // The page keeps the "1/2" progress but no longer shows the finished article.
        assertTrue(start.describe(), start.shows("小小宇航员 1/2") && !start.shows("火箭怎样飞上天"));
    }

    @Test
    public void theArticleListPlaysAnArticlesVoice() {
        AppStart start = occupation("2");
        // Gives every data source a one-minute length and no preparation delay, so the shadow
        // player can prepare whatever the article plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // a minute long
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzxueyuan://CommonJump?route_path=/occupation/OccupationList&occupation_id=2"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.settle(Duration.ofSeconds(3)).tapId("ib_voice");
        // Tapping the voice button must leave the shared VoicePlayer playing.
        assertTrue(start.describe(), VoicePlayer.getInstance().isPlayingNow());
    }
}
