/*
 * Starts a battle, backs out at the first question and confirms the quit, then reads the result
 * page's PkResult to check that the battle ended as a surrender lost by the player's team.
 */
package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrelio.zzq.model.result.PkResult;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Back during a battle asks whether to quit; confirmed, the battle is surrendered and lost. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqSurrenderTest {

    @Test
    public void surrenderEndsTheBattleLost() {
        // Opponents at accuracy 1 answer every question right, and the match is found after 500
        // ms.
        ZzqPlay.battleSeed(500, 1);
        AppStart start = ZzqPlay.home("watch-s2");
        ZzqPlay.startMatch(start);
        // Back is pressed only once question 1 is ready, so the quit is asked during the battle
        // and not at the intro.
        ZzqPlay.question(start, 1);
        start.top().onBackPressed();
        ZzqPlay.live(300);
        assertTrue(start.describe(), start.shows("确认退出PK嘛？现在退出就直接输了哦～"));
        // ZzqPlay.click is used rather than start.tapId so the app's clock keeps pace with the
        // server from here on.
        ZzqPlay.click(R.id.ib_confirm);
        // runToResult returns once the result page's animation stops the app; the result is passed
        // to that page under this argument key.
        PkResult pk = ZzqPlay.runToResult(start).requireArguments().getParcelable("extraPkResult");
        assertTrue(pk.getBattleResult().isSurrender());
        assertEquals(PkResult.RESULT_TYPE_LOSE, pk.getPkResult("team1"));
    }
}
