/*
 * Drives the shared awards dialog under Robolectric. The builder gets the display items
 * (AwardItem), the server objects they came from, and the name of those objects' class. The dialog
 * then steps through the items, either on each receive press or on its own timer. The first test
 * registers a handler for a local class and checks that the handler gets the original objects, in
 * order, only after the last press. The second builds zzq awards from JSON through
 * PrimaryAwardsHandler and lets the looper run with no press. Sound is off in both tests.
 */
package com.ralrelio.common_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog;
import com.ralrelio.zzq.model.PKShop.AwardsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AwardItem;
import unnamed.PrimaryAwardsHandler;
import unnamed.R;

/**
 * The awards dialog shows the awards one by one; the last press hands the server's awards to the
 * handler registered for their class.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardsDialogTest {

    /** A server award, as an app's award model would be. */
    static final class Gift {
        final String name;

        Gift(String name) {
            this.name = name;
        }
    }

    /**
     * Only the name and count vary; a count of 3f shows as "X 3", which the first test checks.
     */
    private static AwardItem item(String name, float count) {
        return new AwardItem("获得奖励", "签到奖励", name, null, null, null, count, "收下", null, false, null, false, null);
    }

    /** A press a second after the last: past the click guards (one reads the wall clock). */
    private static void press(AwardsDialog dialog) throws InterruptedException {
        // The sleep lets real time pass for the guard that reads the wall clock. The shadow system
        // clock moves only when advanced, so it is pushed a second for the other guard.
        Thread.sleep(450);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(R.id.cbReceive).performClick();
        // Runs what the click posted, so the move to the next award or the dismissal has happened
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void revealsEachAwardThenHandsThemToTheirHandler() throws InterruptedException {
        List<String> handled = new ArrayList<>();
        // Handlers are registered by class, so this one, for the test's own Gift class, leaves the
        // apps' handlers in place.
        AwardsDialog.Builder.Companion.registerHandler(Gift.class, (context, awards) -> {
            for (Gift gift : awards) {
                handled.add(gift.name);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AwardsDialog.Builder builder = new AwardsDialog.Builder(activity, false);
        builder.getConfig().awards = Arrays.asList(item("星星", 3f), item("金币", 20f));
        // awardClassName must name the class registered above, and originAwards holds objects of
        // that class, because those objects, not the display items, are what the handler receives.
        builder.getConfig().awardClassName = Gift.class.getName();
        builder.getConfig().originAwards = Arrays.asList(new Gift("star"), new Gift("coin"));
        builder.getConfig().playSound = false;
        AwardsDialog dialog = builder.build();

        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("星星", ((TextView) dialog.findViewById(R.id.mtvAwardName)).getText().toString());
        assertEquals("X 3", ((TextView) dialog.findViewById(R.id.mtvAwardNum)).getText().toString());

        press(dialog);
        assertEquals("金币", ((TextView) dialog.findViewById(R.id.mtvAwardName)).getText().toString());
        // The first press only moved on to the second award; the handler has not been called yet.
        assertTrue(handled.isEmpty());

        press(dialog);
        // The second press is the last: the handler gets the Gift objects in list order, and the
        // dialog closes.
        assertEquals(Arrays.asList("star", "coin"), handled);
        assertFalse(dialog.isShowing());
    }

    /** zzq's awards as the server sends them, without the glow and receive keys: their defaults apply. */
    @Test
    public void zzqAwardsWithoutTheirShowKeysGlowAndPassOnByThemselves() {
        // Each award in the JSON carries only its type, name and num.
        List<AwardsModel> awards = Arrays.asList(new Gson().fromJson("[{\"award_type\":\"pk_gold\",\"award_name\":\"金币\","
                + "\"award_info\":{\"num\":3}},{\"award_type\":\"diamond\",\"award_name\":\"钻石\","
                + "\"award_info\":{\"num\":1}}]", AwardsModel[].class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AwardsDialog.Builder builder = new AwardsDialog.Builder(activity, false);
        builder.getConfig().awards = Arrays.asList(PrimaryAwardsHandler.getInstance().convertAward(awards.get(0)),
                PrimaryAwardsHandler.getInstance().convertAward(awards.get(1)));
        builder.getConfig().awardClassName = AwardsModel.class.getName();
        builder.getConfig().originAwards = awards;
        builder.getConfig().playSound = false;
        AwardsDialog dialog = builder.build();

        dialog.show();
        // idleFor moves the shadow clock two seconds and runs the delayed posts that fall due, so
        // the dialog's timer fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No press: the first award passed on to the next after its interval.
        assertEquals("钻石", ((TextView) dialog.findViewById(R.id.mtvAwardName)).getText().toString());
        // The glow background shows although the JSON never asked for it.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ivAwardBg).getVisibility());
    }
}
