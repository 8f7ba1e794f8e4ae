/*
 * Plays one battle through ZzqPlay's helpers: it seeds the battle, reaches the home of user
 * watch-b1 and starts a match. It then answers three questions in turn from each question's button
 * list and the top screen's right choice. Before the third answer the item button is tapped, and
 * the test checks both the screen, where one choice button is blanked, and the stored user, whose
 * item_num drops by one. Finally it runs to the ResultFragment and reads the PkResult parcelable
 * passed in its arguments.
 */
package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.ralrelio.zzq.main.result.ResultFragment;
import com.ralrelio.zzq.model.result.PkResult;

import java.util.List;

import unnamed.ViewIds;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A battle answered to the end, one answer right, one wrong, one right after the item (鸡腿) broke a wrong choice: the
 * app stops on the result page, which opens with those counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqBattleTest {

    @Test
    public void battleAnsweredToTheEndOpensTheResultWithItsCounts() {
        ZzqPlay.battleSeed(500, 0);
        AppStart start = ZzqPlay.home("watch-b1");
        ZzqPlay.startMatch(start);

        List<Button> first = ZzqPlay.question(start, 1);
        ZzqPlay.choice(first, ZzqPlay.rightChoice(start.top()), true).performClick();

        List<Button> second = ZzqPlay.question(start, 2);
        ZzqPlay.choice(second, ZzqPlay.rightChoice(start.top()), false).performClick();

        List<Button> third = ZzqPlay.question(start, 3);
        String right = ZzqPlay.rightChoice(start.top());
        // The item count is read before the tap, so the drop by one can be checked after the item
        // request settles.
        int items = ZzqPlay.user("watch-b1").get("item_num").getAsInt();
        start.top().findViewById(ViewIds.clMagicMine).performClick();
        // Lets the item's request and the blanking of a choice run before the buttons are
        // inspected.
        ZzqPlay.live(1500);
        int broken = 0;
        for (Button b : third) {
            // A broken choice is recognised only by its button's text becoming empty.
            broken += b.getText().length() == 0 ? 1 : 0;
        }
        assertEquals("the item breaks one wrong choice", 1, broken);
        assertEquals(items - 1, ZzqPlay.user("watch-b1").get("item_num").getAsInt());
        // right was read before the item was used, so the answer given is still the right choice,
        // whichever button was blanked.
        ZzqPlay.choice(third, right, true).performClick();

        ResultFragment result = ZzqPlay.runToResult(start);
        PkResult pk = result.requireArguments().getParcelable("extraPkResult");
        // Two right answers out of three give a score of 2, against 0 for the opponent, so "team1"
        // is reported as the winner.
        assertEquals(2, pk.getMyTeamScore("team1"));
        assertEquals(0, pk.getOpponentTeamScore("team1"));
        assertEquals(PkResult.RESULT_TYPE_WIN, pk.getPkResult("team1"));
    }
}
