package com.ralrelio.zzfamily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.ui.designContest.ContestRankActivity;
import com.ralrelio.zzfamily.ui.designContest.ContestRankAdapter;
import com.ralrelio.zzfamily.ui.designContest.DesignContestActivity;
import com.ralrelio.zzfamily.view.dialog.AverageScoreDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** zzfamily's design contest, as the study tab opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class DesignTest {

    /** Scoring an entry uses up one chance and shows its average; the ranking lists the entries. */
    @Test
    public void theContestScoresAnEntryAndShowsTheRanking() {
        AppStart start = HomeTest.loggedInHome("13800000001");
        start.tap("收下"); // the day's check-in awards
        start.tapId("sbDesignContestClickArea");
        DesignContestActivity contest = (DesignContestActivity) start.top();
        System.out.println(start.describe());
        assertEquals("评分次数5/5", text(contest, R.id.tvScoreNum));

        start.tapId("ivScore0"); // 99 for the entry on show; its average shows a moment
        assertEquals(AverageScoreDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertEquals("评分次数4/5", text(contest, R.id.tvScoreNum));
        assertEquals("评分领奖1/3", text(contest, R.id.tvReceiveAward));

        start.tap("排行");
        ContestRankActivity rank = (ContestRankActivity) start.top();
        start.settle(Duration.ofSeconds(2));
        System.out.println(start.describe());
        ContestRankAdapter list = (ContestRankAdapter) ((RecyclerView) rank.findViewById(R.id.rvRank)).getAdapter();
        // the user's own line first, then the three entries by average, the one just scored 99 on top
        assertEquals(4, list.getData().size());
        assertEquals("90001", list.getData().get(1).uid);
        assertTrue(start.shows("全国")); // the zone tab
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
